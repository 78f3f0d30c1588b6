/*
 * Lists pharmacies around the current location, page by page. Subclasses can override the
 * enterType passed to the detail screen and which stores are kept. A row click opens the pharmacy
 * detail with the store, the enterType and the host activity's epId. Any StatusEvent reloads the
 * list from page one.
 */
package com.evterix.patient.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evterix.patient.UserSession;
import com.evterix.patient.entity.net.Location;
import com.evterix.patient.entity.net.Store;
import com.evterix.patient.event.StatusEvent;
import com.evterix.patient.ui.activity.StoreFocusedActivity;
import com.evterix.patient.ui.activity.YDXQActivity;
import com.evterix.patient.ui.adapter.BaseListAdapter;
import com.evterix.patient.ui.adapter.StoreListAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 药店：附近药店（由近到远），点击打开药店详情（enterType 1），可在详情中为处方选择该药店
 */
public class NearbyStoreFragment extends PullListFragment<Store> {

    /** 打开药店详情时的 enterType */
    protected int getEnterType() {
        // Passed to the detail screen; FocusedStoreFragment returns 2.
        return 1;
    }

    /** 列表中显示的药店 */
    protected boolean shows(Store store) {
        // Each store returned on a page is tested; returning false drops it from that page only.
        return true;
    }

    @Override
    protected String getUrl() {
        return "https://203.0.113.10/app/getLocateTmnShopList.do";
    }

    @Override
    protected void putParams(JSONObject json, int page) throws JSONException {
        json.put("sessionid", UserSession.getUser().getSessionid());
        json.put("userId", UserSession.getUser().getId());
        // Coordinates come from the shared Location instance when the request is built, so a
        // location update shows up only on the next load.
        json.put("longitude", "" + Location.getInstance().getLongitude());
        json.put("latitude", "" + Location.getInstance().getLatitude());
        json.put("currentPage", "" + page);
    }

    @Override
    protected Class<Store> getItemClass() {
        return Store.class;
    }

    @Override
    protected BaseListAdapter<Store, ?> createAdapter() {
        return new StoreListAdapter(getActivity());
    }

    @Override
    protected List<Store> filter(List<Store> items) {
        List<Store> stores = new ArrayList<>();
        for (Store store : items)
            if (shows(store))
                stores.add(store);
        return stores;
    }

    @Override
    protected boolean subscribes() {
        // Needed for onStatusChanged; with tab -1 this list does not take searches.
        return true;
    }

    @Override
    protected void initView() {
        super.initView();
        pullList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position minus one gives the adapter index, as in the other pull lists.
                bundle.putSerializable("store", adapter.getItem(position - 1));
                bundle.putInt("enterType", getEnterType());
                // The fragment must be hosted in StoreFocusedActivity, or this cast throws on a
                // click.
                bundle.putString("epId", ((StoreFocusedActivity) getActivity()).getEpId());
                openActivity(YDXQActivity.class, bundle);
            }
        });
    }

    @Subscribe
    public void onStatusChanged(StatusEvent event) {
        // Every status event reloads regardless of its content, so the list is rebuilt from page
        // one.
        load(true);
    }
}
