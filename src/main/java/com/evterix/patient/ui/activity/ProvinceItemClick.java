/*
 * Opens CityActivity for the tapped province and passes its id as the "PID" extra.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.evterix.patient.entity.net.Province;

class ProvinceItemClick implements AdapterView.OnItemClickListener {
    final ProvinceActivity activity;
    private final ListAdapter adapter;

    ProvinceItemClick(ProvinceActivity activity, ListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Province province = (Province)this.adapter.getItem(position);
        Intent intent = new Intent(this.activity, CityActivity.class);
        intent.putExtra("PID", province.getId());
        // The row position is used as the request code, so the result comes back tagged with the
        // tapped row. For example, the third row gives request code 2.
        this.activity.startActivityForResult(intent, position);
    }
}
