/*
 * Opens MYZDXXActivity for the tapped row of YJFragment's surgery list, passing the adapter item
 * as the serializable "SURGERY" bundle entry.
 */
package com.evterix.patient.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evterix.patient.ui.activity.MYZDXXActivity;

class SurgeryItemClickListener implements AdapterView.OnItemClickListener {
    final YJFragment fragment;

    SurgeryItemClickListener(YJFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Subtracting one assumes one list row comes before the adapter items, so position 1 maps
        // to item 0.
        bundle.putSerializable("SURGERY", this.fragment.surgeryAdapter.getItem(position - 1));
        this.fragment.openActivity(MYZDXXActivity.class, bundle);
    }
}
