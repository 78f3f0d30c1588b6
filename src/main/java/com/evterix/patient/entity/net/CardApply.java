/*
 * A card with the applying user added; getApplynum returns the same field unchanged.
 */
package com.evterix.patient.entity.net;

public class CardApply extends Card {
    protected String applyuser;

    public String getApplyuser() {
        return applyuser;
    }

    @Override
    public String getApplynum() {
        return applynum;
    }
}
