/*
 * Checks mobile number format and unwraps the server's JSON response envelope, in which code 0
 * means success and result holds the payload; on failure the server's message is shown as a toast.
 */
package com.telrorex.utils;

import android.content.Context;
import android.text.TextUtils;

import com.telrorex.App;
import com.telrorex.shopping.R;
import com.telrorex.utils.tiputils.MToast;

public class PhoneUtils {

    public static boolean isMobileNO(String mobiles) {
        // matches tests the whole string: it must be 11 digits, start with 1 and have 3 to 9 as
        // its second digit, so "13900139000" passes and "12345678901" fails.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    /**
     * 成功返回result内容，失败提示msg并返回null
     */
    public static String checkResponseFlag(Context context, String response, String tag) {
        MyLog.d(tag, "response==" + response);
        // A missing or non-numeric code reads as -1 and takes the failure path.
        if (JsonUtil.getJsonValuesInt(response, "code") == 0) {
            return JsonUtil.getJsonValuesString(response, "result");
        }
        String msg = JsonUtil.getJsonValuesString(response, "msg");
        // The service_error string is shown when msg is missing or empty.
        MToast.makeTextShort(context, TextUtils.isEmpty(msg) ? App.getContext().getString(R.string.service_error) : msg).show();
        return null;
    }

    /**
     * 成功返回result列表的json，失败提示msg并返回null
     */
    public static String checkResponseFlag2(Context context, String response, String tag) {
        String data = checkResponseFlag(context, response, tag);
        // A non-null result that is not a JSON array, such as an object or an empty string,
        // becomes "[]" so list parsing gets an empty array; null still means failure.
        if (data != null && !data.startsWith("[")) {
            return "[]";
        }
        return data;
    }
}
