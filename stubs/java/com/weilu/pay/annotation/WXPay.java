// Stand-in for RxPay (com.weilu.pay: WeChat Pay and Alipay), written for this project: the payment services are not rebuilt; a payment answers unpaid unless a test calls setNextResultPaid(true).
package com.weilu.pay.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface WXPay {
    String value();
}
