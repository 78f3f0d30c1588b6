/*
 * Consultation list item read from JSON. isread is kept as a string, and setHasRead marks the item
 * read by setting it to "1".
 */
package com.evterix.patient.entity.net;

public class Advisory {
    protected String adId;
    protected String title;
    protected String time;
    protected String guName;
    protected String docName;
    protected String isread;

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getGuName() {
        return guName;
    }

    public String getDocName() {
        return docName;
    }

    public String getIsread() {
        return isread;
    }

    public void setHasRead(){
        // Changes only this object.
        this.isread = "1";
    }
}
