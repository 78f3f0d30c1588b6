/*
 * Province-then-city picker over UserSession's provinces that posts the picked Province or City
 * object to a Handler as a Message whose what is R.layout.dialog_area. The left list starts with
 * ALLAREA; a tap there refreshes the right list, and a tap on the right list posts the result and
 * closes.
 */
package com.evterix.patient.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.entity.net.City;
import com.evterix.patient.entity.net.Province;
import com.evterix.patient.util.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class AreaPickerDialog extends Dialog implements
		OnItemClickListener {

	@ViewInject(id = R.id.lv1)
	private ListView provinceList;
	private ArrayAdapter<Province> provinceAdapter;
	@ViewInject(id = R.id.lv2)
	private ListView cityList;	
	private ArrayAdapter<City> cityAdapter;
	private Context context;
	
	private Handler handler;
	
	/**
	 * Only read in this class; it stays null, so populate takes the cities of the first adapter
	 * entry.
	 */
	private Province selectedProvince;
	private Province currentProvince;
	/**
	 * No setter exists here, so includeAll stays true and ALLAREA is always prepended.
	 */
	private boolean includeAll = true;

	/**
	 * Only read in this class; with their initial values populate checks row 0 and scrolls to the
	 * top of both lists.
	 */
	private int provinceIndex = 0;
	private int cityIndex = 0;
	
	public AreaPickerDialog(Context context) {
		super(context);
		this.context = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_area);
		// populate uses the two injected ListViews, so injection must come first; the title
		// feature is requested before setContentView as Android requires.
		ViewInjector.inject(this, this.getWindow().getDecorView());
		super.onCreate(savedInstanceState);
		populate();
	}

	private void populate() {
		List<Province> list = new ArrayList<Province>();
		list.addAll(UserSession.getProvinces());
		if (includeAll) {
			list.add(0, Province.ALLAREA);
		}
		provinceAdapter = new ArrayAdapter<Province>(context,
				R.layout.adapter_province);
		provinceAdapter.addAll(list);
		provinceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		provinceList.setAdapter(provinceAdapter);
		provinceList.setOnItemClickListener(this);
		provinceList.setItemChecked(provinceIndex, true);
		provinceList.setSelection(provinceIndex);
		Province province = selectedProvince == null ? provinceAdapter
				.getItem(0) : selectedProvince;
		cityAdapter = new ArrayAdapter<City>(context, R.layout.adapter_city);
		cityAdapter.addAll(province.getCity());
		cityList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(this);
		cityList.setItemChecked(cityIndex, true);
		cityList.setSelection(cityIndex);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv1:
			Province province = provinceAdapter
					.getItem(position);
			currentProvince = province;
			// The province with id "-1" is posted straight away and the dialog cancelled; the city
			// list is still refilled after cancel().
			if (province.getId().equals("-1") && handler != null) {
				Message msg = new Message();
				msg.what = R.layout.dialog_area;
				msg.obj = province;
				handler.sendMessage(msg);
				cancel();				
			}
			cityAdapter.clear();
			cityAdapter.addAll(province.getCity());
			cityList.setSelection(cityList.getTop());
			break;
		case R.id.lv2:
			City city = cityAdapter.getItem(position);
			if (handler != null) {
				Message msg = new Message();
				msg.what = R.layout.dialog_area;
				// Receivers get msg.obj as either a Province, when the city shares the current
				// province's id, or a City, so they must check its type.
				if (includeAll && currentProvince.getId().equals(city.getId())) {
					msg.obj = currentProvince;
				} else {
					msg.obj = city;
				} 
				handler.sendMessage(msg);
			}
			// Cancels after every city tap, whether or not a handler received a message.
			cancel();
			break;
		}

	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
}
