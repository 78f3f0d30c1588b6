/*
 * Supplies the rows of a registration list. Each row gets a RegistrationHolder for the layout from
 * getLayoutId, and bindHolder passes it the Registration at that position.
 */
package com.evterix.patient.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evterix.patient.R;
import com.evterix.patient.entity.net.Registration;

public class RegistrationAdapter extends SimpleListAdapter<RegistrationHolder> {

	public RegistrationAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_wdgh;
	}

	@Override
	protected RegistrationHolder createHolder(View item) {
		return new RegistrationHolder(item);
	}

	@Override
	protected void bindHolder(RegistrationHolder holder, int position) {
		Registration registration = (Registration) getItem(position); 
		holder.bind(registration);
		
	}

}
