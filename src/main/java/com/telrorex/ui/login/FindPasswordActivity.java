/*
 * Lets a user reset a forgotten password using a phone number and an SMS code. Tapping the
 * get-code view checks the phone number and posts a signed code request; when the reply is
 * accepted, a 60-second countdown locks that view. Tapping commit checks the phone, code and both
 * password fields, then posts the reset. When the reset is accepted, the tracked activities are
 * finished, the stored login is cleared and the login screen opens. The base class's progress
 * dialog is shown before each request and dismissed from that request's callbacks.
 */
package com.telrorex.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.telrorex.db.UserHelper;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.ActivityHelper;
import com.telrorex.utils.MD5;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.MyEditText;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class FindPasswordActivity extends BaseActivity {


    /**
     * Each bound field is assigned by FindPasswordActivity_ViewBinding before its click listeners
     * are attached, and is set back to null by its unbind().
     */
    @BindView(R.id.et_phone)
    MyEditText etPhone;
    @BindView(R.id.et_sms_code)
    MyEditText etSmsCode;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.et_password)
    MyEditText etPassword;
    @BindView(R.id.et_password_again)
    MyEditText etPasswordAgain;
    @BindView(R.id.tv_commit)
    SuperTextView tvCommit;

    @Override
    protected int attachLayoutRes() {
        // This layout must contain every id bound below, because the binding fails on a missing
        // view or a view of the wrong type.
        return R.layout.activity_find_password;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.find_password);
    }

    @Override
    protected void updateViews() {

    }

    /**
     * One handler serves both clickable views and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_get_sms_code, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_sms_code:
                // Input is trimmed, so a phone field holding only spaces counts as empty.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MToast.makeTextShort(this, "手机号不能为空").show();
                    etPhone.requestFocus();
                    return;
                }
                // A request is sent only for a number that passes the format check; otherwise a
                // toast appears and focus returns to the phone field.
                if(PhoneUtils.isMobileNO(phone)){
                    getMsgCodeApi(phone);
                }else {
                    MToast.makeTextShort(this,"手机号格式错误").show();
                    etPhone.requestFocus();
                    return;
                }
                break;
            case R.id.tv_commit:
                String telphone = etPhone.getText().toString().trim();
                String smsCode = etSmsCode.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                String passwordAgain = etPasswordAgain.getText().toString().trim();

                // Checks run in a fixed order and stop at the first failure. For example, an empty
                // code combined with mismatched passwords reports only the empty code and focuses
                // the code field.
                if (TextUtils.isEmpty(telphone)) {
                    MToast.makeTextShort(this, "手机号不能为空").show();
                    etPhone.requestFocus();
                    return;
                }
                if(!PhoneUtils.isMobileNO(telphone)){
                    MToast.makeTextShort(this, "手机号格式错误").show();
                    etPhone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    MToast.makeTextShort(this, "验证码不能为空").show();
                    etSmsCode.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    MToast.makeTextShort(this, "密码不能为空").show();
                    etPassword.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(passwordAgain)) {
                    MToast.makeTextShort(this, "再次输入密码不能为空").show();
                    etPasswordAgain.requestFocus();
                    return;
                }
                // Both values are trimmed before this comparison, so "abc " and "abc" match, and
                // the trimmed value is what gets sent.
                if (!password.equals(passwordAgain)) {
                    MToast.makeTextShort(this, "两次输入的密码不一致").show();
                    etPasswordAgain.requestFocus();
                    return;
                }
                // Reached only after all six checks pass; the password is posted as typed, after
                // trimming, in the pwd field.
                UpdatePwdApi(telphone, smsCode, password);
                break;
        }
    }

    //修改密码
    private void UpdatePwdApi(final String phone, final String code, final String password) {

        // The dialog is dismissed in onCompleted and also in onError, so it closes whichever way
        // the request ends.
        mMProgressDialog.show();

        HttpParams params = new HttpParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("pwd", password);
        EasyHttp.post("api/jsonapi/updatepwd").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                MyLog.d(TAG, "修改密码失败==" + e.toString());
                MToast.makeTextShort(FindPasswordActivity.this, getString(R.string.service_error)).show();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                // A null result counts as a rejected reply, and the method does nothing further.
                String data = PhoneUtils.checkResponseFlag(FindPasswordActivity.this, response, TAG);
                if (data != null) {
                    MToast.makeTextShort(FindPasswordActivity.this, "密码修改成功,请重新登录").show();
                    // This clears the session (tracked activities, stored login entity, logged-in
                    // flag) before opening the login screen, so the user must sign in again with
                    // the new password.
                    ActivityHelper.getInstance().finishAllActivity();
                    UserHelper.getInstance().setloginEntity(FindPasswordActivity.this, null);
                    UserHelper.getInstance().setIsLogined(false);
                    startActivity(new Intent(FindPasswordActivity.this, LoginActivity.class));

                }
            }
        });
    }

    //验证码倒计时
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        // Runs about once a second for 60 seconds and shows whole seconds left using integer
        // division. For example, 41,600 ms remaining displays 41. The view stays unclickable on
        // every tick.
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetSmsCode.setClickable(false);
            tvGetSmsCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.appTipColor));
        }

        @Override
        public void onFinish() {
            // Restores the original label, clickability and theme color when the 60 seconds have
            // elapsed.
            tvGetSmsCode.setText(getResources().getString(R.string.get_sms_code));
            tvGetSmsCode.setClickable(true);
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.appThemeColor));
        }
    };

    //得到验证码
    private void getMsgCodeApi(String phone) {
        mMProgressDialog.show();

        HttpParams params = new HttpParams();
        params.put("id", phone);
        // The key is the MD5 of the phone number followed by a fixed suffix, upper-cased. It
        // travels with the number, which is sent in the id field.
        params.put("key", MD5.getMD5Str(phone + "YOUR_SIGN_SALT").toUpperCase());
        EasyHttp.post("api/jsonapi/getcode").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                MyLog.d(TAG, "获取验证码失败==" + e.toString());
                MToast.makeTextShort(FindPasswordActivity.this, getString(R.string.service_error)).show();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                String data = PhoneUtils.checkResponseFlag(FindPasswordActivity.this, response, TAG);
                if (data != null) {
                    // The countdown starts only on an accepted reply, so a failed or rejected
                    // request leaves the get-code view usable straight away.
                    timer.start();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before teardown so its callbacks do not update views after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
