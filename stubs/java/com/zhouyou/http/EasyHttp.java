// Stand-in replacement for RxEasyHttp (com.zhouyou.http), written for this project: only the members the app calls.
package com.zhouyou.http;

import android.app.Application;
import android.content.Context;

import com.zhouyou.http.request.PostRequest;

import java.net.ProxySelector;

import okhttp3.OkHttpClient;

public final class EasyHttp {

    private static final EasyHttp INSTANCE = new EasyHttp();
    private static Application sContext;
    private static OkHttpClient sClient;
    private String mBaseUrl;

    public static void init(Application app) {
        sContext = app;
    }

    public static EasyHttp getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * Builds the client on the first call and keeps it, with only the default proxy selector set;
     * the base URL is not applied to it.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder().proxySelector(ProxySelector.getDefault()).build();
        }
        return sClient;
    }

    public EasyHttp setBaseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
        return this;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
