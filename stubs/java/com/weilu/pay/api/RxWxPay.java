// Stand-in for RxPay (com.weilu.pay: WeChat Pay and Alipay), written for this project: the payment services are not rebuilt; a payment answers unpaid unless a test calls setNextResultPaid(true).
package com.weilu.pay.api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxWxPay {

    private static final RxWxPay INSTANCE = new RxWxPay();
    private static boolean sNextResultPaid;

    public static RxWxPay getInstance() {
        return INSTANCE;
    }

    public static synchronized void setNextResultPaid(boolean paid) {
        sNextResultPaid = paid;
    }

    static synchronized Observable<Boolean> answer() {
        boolean paid = sNextResultPaid;
        // Each payment consumes the flag; set it again.
        sNextResultPaid = false;
        return Observable.just(paid).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<Boolean> requestPay(String payInfo) {
        return answer();
    }

    public void onDestroy() {
    }
}
