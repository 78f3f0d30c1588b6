/*
 * Two-level department picker. The left list holds the top-level departments from UserSession, and
 * the right list holds the sub-departments of the entry picked on the left. The first top-level
 * entry is preselected and its sub-departments are shown at start. Choosing a sub-department opens
 * JYFWActivity with that Depart under the "depart" key, which is where the doctor list reads it.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evterix.patient.R;
import com.evterix.patient.UserSession;
import com.evterix.patient.base.BaseActivity;
import com.evterix.patient.entity.net.Depart;
import com.evterix.patient.entity.net.Department;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 科室
 */
@ContentView(R.layout.activity_ks)
public class KSActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    @ViewInject(R.id.ll_yiji)
    private ListView levelOneList;
    @ViewInject(R.id.ll_erji)
    private ListView levelTwoList;

    private ArrayAdapter levelOneAdapter;
    private ArrayAdapter levelTwoAdapter;
    /**
     * Row checked in each list at start; both begin at the first row.
     */
    private int selectedLevelOne = 0;
    private int selectedLevelTwo = 0;

    @Override
    protected void initView() {
        List<Department> departments = new ArrayList<>();
        // Copied into a new list, so the adapter holds its own list rather than the session's.
        departments.addAll(UserSession.getDepartments());

        levelOneAdapter = new ArrayAdapter(this, R.layout.adapter_province, departments);
        levelOneList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        levelOneList.setAdapter(levelOneAdapter);
        levelOneList.setOnItemClickListener(this);
        levelOneList.setItemChecked(selectedLevelOne, true);
        levelOneList.setSelection(selectedLevelOne);

        // Expects at least one top-level department; the first one's sub-departments fill the
        // right list at start.
        Department department = (Department) levelOneAdapter.getItem(0);
        levelTwoAdapter = new ArrayAdapter(this, R.layout.adapter_city);
        levelTwoAdapter.addAll(department.getDepartExceptSelf());

        levelTwoList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        levelTwoList.setAdapter(levelTwoAdapter);
        levelTwoList.setOnItemClickListener(this);
        levelTwoList.setItemChecked(selectedLevelTwo, true);
        levelTwoList.setSelection(selectedLevelTwo);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, so the parent's id tells which list was tapped.
        switch (parent.getId()) {
            case R.id.ll_yiji:
                levelOneList.setItemChecked(position, true);
                levelOneList.setSelection(position);
                // The right list is replaced with the tapped department's sub-departments.
                List<Depart> required = ((Department) levelOneAdapter.getItem(position)).getDepartExceptSelf();
                levelTwoAdapter.clear();
                levelTwoAdapter.addAll(required);
                break;
            case R.id.ll_erji:
                Depart d = (Depart) levelTwoAdapter.getItem(position);
                Bundle b = new Bundle();
                b.putSerializable("depart", d);
                openActivity(JYFWActivity.class, b);
                break;
        }

    }
}
