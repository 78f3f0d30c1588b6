/*
 * Writes the date picked in the dialog into YYGHActivity's shared calendar, then shows that date
 * in the date field using the activity's static format.
 */
package com.evterix.patient.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class YyghDateSetListener implements DatePickerDialog.OnDateSetListener {
    final YYGHActivity activity;

    YyghDateSetListener(YYGHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // The picker's zero-based month matches what Calendar.set expects, so picking March passes
        // 2 unchanged.
        activity.calendar.set(year, monthOfYear, dayOfMonth);
        activity.dateInput.setText(YYGHActivity.dateFormat
                .format(activity.calendar.getTime()));
    }
}
