/*
 * Holder of three strings from JSON, now, used and earned, each returned unchanged by its getter.
 */
package com.evterix.patient.entity.net;

public class CardUseInfo {
    protected String now;
    protected String used;
    protected String earned;

    public String getNow() {
        return now;
    }

    public String getUsed() {
        return used;
    }

    public String getEarned() {
        return earned;
    }
}
