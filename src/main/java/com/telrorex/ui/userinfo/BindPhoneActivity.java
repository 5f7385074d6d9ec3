/*
 * Binds a phone number either for a third-party login or for an already logged-in user. The path
 * depends on whether the launching intent carried an id extra. onViewClicked checks the phone for
 * both buttons, then requests an SMS code or, with a non-empty code, calls bindPhone. The
 * third-party path sends the openid, name and img extras; on success it stores the returned user
 * data, marks the user logged in, opens MainActivity and finishes the activities ActivityHelper
 * tracks. The other path sends the stored user id and returns RESULT_OK. Code requests start the
 * 60-second resend countdown.
 */
package com.telrorex.ui.userinfo;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.telrorex.db.UserHelper;
import com.telrorex.global.Constants;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.ui.MainActivity;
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

//绑定手机号：第三方登录(id,name,img)或已登录用户
public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    MyEditText etPhone;
    @BindView(R.id.et_sms_code)
    MyEditText etSmsCode;
    @BindView(R.id.tv_get_sms_code)
    TextView tvGetSmsCode;
    @BindView(R.id.tv_bind)
    SuperTextView tvBind;

    /**
     * Null selects the logged-in-user path; it is set once in initViews and then only read.
     */
    private String openId;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("绑定手机号");
        // getStringExtra returns null when the extra is absent, which switches bindPhone to the
        // userid branch.
        openId = getIntent().getStringExtra("id");
    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.tv_get_sms_code, R.id.tv_bind})
    public void onViewClicked(View view) {
        // Both buttons go through these phone checks first; a failure shows a toast, focuses the
        // field and returns before the switch.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            MToast.makeTextShort(this, "手机号不能为空").show();
            etPhone.requestFocus();
            return;
        }
        if (!PhoneUtils.isMobileNO(phone)) {
            MToast.makeTextShort(this, "手机号格式错误").show();
            etPhone.requestFocus();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_get_sms_code:
                getMsgCodeApi(phone);
                break;
            case R.id.tv_bind:
                // Only the SMS code is checked here, because binding sends no password.
                String smsCode = etSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    MToast.makeTextShort(this, "验证码不能为空").show();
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
        // The third-party branch also reads name and img from the intent at send time; the other
        // branch needs a stored login for its user id.
        if (openId != null) {
            params.put("openid", openId);
            params.put("name", getIntent().getStringExtra("name"));
            params.put("img", getIntent().getStringExtra("img"));
        } else {
            params.put("userid", UserHelper.getInstance().getloginEntity(this).getId());
        }
        params.put("phone", phone);
        params.put("code", smsCode);
        EasyHttp.post(Constants.API_JSONAPI_BINDPHONE).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                MyLog.e(TAG, "绑定手机号失败==" + e.toString());
                MToast.makeTextShort(BindPhoneActivity.this, getString(R.string.service_error)).show();
            }

            @Override
            public void onSuccess(String response) {
                // On a null result the handler returns, so no toast, no stored data and no
                // navigation follow.
                String data = PhoneUtils.checkResponseFlag(BindPhoneActivity.this, response, TAG);
                if (data == null) {
                    return;
                }
                MToast.makeTextShort(BindPhoneActivity.this, "绑定成功").show();
                if (openId != null) {
                    // Auth flags are saved first, then the response data as user info, and only
                    // then is the login flag set, so the flag follows the stored data.
                    UserHelper.getInstance().saveUserAuth("", "", true);
                    UserHelper.getInstance().saveUserInfo(BindPhoneActivity.this, data);
                    UserHelper.getInstance().setIsLogined(true);
                    // MainActivity is started before ActivityHelper finishes all activities it
                    // tracks.
                    startActivity(new Intent(BindPhoneActivity.this, MainActivity.class));
                    ActivityHelper.getInstance().finishAllActivity();
                } else {
                    // The caller gets RESULT_OK and this screen closes; no user data is rewritten
                    // on this path.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    /**
     * Counts 60,000 ms down in 1,000 ms steps; a tick with 45,300 ms left shows 45 because of
     * integer division.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick so the code button stays locked for the whole countdown.
            tvGetSmsCode.setClickable(false);
            tvGetSmsCode.setText((millisUntilFinished / 1000) + "秒后重新发送");
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.appTipColor));
        }

        @Override
        public void onFinish() {
            // Restores the label, clickability and theme colour, allowing another request.
            tvGetSmsCode.setText(getResources().getString(R.string.get_sms_code));
            tvGetSmsCode.setClickable(true);
            tvGetSmsCode.setTextColor(getResources().getColor(R.color.appThemeColor));
        }
    };

    private void getMsgCodeApi(String phone) {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("id", phone);
        // The key is the upper-cased MD5 of the phone with a fixed suffix appended, sent alongside
        // the phone under id.
        params.put("key", MD5.getMD5Str(phone + "888888").toUpperCase());
        EasyHttp.post(Constants.API_JSONAPI_SMS_CODE).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                MyLog.d(TAG, "获取验证码失败==" + e.toString());
                MToast.makeTextShort(BindPhoneActivity.this, getString(R.string.service_error)).show();
            }

            @Override
            public void onSuccess(String response) {
                // The timer starts only on a success flag, so a failed request leaves the button
                // usable. A locked button also keeps start from being called while the timer runs.
                if (PhoneUtils.checkResponseFlag(BindPhoneActivity.this, response, TAG) != null) {
                    timer.start();
                }
            }
        });
    }
}
