/*
 * Lets a logged-in user replace the bound phone number. It shows the current number from the
 * stored login entity, checks a new number, asks the server for an SMS code, then posts the number
 * and code to the bind endpoint. Both button clicks reach onViewClicked, which checks the input
 * before calling getMsgCodeApi or bindPhone. Each request shows mMProgressDialog and dismisses it
 * when the call ends. A successful code request starts the shared 60-second timer that locks the
 * send button, and a successful bind drops the saved login and sends the user to LoginActivity.
 */
package com.telrorex.ui.userinfo;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.LoginRegisterEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.ui.login.LoginActivity;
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

//修改手机号
public class UpdateBindPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    MyEditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.tv_bind)
    SuperTextView tvBind;
    /**
     * Used only to show the current phone; bindPhone reads the login entity again from UserHelper
     * instead of using this field.
     */
    private LoginRegisterEntity loginRegisterEntity;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_update_bind_phone;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.update_bind_phone);
        // Can be null when no login is saved; the current-phone label then keeps whatever the
        // layout gives it.
        loginRegisterEntity = UserHelper.getInstance().getloginEntity(this);
        if (loginRegisterEntity != null) {
            tvPhone.setText(loginRegisterEntity.getPhone());
        }
    }

    @Override
    protected void updateViews() {

    }


    @OnClick({R.id.tv_get_sms_code, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_sms_code:
                // The number is trimmed so that surrounding spaces neither pass the empty check
                // nor reach the server.
                String phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MToast.makeTextShort(UpdateBindPhoneActivity.this, "手机号不能为空").show();
                    etPhone.requestFocus();
                    return;
                }
                // PhoneUtils.isMobileNO decides the format; on failure focus goes back to the
                // phone field so the user can correct it.
                if (!PhoneUtils.isMobileNO(phone)) {
                    MToast.makeTextShort(UpdateBindPhoneActivity.this, "手机号格式错误").show();
                    etPhone.requestFocus();
                    return;
                }
                getMsgCodeApi(phone);
                break;
            case R.id.tv_bind:
                // The bind path checks the phone again instead of reusing the number the code was
                // sent to, so if the field is edited after requesting a code, the new value is
                // sent.
                phone = etPhone.getText().toString().trim();
                String smsCode = etSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MToast.makeTextShort(UpdateBindPhoneActivity.this, "手机号不能为空").show();
                    etPhone.requestFocus();
                    return;
                }
                if (!PhoneUtils.isMobileNO(phone)) {
                    MToast.makeTextShort(UpdateBindPhoneActivity.this, "手机号格式错误").show();
                    etPhone.requestFocus();
                    return;
                }
                // Only emptiness is checked here; whether the code matches is left to the server.
                if (TextUtils.isEmpty(smsCode)) {
                    MToast.makeTextShort(UpdateBindPhoneActivity.this, "验证码不能为空").show();
                    etSmsCode.requestFocus();
                    return;
                }
                bindPhone(phone, smsCode);
                break;
        }
    }

    private void bindPhone(String phone, String smsCode) {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // The user id comes from the login entity stored in UserHelper at the moment of the
        // request.
        params.put("userid", UserHelper.getInstance().getloginEntity(UpdateBindPhoneActivity.this).getId());
        params.put("phone", phone);
        params.put("code", smsCode);
        EasyHttp.post("api/jsonapi/BindPhone")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Both onCompleted and onError dismiss the dialog, so it closes however
                        // the call ends.
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.e("mika", "绑定手机号失败==" + e.toString());
                        MToast.makeTextShort(UpdateBindPhoneActivity.this, getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Only a non-null result from checkResponseFlag counts as success; a null
                        // result leaves the user on this screen, and nothing else is done here.
                        String strData = PhoneUtils.checkResponseFlag(UpdateBindPhoneActivity.this, response, TAG);
                        if (strData != null) {
                            //修改成功退出登录
                            MToast.makeTextShort(UpdateBindPhoneActivity.this, "修改成功,请重新登录").show();
                            // After the phone changes, the session is dropped: activities are
                            // finished, the login entity is set to null and the logged-in flag is
                            // cleared. LoginActivity is started last, so the user has to sign in
                            // again.
                            ActivityHelper.getInstance().finishAllActivity();
                            UserHelper.getInstance().setloginEntity(UpdateBindPhoneActivity.this, null);
                            UserHelper.getInstance().setIsLogined(false);
                            startActivity(new Intent(UpdateBindPhoneActivity.this, LoginActivity.class));
                        }
                    }
                });
    }

    /**
     * Runs 60000 ms with ticks every 1000 ms, and each tick shows whole seconds left. For example,
     * 42300 ms remaining shows "42秒后重新发送". The button stays unclickable until onFinish restores
     * its text, colour and clickability.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetSmsCode.setClickable(false);
            tvGetSmsCode.setText((millisUntilFinished / 1000) + "秒后重新发送");
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.appTipColor));
        }

        @Override
        public void onFinish() {
            tvGetSmsCode.setText(getResources().getString(R.string.get_sms_code));
            tvGetSmsCode.setClickable(true);
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.appThemeColor));

        }
    };

    private void getMsgCodeApi(String phone) {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("id", phone);
        // The phone is sent under "id", and the request carries key = the uppercase MD5 hex of the
        // phone followed by a fixed suffix.
        params.put("key", MD5.getMD5Str(phone + "888888").toUpperCase());
        EasyHttp.post("api/jsonapi/getcode")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "获取验证码失败==" + e.toString());
                        MToast.makeTextShort(UpdateBindPhoneActivity.this, getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String response) {

                        String strData = PhoneUtils.checkResponseFlag(UpdateBindPhoneActivity.this, response, TAG);
                        if (strData != null) {
                            //获取验证码成功，时间倒数
                            timer.start();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from changing tvGetSmsCode after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

}
