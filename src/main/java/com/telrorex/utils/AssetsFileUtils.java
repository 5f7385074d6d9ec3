/*
 * Reads a text file from the app's assets as UTF-8 and returns its contents as one string.
 */
package com.telrorex.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsFileUtils {

    public String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without their line breaks, so a file holding "{" and "\"a\":1}"
                // on two lines comes back as "{\"a\":1}".
                builder.append(line);
            }
        } catch (IOException e) {
            // A read failure is logged, and whatever was read before it, possibly nothing, is
            // returned instead of an exception.
            MyLog.e("AssetsFileUtils", "读取" + fileName + "失败==" + e.toString());
        }
        return builder.toString();
    }
}
