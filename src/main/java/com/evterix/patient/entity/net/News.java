package com.evterix.patient.entity.net;

public class News {
    protected String id;
    protected String pic;
    protected String title;
    protected String inf;
    protected String time;
    
    public String getId() {
		return id;
	}

    public String getTitle() {
        return title;
    }

    public String getInf() {
        return inf;
    }

    /**
     * Absolute URL via ServerUrl; null when pic is null or empty.
     */
    public String getPic() {
        return ServerUrl.getPic(pic);
    }

    public String getTime() {
        return time;
    }
}
