/*
 * Lets the user pay for one recovery-car entry passed in through the starting intent, using one of
 * three payment methods. initViews reads the MyRecoveryEntity extra and shows its amount. The
 * three check boxes act as a single choice and set the type code to 1, 2 or 3, and the confirm
 * view sends userId, carId, type and money to PayCar. When the reply code is zero, types 1 and 2
 * pass the returned result to RxPayUtils; any other type reports success, sets RESULT_OK and
 * finishes.
 */
package com.telrorex.ui.newui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.MyRecoveryEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.RxPayUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class BuyRecoveryCarActivity extends BaseActivity {
    @BindView(R.id.tv_paid_money)
    TextView tvPaidMoney;
    @BindView(R.id.cb_zhifubao)
    CheckBox cbZhifubao;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.cb_yue)
    CheckBox cbYue;
    @BindView(R.id.tv_sure_paid)
    SuperTextView tvSurePaid;
    private MyRecoveryEntity myRecoveryEntity;
    /**
     * Payment type code, sent with the request and checked again when the reply arrives. "1" leads
     * to RxPayUtils.aLiPay, "2" to wechatPay, and "3" to the branch that finishes at once. It
     * stays "1" until a check box is clicked.
     */
    private String type = "1";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_buy_car;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        // Precondition: the starting intent must carry a MyRecoveryEntity under
        // "myRecoveryEntity", because the amount display and buyCar both read it.
        myRecoveryEntity = (MyRecoveryEntity) getIntent().getSerializableExtra("myRecoveryEntity");
        getToolbarTitle().setText("购买");
        tvPaidMoney.setText(myRecoveryEntity.getMoney() + "");
    }

    @Override
    protected void updateViews() {

    }

    /**
     * 购买
     */
    private void buyCar() {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // The user id comes from the stored login entity, so a logged-in user is required.
        params.put("userId", UserHelper.getInstance().getloginEntity(this).getId());
        params.put("carId", myRecoveryEntity.getId() + "");
        params.put("type", type);
        params.put("money", myRecoveryEntity.getMoney() + "");
        EasyHttp.post("api/jsonapi/PayCar")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted runs after success only; onError dismisses the dialog too.
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        MyLog.d(TAG, "支付失败==" + e.toString());
                        MToast.makeTextShort(BuyRecoveryCarActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.e("yang", "支付==" + s);
                        // A code of 0 means the payment request was accepted; any other code shows
                        // the server's msg text and leaves the screen open.
                        int code = JsonUtil.getJsonValuesInt(s, "code");
                        String msg = JsonUtil.getJsonValuesString(s, "msg");
                        if (code == 0) {
                            String result = JsonUtil.getJsonValuesString(s, "result");
                            // The branch reads type when the reply arrives, so the selected method
                            // must not change while a request is pending.
                            if (type.equals("1")) {

                                RxPayUtils.aLiPay(BuyRecoveryCarActivity.this, result);
                            } else if (type.equals("2")) {
                                RxPayUtils.wechatPay(BuyRecoveryCarActivity.this, result);
                            } else {
                                MyLog.d("余额支付");
                                MToast.makeTextLong(BuyRecoveryCarActivity.this, "购买成功").show();
                                // RESULT_OK tells the calling screen that the purchase completed
                                // without an outside payment step.
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            MToast.makeTextShort(BuyRecoveryCarActivity.this, msg).show();
                        }
                    }
                });
    }

    @OnClick({R.id.cb_zhifubao, R.id.cb_weixin, R.id.cb_yue, R.id.tv_sure_paid})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_zhifubao:
                // Each check-box case checks its own box, unchecks the other two and sets type, so
                // the boxes shown always match the type that is sent.
                cbZhifubao.setChecked(true);
                cbWeixin.setChecked(false);
                cbYue.setChecked(false);
                type = "1";
                break;
            case R.id.cb_weixin:
                type = "2";
                cbWeixin.setChecked(true);
                cbZhifubao.setChecked(false);
                cbYue.setChecked(false);
                break;
            case R.id.cb_yue:
                type = "3";
                cbWeixin.setChecked(false);
                cbZhifubao.setChecked(false);
                cbYue.setChecked(true);
                break;
            case R.id.tv_sure_paid:
                buyCar();
                break;
            default:
                break;
        }
    }
}
