// Stand-in replacement for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project: only the members the app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date = Calendar.getInstance();
    private Calendar startDate;
    private Calendar endDate;
    private int layoutRes;
    private CustomListener customListener;
    private boolean[] type;
    private String[] labels;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLayoutRes(int layoutRes, CustomListener customListener) {
        this.layoutRes = layoutRes;
        this.customListener = customListener;
        return this;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * These setters ignore their arguments in this stub, unlike the library, where they change
     * wheel text size, spacing, offsets, label placement and divider colour.
     */
    public TimePickerBuilder setContentTextSize(int size) { return this; }
    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) { return this; }
    public TimePickerBuilder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) { return this; }
    public TimePickerBuilder isCenterLabel(boolean centerLabel) { return this; }
    public TimePickerBuilder setDividerColor(int color) { return this; }

    public TimePickerView build() {
        return new TimePickerView(context, listener, date, startDate, endDate, layoutRes, customListener, type, labels);
    }
}
