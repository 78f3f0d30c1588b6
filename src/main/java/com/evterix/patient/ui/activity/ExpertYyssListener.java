/*
 * Starts YYSSActivity with a Bundle holding activity.doctor's id under "DOCID", so ExpertActivity
 * must have its doctor loaded before this is clicked.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class ExpertYyssListener implements OnClickListener {

  final ExpertActivity activity;
  
  ExpertYyssListener(ExpertActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putString("DOCID", activity.doctor.getDocId());
    activity.openActivity(YYSSActivity.class, bundle);
  }

}
