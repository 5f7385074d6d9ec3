/*
 * Fetches the logged-in user's money and jinbao and hands them to one registered listener.
 * refreshMoneyApi posts the user id. On code 0 it reads "money" as a double and "jinbao" as an int
 * from the top level of the response and calls onResult. A non-zero code shows msg as a long
 * toast, and a network error is only logged.
 */
package com.telrorex.ui.account;

import android.content.Context;

import com.telrorex.db.UserHelper;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

/*
 * 描述	      我的界面刷新用户账户
 */
public class RefreshMoneyUtils {
    /**
     * Holds a single listener; a later setOnResultListener replaces the earlier one, and while it
     * is null results are dropped.
     */
    private OnResultListener resultListener;

    public interface OnResultListener {
        void onResult(double money, int jinbao);
    }

    public void setOnResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 用户账户数据
     */
    public void refreshMoneyApi(Context mContext) {
        HttpParams params = new HttpParams();
        params.put("id", UserHelper.getInstance().getloginEntity(mContext).getId());
        EasyHttp.post("api/jsonapi/RefreshMoney")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        MyLog.d("yang", "刷新用户账号失败==" + e.toString());
                    }

                    @Override
                    public void onSuccess(String response) {
                        MyLog.e("yang", "刷新用户账号成功s==---------" + response);
                        if (response != null) {
                            int code = JsonUtil.getJsonValuesInt(response, "code");
                            String msg = JsonUtil.getJsonValuesString(response, "msg");
                            if (code == 0) {
                                double money = JsonUtil.getJsonValuesDouble(response, "money");
                                int jinbao = JsonUtil.getJsonValuesInt(response, "jinbao");
                                // The listener is read when the response is handled, not when the
                                // request starts. A listener set right after refreshMoneyApi is
                                // called, as RechargeActivity does, is therefore used if it is in
                                // place by then.
                                if (resultListener != null) {
                                    resultListener.onResult(money, jinbao);
                                }
                            } else {
                                // Uses the context passed to refreshMoneyApi, which the callback
                                // holds until the response arrives.
                                MToast.makeTextLong(mContext, msg).show();
                            }
                        }
                    }
                });
    }
}
