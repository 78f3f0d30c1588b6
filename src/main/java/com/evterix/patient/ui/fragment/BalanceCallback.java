/*
 * Reads a raw JSON balance response for SZBFragment and, when its code field is "0", shows the
 * balance text and stores it as a double.
 */
package com.evterix.patient.ui.fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;

class BalanceCallback extends JsonRequestParams.EntityResponseHandler {
    final SZBFragment fragment;

    BalanceCallback(SZBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEntity(NetEntity entity) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onMessage(String message) {
    }

    /**
     * The body is parsed here directly, since the entity callbacks are empty. Any code other than
     * "0" leaves both the text and the stored balance unchanged.
     */
    @Override
    public void onSuccess(int statusCode, String content) {
        JsonObject jsonResult = new JsonParser().parse(content).getAsJsonObject();
        if ("0".equals(jsonResult.get("code").getAsString())) {
            this.fragment.balanceText.setText(jsonResult.get("balance").getAsString());
            try {
                // The number is parsed from the shown text so the two always agree. Text that
                // isn't numeric is stored as 0.0, which WithdrawClickListener treats as too low.
                this.fragment.balance = Double.parseDouble(this.fragment.balanceText.getText().toString());
            } catch (Exception e) {
                this.fragment.balance = 0.0d;
            }
        }
    }
}
