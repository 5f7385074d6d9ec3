// Stand-in for RxPay (com.weilu.pay: WeChat Pay and Alipay), written for this project: the payment services are not rebuilt; a payment answers unpaid unless a test calls setNextResultPaid(true).
package com.weilu.pay.api;

import android.app.Activity;

import io.reactivex.Observable;

public class RxAliPay {

    public RxAliPay with(Activity activity, String orderInfo) {
        return this;
    }

    public Observable<Boolean> requestPay() {
        // Shares RxWxPay's one-shot flag.
        return RxWxPay.answer();
    }
}
