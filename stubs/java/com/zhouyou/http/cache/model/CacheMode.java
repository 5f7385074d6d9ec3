// Stand-in replacement for RxEasyHttp (com.zhouyou.http), written for this project: only the members the app calls.
package com.zhouyou.http.cache.model;

public enum CacheMode {
    CACHEANDREMOTEDISTINCT
}
