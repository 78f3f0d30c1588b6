/*
 * Handles the fragment's bank-card list request. The loading dialog opens when the request starts.
 * On success the cards are stored in the user session and added to the adapter, which is cleared
 * first when refreshing. A result code of "1" delivered as an error fills the list the same way.
 * The hint text shows only while the adapter is empty.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;

import com.evterix.patient.UserSession;
import com.evterix.patient.base.JsonRequestParams;
import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.BankCard;

import java.util.List;

class BankCardLoadCallback extends JsonRequestParams.EntityResponseHandler
{
    final YHKBDFragment fragment;

    /**
     * When true, existing rows are dropped before the new cards are added. When false, the loaded
     * cards are appended.
     */
    private final boolean refresh;

    BankCardLoadCallback(YHKBDFragment fragment, boolean refresh)
    {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onEntity(NetEntity entity)
    {
        // The same list goes to the session and to the adapter, so both reflect the latest
        // response.
        List<BankCard> list = entity.toList(BankCard.class);
        UserSession.setBankCards(list);
        if (refresh)
        {
            fragment.adapter.clear();
        }
        fragment.adapter.addAll(list);
        if (fragment.adapter.getCount() > 0)
        {
            fragment.hintText.setVisibility(View.GONE);
        }
        else
        {
            fragment.hintText.setVisibility(View.VISIBLE);
        }
        fragment.loadingDialog.cancel();
    }

    @Override
    public void onStart()
    {
        fragment.loadingDialog.show();
    }

    @Override
    public void onResultError(NetEntity entity)
    {
        // A code of "1" is treated as a list result. This branch touches neither the loading
        // dialog nor the hint text.
        if ("1".equals(entity.getCode()))
        {
            List<BankCard> list = entity.toList(BankCard.class);
            UserSession.setBankCards(list);
            if (refresh)
            {
                fragment.adapter.clear();
            }
            fragment.adapter.addAll(list);
        }
    }

    @Override
    public void onMessage(String msg)
    {
        // Closes the dialog and sets the hint from whatever rows the adapter already holds.
        fragment.loadingDialog.cancel();
        if (fragment.adapter.getCount() > 0)
            fragment.hintText.setVisibility(View.GONE);
        else
            fragment.hintText.setVisibility(View.VISIBLE);
    }
}
