/*
 * Shows the session's province list; ProvinceItemClick handles a tap. A city result coming back
 * with RESULT_OK is passed straight up to this activity's caller.
 */
package com.evterix.patient.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.net.Province;

/**
 * 选择省份，再由 CityActivity 选择城市；选中的城市以 CITY 返回
 */
public class ProvinceActivity extends BaseActivity {

	@ViewInject(R.id.lv)
	private ListView listView;

	@Override
	protected void initContent(Bundle savedInstanceState) {
		ArrayAdapter<Province> adapter = new ArrayAdapter<Province>(this, R.layout.adapter_province, UserSession.getProvinces());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProvinceItemClick(this, adapter));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result, such as backing out of the city list, keeps the province list open; on
		// OK the data Intent is forwarded unchanged and this screen finishes.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
