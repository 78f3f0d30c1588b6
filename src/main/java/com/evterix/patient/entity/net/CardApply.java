package com.evterix.patient.entity.net;

public class CardApply extends Card {
    protected String applyuser;
    /**
     * Hides Card.applynum; only getApplynum is overridden to read this field.
     */
    protected String applynum;

    public String getApplyuser() {
        return applyuser;
    }

    @Override
    public String getApplynum() {
        return applynum;
    }
}
