// Stand-in replacement for RxEasyHttp (com.zhouyou.http), written for this project: only the members the app calls.
package com.zhouyou.http.cache.converter;

import java.io.InputStream;
import java.io.OutputStream;

public interface IDiskConverter {

    Object load(InputStream source) throws Exception;

    void writer(OutputStream sink, Object data) throws Exception;
}
