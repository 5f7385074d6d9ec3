// Stand-in replacement for Android-PickerView 4.x (com.bigkoo.pickerview), written for this project: only the members the app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
