/*
 * Province and city chooser built from UserSession that reports a text label to a Handler, using
 * R.layout.dialog_area as the message code. populate fills the left list and the right list with
 * the first entry's cities; tapping a province swaps the cities, and tapping a city posts a label
 * and closes the dialog.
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

public class AreaSimpleDialog extends Dialog implements OnItemClickListener {
    
  @ViewInject(id = R.id.lv1)
  private ListView provinceList;
  private ArrayAdapter<Province> provinceAdapter;
  @ViewInject(id = R.id.lv2)
  private ListView cityList; 
  private ArrayAdapter<City> cityAdapter;
  private Context context;
  
  private Handler handler;
  
  /**
   * selectedProvince, provinceIndex and cityIndex are only read in this class, so populate always
   * checks row 0 and lists the first entry's cities.
   */
  private Province selectedProvince;
  /**
   * Set only by a province tap; the city-tap branch builds its label from it.
   */
  private Province currentProvince;
  /**
   * No setter exists here, so includeAll is always true and both extra entries are always added.
   */
  private boolean includeAll = true;

  private int provinceIndex = 0;
  private int cityIndex = 0;
  
  public AreaSimpleDialog(Context context) {
    super(context);
    this.context = context;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.dialog_area);
    // Injection assigns provinceList and cityList, which populate uses, so it precedes populate;
    // the title feature is requested before setContentView as Android requires.
    ViewInjector.inject(this, this.getWindow().getDecorView());
    super.onCreate(savedInstanceState);
    populate();
  }

  private void populate() {
    List<Province> list = new ArrayList<Province>();
    list.addAll(UserSession.getProvinces());
    if (includeAll) {
      // With includeAll, ANYAREA leads the list and CUSTOMAREA ends it.
      list.add(0, Province.ANYAREA);
      list.add(list.size(), Province.CUSTOMAREA);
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
      // A province with id "0", or id "1" when a handler is set, is posted as the Province object
      // and the dialog cancelled; the city list is still refilled afterwards.
      if (province.getId().equals("0") || 
         province.getId().equals("1") && handler != null) {
        Message msg = new Message();
        // The layout id serves as the message code the receiving Handler matches on.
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
        // The label is the province name alone when the city shares the province's id, otherwise
        // "P-C" for city C in province P.
        if (includeAll && currentProvince.getId().equals(city.getId())) {
          msg.obj = currentProvince.getName();
        }  else {
        	msg.obj = currentProvince.getName() + "-" + city.getName();        	
        }
        handler.sendMessage(msg);
      }
      // The dialog closes after every city tap, even without a handler.
      cancel();
      break;
    }

  }
  
  public void setHandler(Handler handler) {
    this.handler = handler;
  }
  
}
