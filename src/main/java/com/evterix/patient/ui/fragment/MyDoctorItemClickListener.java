/*
 * Opens DoctorActivity for a tapped row in the fragment's doctor list, passing the doctor adapter
 * item as a Serializable under the key "DOCTOR".
 */
package com.evterix.patient.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evterix.patient.ui.activity.DoctorActivity;

class MyDoctorItemClickListener implements AdapterView.OnItemClickListener
{
    final YJFragment fragment;

    MyDoctorItemClickListener(YJFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        Bundle bundle = new Bundle();
        // As in the advisory list, the adapter index is the row position minus one.
        bundle.putSerializable("DOCTOR", fragment.doctorAdapter.getItem(position - 1));
        fragment.openActivity(DoctorActivity.class, bundle);
    }
}
