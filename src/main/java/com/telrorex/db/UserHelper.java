/*
 * Remembers the last login account in an xUtils database table and keeps per-account data in
 * shared preferences, keyed by the account plus a constant suffix. The account row and the parsed
 * login entity are both cached in memory after the first read. getUserAccount feeds every
 * preference key, so saveUserAuth must run before the other writes for them to land under the new
 * account. Everything here relies on App.getContext, so App.onCreate must have run first.
 */
package com.telrorex.db;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telrorex.App;
import com.telrorex.entity.LoginRegisterEntity;
import com.telrorex.global.Constants;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.SharedPreferencesUtils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class UserHelper {
    private static final String TAG = "UserHelper";
    private static UserHelper instance;
    private LoginRegisterEntity loginEntity;
    private UserTable lastLoginUser;

    /**
     * Lazily created under the class lock, so concurrent first calls still share one instance.
     */
    public static synchronized UserHelper getInstance() {
        if (instance == null) {
            instance = new UserHelper();
        }
        return instance;
    }

    private DbManager getDb() {
        return x.getDb(new DbManager.DaoConfig().setDbName(Constants.DB_NAME).setDbVersion(Constants.APP_DB_VERSION));
    }

    public UserTable getLastLoginUser() {
        if (lastLoginUser == null) {
            try {
                // findFirst yields null on an empty table, which leaves the cache null, so the
                // next call queries the database again.
                lastLoginUser = getDb().findFirst(UserTable.class);
            } catch (DbException e) {
                MyLog.e(TAG, "读取登录账号失败==" + e.toString());
            }
        }
        return lastLoginUser;
    }

    public String getUserAccount() {
        UserTable user = getLastLoginUser();
        // With no stored user the account is empty, and every key collapses to the bare constant
        // suffix.
        return user == null ? "" : user.getUserAccount();
    }

    public void saveUserAuth(String account, String password, boolean isLogined) {
        // The row always has id 1, so saveOrUpdate replaces the previous account instead of adding
        // a second one.
        lastLoginUser = new UserTable(account, password);
        try {
            getDb().saveOrUpdate(lastLoginUser);
        } catch (DbException e) {
            MyLog.e(TAG, "保存登录账号失败==" + e.toString());
        }
        // Runs after lastLoginUser is replaced, so the flag is written under the new account's
        // key.
        setIsLogined(isLogined);
    }

    public void saveUserInfo(Context context, String loginDataJson) {
        SharedPreferencesUtils.setParam(App.getContext(), getUserAccount() + Constants.SHARED_PREFERENCES_KEY_LOGIN_MODEL, loginDataJson);
        loginEntity = new Gson().fromJson(loginDataJson, LoginRegisterEntity.class);
    }

    public LoginRegisterEntity getloginEntity(Context context) {
        if (loginEntity == null) {
            String json = (String) SharedPreferencesUtils.getParam(App.getContext(), getUserAccount() + Constants.SHARED_PREFERENCES_KEY_LOGIN_MODEL, "");
            if (!TextUtils.isEmpty(json)) {
                loginEntity = new Gson().fromJson(json, LoginRegisterEntity.class);
            }
        }
        return loginEntity;
    }

    public void setloginEntity(Context context, LoginRegisterEntity entity) {
        loginEntity = entity;
        String key = getUserAccount() + Constants.SHARED_PREFERENCES_KEY_LOGIN_MODEL;
        if (entity == null) {
            SharedPreferencesUtils.remove(key);
        } else {
            SharedPreferencesUtils.setParam(App.getContext(), key, new Gson().toJson(entity));
        }
    }

    public boolean isLogined() {
        return (Boolean) SharedPreferencesUtils.getParam(App.getContext(), getUserAccount() + Constants.SHARED_PREFERENCES_KEY_AUTH_KEY_STORAGE, false);
    }

    public void setIsLogined(boolean isLogined) {
        SharedPreferencesUtils.setParam(App.getContext(), getUserAccount() + Constants.SHARED_PREFERENCES_KEY_AUTH_KEY_STORAGE, isLogined);
    }
}
