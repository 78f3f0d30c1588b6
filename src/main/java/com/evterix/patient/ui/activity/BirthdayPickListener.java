/*
 * Handles the date picked for the birthday on WDZLActivity and rejects any date later than the
 * current moment.
 */
package com.evterix.patient.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Date;

class BirthdayPickListener
 implements DatePickerDialog.OnDateSetListener
{
    final WDZLActivity activity;

    BirthdayPickListener(WDZLActivity wdzlActivity)
    {
        activity = wdzlActivity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth)
    {
        // Writes the pick into the shared calendar before the check, so a rejected future date
        // still stays in that calendar.
        activity.calendar.set(year, month, dayOfMonth);
        if (activity.calendar.getTime().compareTo(new Date()) > 0)
        {
            // A future date gives a toast and leaves the birthday text as it was.
            activity.showToast("\u7A7F\u8D8A\uFF01\u7A7F\u8D8A\uFF01\u7A7F\u8D8A\u4E0D\u8FC7\u53BB\u554A\uFF01");
            return;
        } else
        {
            // Only a date at or before now is formatted with the shared dateFormat and shown.
            activity.birthView.setText(WDZLActivity.dateFormat.format(activity.calendar.getTime()));
            return;
        }
    }
}
