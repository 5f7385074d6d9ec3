/*
 * Lets the logged-in user request a cash withdrawal. initViews fills in the account name and
 * account last saved in shared preferences, and asks RefreshMoneyUtils for the balance, which its
 * listener writes into the balance label. The two checkboxes work as a radio pair that sets the
 * method code. The submit button validates the fields, saves the name and account, and posts them
 * with the amount to the takecash endpoint. BaseActivity's progress dialog is shown before the
 * post and dismissed in onCompleted, and a reply code of 0 closes the screen.
 */
package com.telrorex.ui.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.telrorex.db.UserHelper;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.SharedPreferencesUtils;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.MyEditText;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

/**
 * 提现
 */

public class TakeCashActivity extends BaseActivity {
    @BindView(R.id.tv_current_balance)
    TextView tvCurrentBalance;
    @BindView(R.id.et_account_name)
    MyEditText etAccountName;
    @BindView(R.id.et_account)
    MyEditText etAccount;
    @BindView(R.id.et_amount)
    MyEditText etAmount;
    @BindView(R.id.cb_zhifubao)
    CheckBox cbZhifubao;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.rel_weixin)
    RelativeLayout relWeixin;
    @BindView(R.id.tv_take_cash)
    SuperTextView tvTakeCash;
    /**
     * Sent as the "method" parameter. It starts at "1" to match the alipay checkbox, and only
     * onViewClicked changes it, to "1" or "2".
     */
    private String method = "1"; // 提现方式  1=支付宝   2=微信

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_take_cash;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.take_cash);
        // The WeChat row is hidden here, so this screen offers the alipay choice, and method keeps
        // its default "1" unless cb_weixin is clicked.
        relWeixin.setVisibility(View.GONE);
        // Both keys are written by the submit branch of onViewClicked, so a later visit starts
        // with the last name and account that passed their checks. An empty stored value leaves
        // the field untouched.
        String nameStr = (String) SharedPreferencesUtils.getParam(this, "helen_sp_file_name", "");
        String accountStr = (String) SharedPreferencesUtils.getParam(this, "helen_sp_file_account", "");
        if (!TextUtils.isEmpty(nameStr)) {
            etAccountName.setText(nameStr);
        }
        if (!TextUtils.isEmpty(accountStr)) {
            etAccount.setText(accountStr);
        }
        //显示余额
        RefreshMoneyUtils refreshMoneyUtils = new RefreshMoneyUtils();
        refreshMoneyUtils.refreshMoneyApi(this);
        refreshMoneyUtils.setOnResultListener(new RefreshMoneyUtils.OnResultListener() {
            @Override
            public void onResult(double money, int jinbao) {
                // Shows the raw double, so a balance of 12.5 reads "12.5" and 10 reads "10.0"; the
                // jinbao argument is ignored.
                tvCurrentBalance.setText(money + "");
            }
        });
    }

    @Override
    protected void updateViews() {
    }

    @OnClick({R.id.cb_zhifubao, R.id.cb_weixin, R.id.tv_take_cash})
    public void onViewClicked(View view) {
        String accountNameStr;
        String accountStr;
        String moneyStr;
        String currentBalanceStr;
        switch (view.getId()) {
            // Each checkbox click checks its own box and clears the other, so the pair behaves
            // like radio buttons and method matches the box last clicked.
            case R.id.cb_zhifubao:
                method = "1";
                cbZhifubao.setChecked(true);
                cbWeixin.setChecked(false);
                break;
            case R.id.cb_weixin:
                method = "2";
                cbWeixin.setChecked(true);
                cbZhifubao.setChecked(false);
                break;
            case R.id.tv_take_cash:
                accountNameStr = etAccountName.getText().toString().trim();
                accountStr = etAccount.getText().toString().trim();
                moneyStr = etAmount.getText().toString().trim();
                currentBalanceStr = tvCurrentBalance.getText().toString().trim();
                // Values were trimmed above, so text of only spaces counts as empty. Checks run in
                // the order name, account, amount; the first empty field takes focus, shows a long
                // toast, and stops the click with no request sent.
                if (TextUtils.isEmpty(accountNameStr)) {
                    etAccountName.requestFocus();
                    MToast.makeTextLong(this, "请输入账号姓名").show();
                    return;
                }
                if (TextUtils.isEmpty(accountStr)) {
                    etAccount.requestFocus();
                    MToast.makeTextLong(this, "请输入提现账号").show();
                    return;
                }
                //存储本地，以便下次使用直接显示
                SharedPreferencesUtils.setParam(this, "helen_sp_file_name", accountNameStr);
                SharedPreferencesUtils.setParam(this, "helen_sp_file_account", accountStr);
                if (TextUtils.isEmpty(moneyStr)) {
                    etAmount.requestFocus();
                    MToast.makeTextLong(this, "请输入提现金额").show();
                    return;
                }
                // The amount is passed on as the trimmed text; this method does not parse it as a
                // number.
                taskCashApi(accountNameStr, accountStr, moneyStr);
                break;
        }
    }

    //提现
    private void taskCashApi(String name, String account, String money) {
        // Shown here and dismissed in the callback's onCompleted.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // Precondition: UserHelper must hold a login entity, since getId is called on it directly;
        // the id is sent as a string.
        params.put("userid", "" + UserHelper.getInstance().getloginEntity(this).getId());
        params.put("name", name);
        params.put("account", account);
        params.put("money", money);
        params.put("method", method);
        EasyHttp.post("api/jsonapi/takecash")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "提现失败==" + e.toString());
                        MToast.makeTextShort(TakeCashActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.e("yang", "提现成功==" + s);
                        // The reply is read as JSON with an integer code and a msg string. For
                        // example, {"code":0} shows the pending-review toast and closes the
                        // screen, while {"code":1,"msg":"..."} shows msg and keeps the form open.
                        int code = JsonUtil.getJsonValuesInt(s, "code");
                        String msg = JsonUtil.getJsonValuesString(s, "msg");
                        if (code == 0) {
                            MToast.makeTextShort(TakeCashActivity.this, "提现成功,等待审核").show();
                            finish();
                        } else {
                            MToast.makeTextShort(TakeCashActivity.this, msg).show();
                        }
                    }
                });
    }
}
