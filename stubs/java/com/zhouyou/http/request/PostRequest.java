// Stand-in replacement for RxEasyHttp (com.zhouyou.http), written for this project: only the members the app calls.
package com.zhouyou.http.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.IDiskConverter;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.ByteString;

public class PostRequest {

    private static final Map<String, String> MEMORY_CACHE = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mUrl;
    private String mBaseUrl;
    private HttpParams mParams = new HttpParams();
    private CacheMode mCacheMode;
    private String mCacheKey;
    private IDiskConverter mDiskConverter = new SerializableDiskConverter();

    public PostRequest(String url) {
        this.mUrl = url;
    }

    public PostRequest params(HttpParams params) {
        this.mParams = params;
        return this;
    }

    public PostRequest baseUrl(String baseUrl) {
        this.mBaseUrl = baseUrl;
        return this;
    }

    public PostRequest cacheMode(CacheMode cacheMode) {
        this.mCacheMode = cacheMode;
        return this;
    }

    public PostRequest cacheKey(String cacheKey) {
        this.mCacheKey = cacheKey;
        return this;
    }

    public PostRequest cacheDiskConverter(IDiskConverter converter) {
        this.mDiskConverter = converter;
        return this;
    }

    public <T> void execute(final CallBack<T> callBack) {
        String url = (mBaseUrl != null ? mBaseUrl : EasyHttp.getInstance().getBaseUrl()) + mUrl;
        // When the JVM has an http proxy set, the https scheme is rewritten to plain http here.
        // RxEasyHttp sends the URL with its scheme unchanged.
        if (System.getProperty("http.proxyHost") != null) {
            url = url.replaceFirst("^https:", "http:");
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : mParams.urlParamsMap.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        final boolean wrap = wantsCacheResult(callBack);
        // Any non-null CacheMode, whichever value it is, reads the cache first and then always
        // requests the network. A network body equal to the cached one only triggers onCompleted.
        // RxEasyHttp instead applies a separate strategy for each CacheMode value, such as
        // remote-only or cache-only.
        final String cached = mCacheMode != null ? readCache() : null;
        if (cached != null) {
            deliver(callBack, wrap, true, cached, false);
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        EasyHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mHandler.post(() -> callBack.onError(new ApiException(e, 1002)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    body = responseBody.string();
                } catch (IOException e) {
                    mHandler.post(() -> callBack.onError(new ApiException(e, response.code())));
                    return;
                }
                if (mCacheMode != null) {
                    writeCache(body);
                }
                if (body.equals(cached)) {
                    mHandler.post(callBack::onCompleted);
                } else {
                    deliver(callBack, wrap, false, body, true);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(CallBack<T> callBack, boolean wrap, boolean fromCache, String body, boolean complete) {
        final T value = (T) (wrap ? new CacheResult<>(fromCache, body) : body);
        mHandler.post(() -> {
            callBack.onSuccess(value);
            if (complete) {
                callBack.onCompleted();
            }
        });
    }

    private static boolean wantsCacheResult(CallBack<?> callBack) {
        Type type = callBack.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            return arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() == CacheResult.class;
        }
        return false;
    }

    private File cacheFile() {
        Context context = EasyHttp.getContext();
        return context == null ? null : new File(context.getCacheDir(), "easyhttp-" + ByteString.encodeUtf8(mCacheKey).md5().hex());
    }

    private String readCache() {
        File file = cacheFile();
        if (file == null) {
            synchronized (MEMORY_CACHE) {
                return MEMORY_CACHE.get(mCacheKey);
            }
        }
        try (InputStream in = new FileInputStream(file)) {
            return (String) mDiskConverter.load(in);
        } catch (Exception e) {
            return null;
        }
    }

    private void writeCache(String body) {
        File file = cacheFile();
        if (file == null) {
            synchronized (MEMORY_CACHE) {
                MEMORY_CACHE.put(mCacheKey, body);
            }
            return;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            mDiskConverter.writer(out, body);
        } catch (Exception e) {
            file.delete();
        }
    }
}
