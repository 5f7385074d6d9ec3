/*
 * Sends one of three order actions (confirm receipt, delete, close) to the server for an order
 * number and reacts to the reply. The constructor builds a progress dialog, which closeOrderApi
 * shows before the request and onCompleted dismisses. On a reply whose code is 0, it broadcasts an
 * intent with OrderActivity.orderAction and a currentId extra. An open OrderActivity then selects
 * and reloads that tab. It also shows a toast for delete and close, and when the context is an
 * OrderDetailActivity it calls the listener set through setOnNavToOrderActivity. Any other code
 * shows the server's msg, and a failed request shows a service-error toast.
 */
package com.telrorex.ui.order;

import android.content.Context;
import android.content.Intent;

import com.telrorex.db.UserHelper;
import com.telrorex.shopping.R;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.tiputils.MProgressDialog;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

/**
 * desc   : 处理订单的各种状态，（确认、取消、删除）
 */
public class HandleOrderStatus {

    /**
     * Built once per instance and reused for every request made through it.
     */
    private final MProgressDialog mProgressDialog;
    /**
     * Held as a field but rebuilt for each successful reply before it is broadcast.
     */
    private Intent intent;
    /**
     * Set through setOnNavToOrderActivity and called after a success only when the context is an
     * OrderDetailActivity.
     */
    private NavToOrderActivityListener navToOrderActivityListener;

    public HandleOrderStatus(final Context context) {

        // Can be closed by a touch outside it; the dismiss callback set here does nothing.
        mProgressDialog = new MProgressDialog.Builder(context)
                .isCanceledOnTouchOutside(true)
                .setOnDialogDismissListener(new MProgressDialog.OnDialogDismissListener() {
                    @Override
                    public void dismiss() {
                    }
                })
                .build();
    }

    /**
     * type: 5. (ConfirmOrder)确认收货; 6. (DeleteOrder)删除订单; 7.(CloseOrder) 取消订单
     */
    public void closeOrderApi(final Context context, final int type, String sid) {
        // Shown before the request starts; onCompleted hides it.
        mProgressDialog.show();
        String url = "";
        // Any type other than 5, 6 or 7 leaves url empty.
        switch (type) {
            case 5:
                url = "api/jsonapi/ConfirmOrder";
                break;
            case 6:
                url = "api/jsonapi/DeleteOrder";
                break;
            case 7:
                url = "api/jsonapi/CloseOrder";
                break;
        }

        HttpParams params = new HttpParams();
        // The logged-in user's id goes out as a string (42 becomes "42"), next to the order number
        // sid.
        params.put("id", "" + UserHelper.getInstance().getloginEntity(context).getId());
        params.put("sid", sid);       //订单号
        EasyHttp.post(url).params(params).execute(new SimpleCallBack<String>() {

            @Override
            public void onCompleted() {
                super.onCompleted();
                mProgressDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                // Failures show a generic service-error message rather than any text from the
                // server.
                MToast.makeTextShort(context, context.getString(R.string.service_error)).show();
            }

            @Override
            public void onSuccess(String response) {
                // The body is parsed as JSON. A code of 0 means success, and any other code shows
                // msg to the user.
                int code = JsonUtil.getJsonValuesInt(response, "code");
                String msg = JsonUtil.getJsonValuesString(response, "msg");
                if (code == 0) {
                    // type is captured from the call, so the reply is handled for the same action
                    // that chose the URL.
                    switch (type) {
                        case 5:
                            //确认收货成功
                            intent = new Intent();
                            intent.setAction(OrderActivity.orderAction);
                            // currentId 4 is the tab index OrderActivity selects and reloads after
                            // a confirmed receipt.
                            intent.putExtra("currentId", 4);  //广播定义的currentId,为了区分是哪种操作
                            context.sendBroadcast(intent);
                            // The registered listener is called only when this runs from the
                            // detail screen.
                            if (context instanceof OrderDetailActivity) {
                                navToOrderActivityListener.setOnNavToOrderActivityListener();
                            }
                            break;
                        case 6:
                            intent = new Intent();
                            intent.setAction(OrderActivity.orderAction);
                            // Delete and close both send 0, so OrderActivity goes back to its
                            // first tab.
                            intent.putExtra("currentId", 0);  //广播定义的currentId,为了区分是哪种操作
                            context.sendBroadcast(intent);
                            MToast.makeTextShort(context, "删除成功").show();
                            if (context instanceof OrderDetailActivity) {
                                navToOrderActivityListener.setOnNavToOrderActivityListener();

                            }
                            break;
                        case 7:
                            intent = new Intent();
                            intent.setAction(OrderActivity.orderAction);
                            intent.putExtra("currentId", 0);  //广播定义的currentId,为了区分是哪种操作
                            context.sendBroadcast(intent);
                            MToast.makeTextShort(context, "取消成功").show();
                            if (context instanceof OrderDetailActivity) {
                                if (navToOrderActivityListener != null) {
                                    navToOrderActivityListener.setOnNavToOrderActivityListener();
                                }
                            }
                            break;
                    }
                } else {
                    MToast.makeTextShort(context, msg).show();
                }
            }
        });
    }



    public interface NavToOrderActivityListener {
        void setOnNavToOrderActivityListener();
    }

    /**
     * From an OrderDetailActivity, set a listener before a confirm or delete can succeed, because
     * those two cases call it directly.
     */
    public void setOnNavToOrderActivity(NavToOrderActivityListener navToOrderActivityListener) {
        this.navToOrderActivityListener = navToOrderActivityListener;
    }
}
