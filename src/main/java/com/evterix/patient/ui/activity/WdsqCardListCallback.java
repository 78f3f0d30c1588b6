/*
 * Response handler for WDSQActivity's card list, which fills cardAdapter and ends the
 * pull-to-refresh.
 */
package com.evterix.patient.ui.activity;

import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Card;

import java.util.List;

class WdsqCardListCallback extends com.evterix.patient.base.JsonRequestParams.EntityResponseHandler
{
    final WDSQActivity activity;
    private final boolean refresh;

    WdsqCardListCallback(WDSQActivity wdsqActivity, boolean refresh)
    {
        activity = wdsqActivity;
        this.refresh = refresh;
    }

    @Override
    public void onEntity(NetEntity entity)
    {
        List list = entity.toList(Card.class);
        activity.cardAdapter.addAll(list);
        activity.pullListView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String s)
    {
        // On a refresh, the old cards are dropped only once a response body has arrived, before
        // the base handler processes it.
        if (refresh)
        {
            activity.cardAdapter.clear();
        }
        super.onSuccess(s);
    }

    /**
     * Left empty, so this request shows no loading dialog.
     */
    @Override
    public void onStart()
    {
    }

    @Override
    public void onMessage(String s)
    {
        // A message adds no rows; it only ends the pull-to-refresh.
        activity.pullListView.onRefreshComplete();
    }
}
