/*
 * Two-level department chooser over UserSession's departments: the left list holds Department
 * entries, the right the Depart entries of the tapped one. Results go to a Handler as Messages
 * whose what is R.layout.dialog_department, carrying either a Department or a "Department-Depart"
 * string, and the dialog closes after posting.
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
import com.evterix.patient.entity.net.Depart;
import com.evterix.patient.entity.net.Department;
import com.evterix.patient.util.ViewInjector;

import java.util.ArrayList;
import java.util.List;

public class DepartmentFilterDialog extends Dialog implements OnItemClickListener {

  @ViewInject(id = R.id.lv1)
  private ListView departmentList;
  private ArrayAdapter<Department> departmentAdapter;
  @ViewInject(id = R.id.lv2)
  private ListView departList;
  private ArrayAdapter<Depart> departAdapter;
  private Context context;

  private Handler handler;

  /**
   * Set on each left-list tap; the right-list handler reads it to build the result.
   */
  private Department selectedDepartment;
  /**
   * No setter exists here, so includeAll stays true and the right list always uses getDepart
   * rather than getDepartExceptSelf.
   */
  private boolean includeAll = true;

  public DepartmentFilterDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(R.layout.dialog_department);
    ViewInjector.inject(this, this.getWindow().getDecorView());
    // Injection assigns departmentList and departList, which populate needs, so it runs first; the
    // title feature must be requested before setContentView.
    super.onCreate(savedInstanceState);
    populate();
  }

  private void populate() {
    List<Department> list = new ArrayList<Department>();
    list.addAll(UserSession.getDepartments());
    if (includeAll) {
      // With includeAll, ANYDEPART leads the list and CUSTOMDEPART ends it. Position 0 is checked
      // and supplies the starting sub-list.
      list.add(0, Department.ANYDEPART);
      list.add(list.size(), Department.CUSTOMDEPART);
    }
    departmentAdapter = new ArrayAdapter<Department>(context,
        R.layout.adapter_province, list);
    departmentList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    departmentList.setAdapter(departmentAdapter);
    departmentList.setOnItemClickListener(this);
    departmentList.setItemChecked(0, true);
    Department department = departmentAdapter.getItem(0);
    departAdapter = new ArrayAdapter<Depart>(context,
        android.R.layout.simple_list_item_1);
    departAdapter
        .addAll(includeAll ? department.getDepart() : department.getDepartExceptSelf());
    departList.setAdapter(departAdapter);
    departList.setOnItemClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    switch (parent.getId()) {
    case R.id.lv1:
      Department department = departmentAdapter
          .getItem(position);
      selectedDepartment = department;
      // A department with id "0", or id "1" when a handler is set, is posted as the Department
      // object and the dialog cancelled; the Depart list is still refilled after cancel().
      if (department.getId().equals("0") 
    	|| department.getId().equals("1")	&& handler != null) {
        Message msg = new Message();
        msg.what = R.layout.dialog_department;
        msg.obj = department;
        handler.sendMessage(msg);
        cancel();       
      }
      departAdapter.clear();
      departAdapter
          .addAll(includeAll ? department.getDepart() : department.getDepartExceptSelf());
      break;
    case R.id.lv2:
      Depart depart = departAdapter.getItem(position);
      if (handler != null) {
        Message msg = new Message();
        msg.what = R.layout.dialog_department;
        // A Depart sharing the tapped department's id sends the Department itself; any other sends
        // a string, so department "D" and depart "X" give "D-X". Receivers must check msg.obj's
        // type.
        if (includeAll && selectedDepartment.getId().equals(depart.getId())) {
          msg.obj = selectedDepartment;
        } else {
        	msg.obj = selectedDepartment.getName() + "-" + depart.getName();
        }
        handler.sendMessage(msg);
      }
      // Closes after every Depart tap, whether or not anything was posted.
      cancel();
      break;
    }

  }

  public void setHandler(Handler handler) {
    this.handler = handler;
  }

}
