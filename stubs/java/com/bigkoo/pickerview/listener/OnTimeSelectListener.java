// Stand-in replacement for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project: only the members the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
