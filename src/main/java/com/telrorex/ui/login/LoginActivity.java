/*
 * Signs a user in either with a phone number and password or through WeChat or QQ via ShareSDK.
 * Phone login checks the inputs and posts to the login endpoint with type "2". Third-party login
 * first drops any existing authorisation and requests the platform profile. The result goes
 * through a Handler to shareSdkLoginApi, which posts the platform user id with type "1". An
 * accepted login stores the credentials and the raw profile, sets the logged-in flag, opens the
 * main screen and finishes the tracked activities. A rejected third-party login opens phone
 * binding instead.
 */
package com.telrorex.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.coorchice.library.SuperTextView;
import com.google.gson.GsonBuilder;
import com.telrorex.db.UserHelper;
import com.telrorex.db.UserTable;
import com.telrorex.entity.LoginRegisterEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.ui.MainActivity;
import com.telrorex.ui.userinfo.BindPhoneActivity;
import com.telrorex.utils.ActivityHelper;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.MyEditText;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    MyEditText etPhone;
    @BindView(R.id.et_password)
    MyEditText etPassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_login)
    SuperTextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_wechat_login)
    TextView tvWechatLogin;
    @BindView(R.id.tv_qq_login)
    TextView tvQqLogin;

    /**
     * The message code that carries a completed authorisation from the ShareSDK listener to the
     * handler.
     */
    private static final int MSG_AUTH_COMPLETE = 1;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.login);
        // Pre-fills each field from the last stored user only when that value is non-null.
        // setSelection places the cursor at the end of the text.
        UserTable user = UserHelper.getInstance().getLastLoginUser();
        if (user != null) {
            if (user.getUserAccount() != null) {
                etPhone.setText(user.getUserAccount());
                etPhone.setSelection(user.getUserAccount().length());
            }
            if (user.getUserPassword() != null) {
                etPassword.setText(user.getUserPassword());
                etPassword.setSelection(user.getUserPassword().length());
            }
        }
        // The toolbar's back arrow simply closes this screen.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void updateViews() {

    }

    /**
     * One handler covers five views: navigation to password recovery or registration, phone login,
     * and the two third-party logins.
     */
    @OnClick({R.id.tv_forget_password, R.id.tv_login, R.id.tv_register, R.id.tv_wechat_login, R.id.tv_qq_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_password:
                startActivity(new Intent(LoginActivity.this, FindPasswordActivity.class));
                break;
            case R.id.tv_login:
                // Checks run in this order and stop at the first failure: empty phone, bad phone
                // format, then empty password.
                String phone = etPhone.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    MToast.makeTextShort(this, "手机号不能为空").show();
                    etPhone.requestFocus();
                    return;
                }
                if(!PhoneUtils.isMobileNO(phone)){
                    MToast.makeTextShort(this,"手机号格式错误").show();
                    etPhone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    MToast.makeTextShort(this, "密码不能为空").show();
                    etPassword.requestFocus();
                    return;
                }
                //登录
                loginApi("2", phone, password);

                break;
            case R.id.tv_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.tv_wechat_login:
                shareSdkApiLogin(Wechat.NAME);
                break;
            case R.id.tv_qq_login:
                shareSdkApiLogin(QQ.NAME);

                break;
        }
    }

    //登录
    private void loginApi(final String type, final String phone, final String password) {
        // Unlike the phone-check paths, this request relies on onCompleted alone to dismiss the
        // dialog.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // The type field separates password login ("2") from third-party login ("1", sent by
        // shareSdkLoginApi) on the same endpoint.
        params.put("type", type);
        params.put("id", phone);
        params.put("pwd", password);
        EasyHttp.post("api/jsonapi/login").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                MyLog.d(TAG, "登录失败==" + e.toString());
                MToast.makeTextShort(LoginActivity.this, getString(R.string.service_error)).show();
            }

            @Override
            public void onSuccess(String response) {
                String data = PhoneUtils.checkResponseFlag(LoginActivity.this, response, TAG);
                if (data != null) {

                    
                    // The parsed entity feeds only the log line; what is persisted is the raw data
                    // string passed to saveUserInfo.
                    LoginRegisterEntity loginRegisterEntity = new GsonBuilder().create().fromJson(data, LoginRegisterEntity.class);

                    MyLog.d("yang", "1id=" + loginRegisterEntity.getId());
                    // Credentials and profile are saved before the logged-in flag is set.
                    UserHelper.getInstance().saveUserAuth(phone, password, true);
                    UserHelper.getInstance().saveUserInfo(LoginActivity.this, data);

                    MyLog.d("yang", "2id=" + UserHelper.getInstance().getloginEntity(LoginActivity.this).getId());
                    UserHelper.getInstance().setIsLogined(true);
                    // Main is started before the tracked activities are finished, so the launch
                    // uses a live context.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    ActivityHelper.getInstance().finishAllActivity();

                }
            }
        });
    }

    //第三方登录
    private void shareSdkApiLogin(String name) {
        mMProgressDialog.show();
        // The name argument selects the platform, either Wechat.NAME or QQ.NAME.
        Platform plat = ShareSDK.getPlatform(name);
        //如果授权过先移除
        plat.isClientValid();
        // An existing authorisation is removed first, so every tap goes through a fresh
        // authorisation.
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        //授权回调监听
        plat.setPlatformActionListener(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                // Each of the three callbacks dismisses the dialog shown at the start of this
                // method.
                mMProgressDialog.dismiss();
                MyLog.e("ShareSDK", "onComplete ---->  登录成功" + platform.getDb().exportData());
                // Instead of calling the server directly, onComplete hands the platform to the
                // handler in msg.obj with what set to MSG_AUTH_COMPLETE.
                Message msg = new Message();
                msg.what = MSG_AUTH_COMPLETE;
                msg.getData().putString("platform", platform.toString());
                msg.obj = platform;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                mMProgressDialog.dismiss();
                MToast.makeTextLong(LoginActivity.this, throwable.getMessage()).show();
                Log.d("ShareSDK", "onError ---->  登录失败" + throwable.toString());
                Log.d("ShareSDK", "onError ---->  登录失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK", "onError ---->  登录失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                mMProgressDialog.dismiss();
                MToast.makeTextLong(LoginActivity.this, "登录取消").show();

            }
        });
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(false);
        //获取用户资料
        plat.showUser(null);
    }


    // 消息处理
    Handler handler = new Handler(new Handler.Callback() {
        // The handler is created while the activity is being constructed, so it processes messages
        // on that thread's looper. As a result, shareSdkLoginApi runs there no matter which thread
        // delivered onComplete.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTH_COMPLETE: {
                    // 授权完成

                    Platform plat = (Platform) msg.obj;
                    // User id, name and avatar come from the platform's local store, which is
                    // filled by the authorisation that just finished.
                    String id = plat.getDb().getUserId();
                    String name = plat.getDb().getUserName();
                    String img = plat.getDb().getUserIcon();
                    MyLog.e("yang", "userId===" + id);
                    MyLog.e("yang", "nickname===" + name);
                    MyLog.e("yang", "icon===" + img);
                    shareSdkLoginApi(id, name, img);
                }
                break;

            }
            // Returning false also lets the Handler's own handleMessage run; it is not overridden
            // here.
            return false;
        }
    });

    //第三方账号登录，未绑定时跳转绑定手机号
    private void shareSdkLoginApi(final String userId, final String name, final String img) {
        mMProgressDialog.show();

        HttpParams params = new HttpParams();
        // Third-party login sends only the platform user id, with type "1".
        params.put("type", "1");
        params.put("id", userId);
        EasyHttp.post("api/jsonapi/login").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                MyLog.d(TAG, "注册失败==" + e.toString());
                MToast.makeTextShort(LoginActivity.this, getString(R.string.service_error)).show();
            }

            @Override
            public void onSuccess(String response) {
                String data = PhoneUtils.checkResponseFlag(LoginActivity.this, response, TAG);
                // Every non-null result is handled as a known account. Every null result, for
                // whatever reason, sends the user to phone binding with the platform id, name and
                // avatar.
                if (data != null) {

                    LoginRegisterEntity loginRegisterEntity = new GsonBuilder().create().fromJson(data, LoginRegisterEntity.class);

                    MyLog.d("yang", "1id=" + loginRegisterEntity.getId());
                    // Empty strings are stored as credentials because this account has no phone
                    // password on the device.
                    UserHelper.getInstance().saveUserAuth("", "", true);
                    UserHelper.getInstance().saveUserInfo(LoginActivity.this, data);

                    UserHelper.getInstance().setIsLogined(true);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    ActivityHelper.getInstance().finishAllActivity();

                } else {
                    Intent intent = new Intent(LoginActivity.this, BindPhoneActivity.class);
                    intent.putExtra("id", userId);
                    intent.putExtra("name", name);
                    intent.putExtra("img", img);

                    startActivity(intent);
                }
            }
        });
    }
}
