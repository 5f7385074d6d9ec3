/*
 * Lets the user pay for an order with one of three methods and sends the payment to the pay-order
 * endpoint. initViews reads the order ids, the total and the caller type from the intent, and
 * shows the total. It also asks RefreshMoneyUtils for the account balance and enables the balance
 * checkbox only when the balance covers the total. The three checkboxes act as a single choice by
 * setting pay_method and unchecking the other two; the confirm button sends that choice. On
 * success the reply's result goes to the Alipay or WeChat Pay helper, or, for balance payment, the
 * order list opens at once. What back navigation does depends on fromType.
 */
package com.telrorex.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.telrorex.db.UserHelper;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.ui.account.RefreshMoneyUtils;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.RxPayUtils;
import com.telrorex.utils.tiputils.MToast;
import com.weilu.pay.annotation.WXPay;
import com.weilu.pay.api.RxWxPay;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

/**
 * The annotation carries the app package name for the RxWxPay library used for WeChat Pay.
 */
@WXPay("com.telrorex.shopping")
public class PaidOrderActivity extends BaseActivity {
    //订单号
    private String orderid;
    /**
     * A second order id, sent as s_orderid; each of the two ids is sent only if it is non-empty.
     */
    private String s_orderid;
    /**
     * Starts at "1", the code the zhifubao checkbox sets; the weixin box sets "2" and the balance
     * box sets "3".
     */
    private String pay_method = "1";//付款方式
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_use_yue)
    TextView tvUseYue;
    @BindView(R.id.cb_balance)
    CheckBox cbBalance;
    @BindView(R.id.cb_zhifubao)
    CheckBox cbZhifubao;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.tv_sure_paid)
    SuperTextView tvSurePaid;

    /**
     * The total as text, shown as is and sent as money; it is parsed as a double when the balance
     * arrives, so it must hold a number by then.
     */
    private String allPrice;
    /**
     * Sets what back does: 1 just closes the screen, and 2 opens OrderActivity at tab 1 and then
     * closes it.
     */
    private int fromType=1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_sure_paid;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        orderid = getIntent().getStringExtra("orderid");
        s_orderid = getIntent().getStringExtra("s_orderid");
        fromType= getIntent().getIntExtra("fromType",1);
        getToolbarTitle().setText(R.string.battalion_station);
        allPrice = getIntent().getStringExtra("allPrice");
        tvAmount.setText(allPrice + "");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values other than 1 and 2 fall to the empty default, so the toolbar arrow then
                // does nothing.
                switch (fromType){
                    case 1:
                        finish();
                        break;
                    case 2:
                        Intent intent = new Intent(PaidOrderActivity.this, OrderActivity.class);
                        intent.putExtra("currentId",1);
                        startActivity(intent);
                        finish();
                        break;

                    default:
                }
            }
        });
        RefreshMoneyUtils refreshMoneyUtils = new RefreshMoneyUtils();
        refreshMoneyUtils.refreshMoneyApi(PaidOrderActivity.this);
        // The result updates the balance label and decides whether balance payment can be chosen.
        refreshMoneyUtils.setOnResultListener(new RefreshMoneyUtils.OnResultListener() {
            @Override
            public void onResult(double money, int flag) {
                //判断余额是否足够支付
                tvUseYue.setText(money + "元");
                // For example, a balance of 50.0 with a total of "30.5" enables the box, and a
                // balance of 0 never does. Disabling only blocks clicks; it does not uncheck the
                // box.
                if (money != 0 && money >= Double.parseDouble(allPrice)) {
                    cbBalance.setClickable(true);
                } else {
                    cbBalance.setClickable(false);
                }
            }

        });

    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.cb_balance, R.id.cb_zhifubao, R.id.cb_weixin, R.id.tv_sure_paid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_balance:
                pay_method = "3";
                // A checkbox toggles itself when tapped, so each box is set explicitly; tapping a
                // box that is already checked leaves it checked.
                cbBalance.setChecked(true);
                cbZhifubao.setChecked(false);
                cbWeixin.setChecked(false);
                break;
            case R.id.cb_zhifubao:
                pay_method = "1";
                cbZhifubao.setChecked(true);
                cbWeixin.setChecked(false);
                cbBalance.setChecked(false);
                break;
            case R.id.cb_weixin:
                pay_method = "2";
                cbWeixin.setChecked(true);
                cbZhifubao.setChecked(false);
                cbBalance.setChecked(false);
                break;
            case R.id.tv_sure_paid:
                // Each of the three known codes calls payOrderApi; any other value sends nothing.
                switch (pay_method){
                    case "1":
                    case "2":
                    case "3":
                        payOrderApi();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    private void payOrderApi() {
        // The progress dialog is dismissed in onCompleted.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("userid", UserHelper.getInstance().getloginEntity(this).getId()+"");
        // The ids are optional, so only the non-empty ones are sent.
        if (!TextUtils.isEmpty(orderid)) {
            params.put("orderid", orderid);
        }
        if(!TextUtils.isEmpty(s_orderid)){
            params.put("s_orderid", s_orderid);
        }
        params.put("money", allPrice);
        params.put("pay_method", pay_method);
        MyLog.e("yang", "params==" + params.toString());
        EasyHttp.post("api/jsonapi/payorder")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "付款失败==" + e.toString());
                        MToast.makeTextLong(PaidOrderActivity.this, getString(R.string.service_error)).show();

                    }

                    @Override
                    public void onSuccess(String response) {
                        MyLog.e("yang", "付款成功==" + response);
                        int code = JsonUtil.getJsonValuesInt(response, "code");
                        String msg = JsonUtil.getJsonValuesString(response, "msg");
                        // A code of 0 means the server accepted the payment; any other code shows
                        // the server's msg.
                        if (code == 0) {
                            String result = JsonUtil.getJsonValuesString(response, "result");
                            // The result string is handed unchanged to the chosen payment helper.
                            if (pay_method.equals("1")) {//支付宝
                                RxPayUtils.aLiPay(PaidOrderActivity.this, result);
                            } else if (pay_method.equals("2")) {//微信
                                RxPayUtils.wechatPay(PaidOrderActivity.this, result);
                            } else if (pay_method.equals("3")) {//余额
                                // A balance payment needs no outside payment app, so the order
                                // list opens at once at tab 2 and this screen closes.
                                Intent intent = new Intent(PaidOrderActivity.this, OrderActivity.class);
                                intent.putExtra("currentId", 2);
                                startActivity(intent);
                                finish();
                            }

                        } else {
                            MToast.makeTextShort(PaidOrderActivity.this, msg).show();
                        }

                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press is handled, and the method returns true for
        // every fromType, so back does nothing for values other than 1 and 2.
        if((keyCode==KeyEvent.KEYCODE_BACK) && event.getRepeatCount()==0){
            switch (fromType){
                case 1:
                    finish();
                    break;
                case 2:
                    Intent intent = new Intent(this, OrderActivity.class);
                    intent.putExtra("currentId",1);
                    startActivity(intent);
                    finish();
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RxWxPay instance when this screen is destroyed.
        RxWxPay.getInstance().onDestroy();
    }

}
