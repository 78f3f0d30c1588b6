/*
 * Checks whether SZBFragment may withdraw. Without a bound bank card it shows a toast asking for
 * one. With a positive stored balance it starts TXActivity for a result, passing the balance as
 * "BALANCE". Otherwise it shows an insufficient-balance toast.
 */
package com.evterix.patient.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.ui.activity.TXActivity;

class WithdrawClickListener implements View.OnClickListener {
    final SZBFragment fragment;

    WithdrawClickListener(SZBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserSession.getBankCards() == null || UserSession.getBankCards().size() <= 0) {
            this.fragment.showToast("请绑定银行卡");
        } else if (this.fragment.balanceText.getText() == null) {
        } else {
            // A zero or negative balance reaches the toast, and that includes the 0.0 that
            // BalanceCallback stores when parsing fails.
            if (this.fragment.balance > 0.0d) {
                Bundle bundle = new Bundle();
                bundle.putDouble("BALANCE", this.fragment.balance);
                Intent intent = new Intent(this.fragment.getActivity(), TXActivity.class);
                intent.putExtras(bundle);
                this.fragment.startActivityForResult(intent, R.id.llCommit);
                return;
            }
            this.fragment.showToast("余额不足");
        }
    }
}
