/*
 * Builds themed DatePickerDialogs and returns the picked day as a Calendar through
 * OnDateSelectedListener. Each dialog opens on the Calendar stored in the view's tag, or on today
 * when there is no tag. getDatePicker returns an unshown dialog whose result is set to the start
 * of the day. showDatePicker shows its dialog at once, sets the result to the day's last
 * millisecond, and limits the range to dates either from now on or up to now. Neither method
 * writes the picked date back into the tag; callers must store it there if the dialog should
 * reopen on it.
 */
package com.utilities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.R;

import java.util.Calendar;

public class DatePickerUtil {


    public static DatePickerDialog getDatePicker(Context context, View editText, final OnDateSelectedListener listener) {
        final Calendar calendar = Calendar.getInstance();
        Calendar mCurrentDate = null;
        // Any tag must be a Calendar, or the cast throws ClassCastException.
        if (editText.getTag() != null) {
            mCurrentDate = (Calendar) editText.getTag();
        }
        // The year, month and day each come from the tag when present, else from the current time.
        // Months are zero-based, as DatePicker and Calendar both use them.
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Calendar selectedCalendar = Calendar.getInstance();
                selectedCalendar.set(Calendar.YEAR, year);
                selectedCalendar.set(Calendar.MONTH, monthOfYear);
                selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Clearing the time fields makes the result an inclusive range start. Picking 5
                // March gives 5 March 00:00:00.000 in the default time zone.
                selectedCalendar.set(Calendar.HOUR_OF_DAY, 0);
                selectedCalendar.set(Calendar.MINUTE, 0);
                selectedCalendar.set(Calendar.SECOND, 0);
                selectedCalendar.set(Calendar.MILLISECOND, 0);
                // With a null listener the dialog still works, but the selection is dropped.
                if (listener != null) {
                    listener.onDateSelected(selectedCalendar);
                }
            }

        }, (mCurrentDate == null) ? calendar.get(Calendar.YEAR) : mCurrentDate.get(Calendar.YEAR), (mCurrentDate == null) ? calendar.get(Calendar.MONTH) : mCurrentDate.get(Calendar.MONTH), (mCurrentDate == null) ? calendar.get(Calendar.DAY_OF_MONTH) : mCurrentDate.get(Calendar.DAY_OF_MONTH));
        return datePickerDialog;
    }


    public static void showDatePicker(Context context, View v, final boolean isMin, final OnDateSelectedListener listener) {
        final Calendar currentCalendar = Calendar.getInstance();
        Calendar mCurrentDate = null;
        if (v.getTag() != null) {
            mCurrentDate = (Calendar) v.getTag();
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, R.style.DatePickerTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Setting 23:59:59.999 makes the result an inclusive range end, so a timestamp
                // anywhere on the picked day compares as not after it.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.set(Calendar.MILLISECOND, 999);

                if (listener != null) {
                    listener.onDateSelected(calendar);
                }
            }
        }, (mCurrentDate == null) ? currentCalendar.get(Calendar.YEAR) : mCurrentDate.get(Calendar.YEAR), (mCurrentDate == null) ? currentCalendar.get(Calendar.MONTH) : mCurrentDate.get(Calendar.MONTH), (mCurrentDate == null) ? currentCalendar.get(Calendar.DAY_OF_MONTH) : mCurrentDate.get(Calendar.DAY_OF_MONTH));

        // The bound is the moment this method ran. With isMin true, earlier days are greyed out;
        // with false, later days are.
        if (isMin) {
            datePickerDialog.getDatePicker().setMinDate(currentCalendar.getTimeInMillis());
        } else {
            datePickerDialog.getDatePicker().setMaxDate(currentCalendar.getTimeInMillis());
        }
        datePickerDialog.show();
    }
    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }
}
