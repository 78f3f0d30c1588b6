/*
 * Holder of three strings from JSON, type, info and query, each returned unchanged by its getter.
 */
package com.evterix.patient.entity.net;

public class CardUse {
    protected String type;
    protected String info;
    protected String query;

    public String getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public String getQuery() {
        return query;
    }
}
