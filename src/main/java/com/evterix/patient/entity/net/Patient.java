package com.evterix.patient.entity.net;

/**
 * guPic is returned raw, without the ROOT prefix other entities add through ServerUrl.
 */
public class Patient {
    protected String guId;
    protected String guName;
    protected String guPic;

    public String getGuId() {
        return guId;
    }

    public String getGuName() {
        return guName;
    }

    public String getGuPic() {
        return guPic;
    }
}
