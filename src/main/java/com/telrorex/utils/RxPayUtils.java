/*
 * Starts an Alipay or WeChat Pay request from the payload the server issued, and reports the
 * outcome in a short toast. Both payment paths share one result consumer.
 */
package com.telrorex.utils;

import android.app.Activity;

import com.telrorex.utils.tiputils.MToast;
import com.weilu.pay.api.RxAliPay;
import com.weilu.pay.api.RxWxPay;

import io.reactivex.functions.Consumer;

/**
 * 支付宝、微信支付，payData为服务器返回的result
 */
public class RxPayUtils {

    public static void aLiPay(Activity activity, String payData) {
        new RxAliPay().with(activity, payData).requestPay().subscribe(payResult(activity));
    }

    public static void wechatPay(Activity activity, String payData) {
        RxWxPay.getInstance().requestPay(payData).subscribe(payResult(activity));
    }

    private static Consumer<Boolean> payResult(final Activity activity) {
        return new Consumer<Boolean>() {
            @Override
            public void accept(Boolean paid) {
                // The Boolean from the pay library picks the message: true shows the success text
                // and false shows the not-completed text.
                MToast.makeTextShort(activity, paid ? "支付成功" : "支付未完成").show();
            }
        };
    }
}
