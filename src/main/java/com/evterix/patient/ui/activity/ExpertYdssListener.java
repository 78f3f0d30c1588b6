/*
 * Opens YDSSActivity for the doctor shown in ExpertActivity, passing that doctor's id under the
 * key "DOCID"; activity.doctor must be set before the click.
 */
package com.evterix.patient.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

class ExpertYdssListener implements OnClickListener {
  
  final ExpertActivity activity;
  
  ExpertYdssListener(ExpertActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putString("DOCID", activity.doctor.getDocId());
    activity.openActivity(YDSSActivity.class, bundle);
  }

}
