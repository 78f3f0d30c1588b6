/*
 * Shows the cities of one province. loadCities reads the PID extra, scans
 * UserSession.getProvinces() for the province with that id and takes its city list. initList then
 * shows that list in one-line rows and passes the adapter to a CityItemClickListener. A missing
 * PID or a missing city list leads to a toast and finish(), and the list is never built.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.net.City;
import com.evterix.patient.entity.net.Province;

import java.util.List;

public class CityActivity extends BaseActivity{
	
	private List<City> cities;
	
	@ViewInject(R.id.lv)
	private ListView listView;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		loadCities();
		// finish() does not stop this method, so this check is what keeps initList from running on
		// a null list.
		if(cities==null) return;
		initList();
	}
	
	private void initList(){
		// ArrayAdapter fills each row with the City's toString() text.
		ArrayAdapter<City> adapter = new ArrayAdapter<City>(this , android.R.layout.simple_list_item_1, cities);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CityItemClickListener(this,adapter));
	}
	
	private void loadCities(){
		String pid = (String) getSerializableExtra("PID");
		if(pid==null){
			showToast("数据异常");
			finish();
			return;
		}
		// The loop has no break, so if several provinces share the id, the last match supplies the
		// cities.
		for(Province province:UserSession.getProvinces()){
			if(province.getId().equals(pid)){
				cities = province.getCity();
			}
		}
		if(cities==null){
			showToast("城市数据异常");
			finish();
		}
	}

}
