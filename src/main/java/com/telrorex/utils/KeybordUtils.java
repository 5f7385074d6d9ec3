/*
 * Soft keyboard helpers: a height heuristic that guesses whether the keyboard is open, and a call
 * that hides it for a given field.
 */
package com.telrorex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeybordUtils {

    public static boolean isSoftShowing(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        // Treats the keyboard as shown when more than a quarter of the decor view lies below the
        // visible frame; for a 2000 px view whose frame ends at 1200, 800 px are hidden, which is
        // more than 500, so the result is true.
        return decorView.getHeight() - rect.bottom > decorView.getHeight() / 4;
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
