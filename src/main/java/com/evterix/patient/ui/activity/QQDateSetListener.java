/*
 * Date picker listener that stores the chosen date in YYGHQQActivity's calendar and shows it in
 * dateInput, formatted with the activity's shared dateFormat.
 */
package com.evterix.patient.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class QQDateSetListener implements DatePickerDialog.OnDateSetListener {
    final YYGHQQActivity activity;

    QQDateSetListener(YYGHQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // DatePicker months are zero-based, like Calendar's, so monthOfYear is passed through
        // unchanged.
        activity.calendar.set(year, monthOfYear, dayOfMonth);
        activity.dateInput.setText(YYGHQQActivity.dateFormat
                .format(activity.calendar.getTime()));
    }
}
