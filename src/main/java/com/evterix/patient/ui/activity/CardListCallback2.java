package com.evterix.patient.ui.activity;

import com.evterix.patient.entity.NetEntity;
import com.evterix.patient.entity.net.Card;

import java.util.List;

class CardListCallback2 extends com.evterix.patient.base.JsonRequestParams.EntityResponseHandler
{
    final WDSQActivity activity;
    private final boolean refresh;

    CardListCallback2(WDSQActivity wdsqActivity, boolean flag)
    {
        super();
        activity = wdsqActivity;
        refresh = flag;
    }

    @Override
    public void onEntity(NetEntity entity)
    {
        List list = entity.toList(Card.class);
        activity.cardAdapter.addAll(list);
        activity.pullListView.refreshComplete();
    }

    @Override
    public void onSuccess(String s)
    {
        if (refresh)
        {
            activity.cardAdapter.clear();
        }
        super.onSuccess(s);
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onMessage(String s)
    {
        activity.pullListView.refreshComplete();
    }
}
