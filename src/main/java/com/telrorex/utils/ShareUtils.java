/*
 * Shares either a link card or a single image to WeChat through ShareSDK and reports the outcome
 * as an EventBus event with a numeric code. Both public entry points fill a ShareParams and pass
 * it to share, which sets a new listener on the platform and then starts the share. Each callback
 * goes through postResult, which posts the event from the main thread.
 */
package com.telrorex.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.telrorex.event.InfoEnent;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 微信分享，结果以InfoEnent发出：1成功 2取消 3失败
 */
public class ShareUtils {

    public static void showShare(Activity activity, String url, String title, String text, String imageUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(title);
        sp.setText(text);
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        share(sp);
    }

    /**
     * Image-only variant: no title, text or link is set, so only imageUrl is sent.
     */
    public static void showShare(Activity activity, String imageUrl) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setImageUrl(imageUrl);
        share(sp);
    }

    private static void share(Platform.ShareParams sp) {
        // The listener is set before share is called, so there is a handler in place for any
        // outcome the share reports.
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                postResult(1);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                MyLog.e("ShareSDK", "分享失败" + t.toString());
                postResult(3);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                postResult(2);
            }
        });
        platform.share(sp);
    }

    //回到主线程发出结果
    private static void postResult(final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new InfoEnent("微信", code));
            }
        });
    }
}
