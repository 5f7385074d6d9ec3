/*
 * Reads and writes app settings in one private SharedPreferences file; booleans are stored as
 * booleans and every other value as its string form.
 */
package com.telrorex.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrorex.App;
import com.telrorex.global.Constants;

public class SharedPreferencesUtils {

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(Constants.SHARED_PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else {
            // Other values are stored as text, so an Integer 5 becomes "5" and null becomes
            // "null"; they must be read back as strings.
            editor.putString(key, String.valueOf(object));
        }
        // apply writes to disk in the background, while reads through the same preferences see the
        // change at once.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) {
            return getSp(context).getBoolean(key, (Boolean) defaultObject);
        }
        // The default's type picks the getter, so any default that is not a Boolean must be a
        // String or null, otherwise the cast throws.
        return getSp(context).getString(key, (String) defaultObject);
    }

    public static void remove(String key) {
        getSp(App.getContext()).edit().remove(key).apply();
    }
}
