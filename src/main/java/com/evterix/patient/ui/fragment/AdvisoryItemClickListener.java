/*
 * Marks a tapped advisory as read, redraws the advisory list, and opens ZXXXActivity with that
 * advisory's id under the key "ADID".
 */
package com.evterix.patient.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evterix.patient.entity.net.Advisory;
import com.evterix.patient.ui.activity.ZXXXActivity;

class AdvisoryItemClickListener implements AdapterView.OnItemClickListener
{
    final YJFragment fragment;

    AdvisoryItemClickListener(YJFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The adapter index is the list position minus one, so a tap at position 3 reads adapter
        // item 2.
        Advisory advisoryItem = (Advisory) fragment.advisoryAdapter.getItem(position - 1);
        advisoryItem.setHasRead();
        // The item is marked read before the refresh so the redrawn row shows its new state.
        fragment.advisoryAdapter.notifyDataChanged();
        Bundle bundle = new Bundle();
        bundle.putString("ADID", ((Advisory) fragment.advisoryAdapter.getItem(position - 1)).getAdId());
        fragment.openActivity(ZXXXActivity.class, bundle);
    }
}
