/*
 * Keeps the application context in a static field and sets up EasyHttp with its base URL, then
 * xUtils, when the process starts; getContext returns null until onCreate has run.
 */
package com.telrorex;

import android.app.Application;
import android.content.Context;

import com.telrorex.global.Constants;
import com.zhouyou.http.EasyHttp;

import org.xutils.x;

public class App extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        EasyHttp.init(this);
        EasyHttp.getInstance().setBaseUrl(Constants.APP_API_BASE);
        x.Ext.init(this);
    }
}
