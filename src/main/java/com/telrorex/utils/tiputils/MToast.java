/*
 * Creates Toast objects with null-tolerant inputs; callers still have to call show on the toast
 * returned.
 */
package com.telrorex.utils.tiputils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.telrorex.App;

public class MToast {

    public static class Config {
        public int gravity = Gravity.CENTER;
    }

    private static Toast make(Context context, String msg, int duration) {
        // A null context falls back to the application context, and a null message falls back to
        // an empty string.
        return Toast.makeText(context != null ? context : App.getContext(), msg != null ? msg : "", duration);
    }

    public static Toast makeTextShort(Context context, String msg) {
        return make(context, msg, Toast.LENGTH_SHORT);
    }

    public static Toast makeTextShort(Context context, String msg, Config config) {
        Toast toast = makeTextShort(context, msg);
        // Config only sets the gravity, centred by default, with no x or y offset.
        toast.setGravity(config.gravity, 0, 0);
        return toast;
    }

    public static Toast makeTextLong(Context context, String msg) {
        return make(context, msg, Toast.LENGTH_LONG);
    }
}
