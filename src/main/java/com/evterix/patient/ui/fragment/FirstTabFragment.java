/*
 * Shows only the video consultations from the same order list as AllOrderFragment. Items are
 * filtered on the client by adraType. A row click opens the consultation screen with the order's
 * ids, end time and status. This fragment does not register on EventBus, so it neither refreshes
 * on order events nor searches.
 */
package com.evterix.patient.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evterix.patient.entity.WDWZBean;
import com.evterix.patient.ui.activity.ZXXXActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频问诊：我的预约（已购买的视频问诊，点击进入问诊）；与“我的订单：全部”同一请求，不随订单确认刷新
 */
public class FirstTabFragment extends AllOrderFragment {
    private static final String VIDEO = "3";

    public static FirstTabFragment newInstance() {
        return new FirstTabFragment();
    }

    @Override
    protected boolean subscribes() {
        // With tab -1 as well, nothing here needs EventBus.
        return false;
    }

    @Override
    protected List<WDWZBean> filter(List<WDWZBean> items) {
        List<WDWZBean> videos = new ArrayList<>();
        for (WDWZBean item : items)
            if (VIDEO.equals(item.getAdraType()))
                videos.add(item);
        return videos;
    }

    @Override
    protected void initView() {
        super.initView();
        pullList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is one greater than the adapter index, so position 1 is the
                // first item.
                WDWZBean item = adapter.getItem(position - 1);
                Bundle bundle = new Bundle();
                bundle.putString("ADID", item.getRelId());
                bundle.putString("USID", item.getUsId());
                bundle.putString("DOCID", item.getDocId());
                bundle.putString("endTime", item.getEndTime());
                bundle.putString("usStatus", item.getUsStatus());
                // TYPE is always "1" for rows opened from this list.
                bundle.putString("TYPE", "1");
                openActivity(ZXXXActivity.class, bundle);
            }
        });
    }
}
