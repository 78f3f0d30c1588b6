/*
 * A menu page of six injected rows, each opened through its own click listener that receives this
 * fragment. initView only wires these listeners.
 */
package com.evterix.patient.ui.fragment;

import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.annotation.ViewInject;
import com.evterix.patient.base.BaseFragment;

public class WDFragment extends BaseFragment {

	@ViewInject(id = R.id.llWDZL)
	private View wdzlLayout;

	@ViewInject(id = R.id.llWDSQ)
	private View wdsqLayout;

	@ViewInject(id = R.id.llXTXX)
	private View xtxxLayout;

	@ViewInject(id = R.id.llZHGL)
	private View zhglLayout;

	@ViewInject(id = R.id.llLXKF)
	private View lxkfLayout;

	@ViewInject(id = R.id.llXTSZ)
	private View xtszLayout;

	@Override
	protected void initView() {
		bindListeners();
	}

	private void bindListeners() {
		wdzlLayout.setOnClickListener(new WdfWdzlClickListener(this));
		wdsqLayout.setOnClickListener(new WdsqClickListener(this));
		xtxxLayout.setOnClickListener(new XtxxClickListener(this));
		zhglLayout.setOnClickListener(new ZhglClickListener(this));
		// This row uses a listener whose class name refers to placing a phone call.
		lxkfLayout.setOnClickListener(new CallPhoneClickListener(this));
		xtszLayout.setOnClickListener(new XtszClickListener(this));
	}

}
