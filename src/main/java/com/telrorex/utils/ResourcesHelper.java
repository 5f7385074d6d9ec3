/*
 * Resolves a colour resource id to its colour value for the given context through ContextCompat.
 */
package com.telrorex.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ResourcesHelper {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
