/*
 * Shows a date or time picker that starts at the current moment. When the user confirms, the value
 * is written into the given TextView as text.
 */
package com.tormemex.amway.util;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 功能描述：日期、时间选择框，选中的值写入给定的输入框
 */
public class DateDialogUtil {

    public static void showDatePickerDialog(Context context, final TextView field) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker reports months from 0, hence the +1, so month 0 is written as "01".
                // Locale.US keeps the digits ASCII.
                field.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void showTimerPickerDialog(Context context, final TextView field) {
        Calendar c = Calendar.getInstance();
        // The last constructor argument, true, selects the 24-hour view.
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                // Pads both parts to two digits; for example, 9 and 5 become "09:05".
                field.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
    }
}
