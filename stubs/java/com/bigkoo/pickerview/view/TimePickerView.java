// Stand-in replacement for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project: only the members the app calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Dialog dialog;
    private final View customView;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate, Calendar endDate,
                          int layoutRes, CustomListener customListener, boolean[] type, String[] labels) {
        this.listener = listener;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        customView = LayoutInflater.from(context).inflate(layoutRes, root, false);
        root.addView(customView);
        LinearLayout row = new LinearLayout(context);
        // The library falls back to a default year range when no range is set, but this stub reads
        // both ends of the range here, so setRangDate must be called before build.
        int[] min = {startDate.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        // Unlike the library, the day wheel always runs from 1 to 31 whatever the month;
        // returnData clamps it, so 31 picked in a 30-day month gives the 30th.
        int[] max = {endDate.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            final String label = labels[i];
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setMinValue(min[i]);
            wheels[i].setMaxValue(max[i]);
            wheels[i].setValue(date.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheels[i].setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + label;
                }
            });
            row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        dialog.setContentView(root);
        customListener.customLayout(customView);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void returnData() {
        Calendar c = (Calendar) date.clone();
        int day = wheels[2] != null ? wheels[2].getValue() : date.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) {
                c.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
            }
        }
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (c.before(startDate)) {
            c = startDate;
        } else if (c.after(endDate)) {
            c = endDate;
        }
        listener.onTimeSelect(c.getTime(), customView);
    }
}
