/*
 * Handles broadcasts from the push service: every action is logged with a dump of its extras, but
 * only a tapped notification leads to navigation. For a tap, the JSON extra is parsed and its
 * index value picks a screen. That screen is started with FLAG_ACTIVITY_NEW_TASK, because a
 * receiver context is not an activity. The recovery and help screens first go through
 * checkLoginState, which opens the login screen instead when no user is logged in. A malformed
 * extra falls back to the main screen. Other failures, such as a non-numeric product id, are
 * caught, logged, and open nothing.
 */
package com.telrorex.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.telrorex.db.UserHelper;
import com.telrorex.global.Constants;
import com.telrorex.ui.MainActivity;
import com.telrorex.ui.donation.DonationActivity;
import com.telrorex.ui.help.HelpActivity;
import com.telrorex.ui.login.LoginActivity;
import com.telrorex.ui.product.ProductActivity;
import com.telrorex.ui.product.ProductDetailActivity;
import com.telrorex.ui.recoveryclass.RecoveryCommonActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "jpush";
    /**
     * Scratch intent shared by several switch cases. Every case assigns a new intent to it before
     * use, so nothing carries over from one broadcast to the next.
     */
    private Intent ti = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs before the action is checked. If the intent has no extras,
            // getExtras returns null, the dump throws NullPointerException, and the outer catch
            // logs it, so nothing else is done for that intent.
            MyLog.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                MyLog.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                MyLog.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                MyLog.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                // The id is only logged here and is not used anywhere else in the method.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                MyLog.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);


            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                MyLog.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // the "index" value of the extra selects the screen to open
                try {
                    // The EXTRA string must be a JSON object. If parsing fails, the JSONException
                    // branch below opens the main screen instead.
                    JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    MyLog.e("yang", "jpush_json===" + jsonObject);
                    // The index value is matched against fixed labels. A null result would make
                    // the String switch throw NullPointerException, which only the outer catch
                    // logs.
                    String shouldGoTo = JsonUtil.getJsonValuesString(jsonObject.toString(), "index");
                    switch (shouldGoTo) {
                        case "首页":
                            MyLog.e("yang", "首页");
                            Intent mainIntent = new Intent(context, MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(mainIntent);
                            break;
                        case "回收旧衣":
                            MyLog.e("yang", "回收旧衣");
                            // The five recovery labels map in order to iid values 1 to 5. Each
                            // opens RecoveryCommonActivity only after the login check passes.
                            toRecoveryCommonActivity(context, 1);
                            break;
                        case "回收电子产品":
                            MyLog.e("yang", "回收电子产品");
                            toRecoveryCommonActivity(context, 2);
                            break;
                        case "回收书籍":
                            MyLog.e("yang", "回收书籍");
                            toRecoveryCommonActivity(context, 3);
                            break;
                        case "回收家具":
                            MyLog.e("yang", "回收家具");
                            toRecoveryCommonActivity(context, 4);
                            break;
                        case "可回收垃圾":
                            MyLog.e("yang", "可回收垃圾");
                            toRecoveryCommonActivity(context, 5);
                            break;
                        case "爱心捐赠":
                            MyLog.e("yang", "爱心捐赠");
                            ti = new Intent(context, DonationActivity.class);
                            ti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(ti);
                            break;
                        case "大地资源":
                            MyLog.e("yang", "大地资源");
                            ti = new Intent(context, ProductActivity.class);
                            // The three product labels all open ProductActivity and differ only in
                            // the type extra: the string 3, 2 or 1.
                            ti.putExtra("type", "3");
                            ti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(ti);
                            break;
                        case "需要帮助":
                            MyLog.e("yang", "需要帮助");
                            // Help requires a login. When the check fails, checkLoginState has
                            // already opened the login screen and nothing else starts.
                            if (checkLoginState(context)) {
                                ti = new Intent(context, HelpActivity.class);
                                ti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(ti);
                            }
                            break;
                        case "赚取财富":
                            MyLog.e("yang", "赚取财富");
                            ti = new Intent(context, ProductActivity.class);
                            ti.putExtra("type", "2");
                            ti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(ti);
                            break;
                        case "假一赔十":
                            MyLog.e("yang", "假一赔十");
                            ti = new Intent(context, ProductActivity.class);
                            ti.putExtra("type", "1");
                            ti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(ti);
                            break;
                        default:
                            MyLog.e("yang", "商品详情");
                            ti = new Intent(context, ProductDetailActivity.class);
                            // Any label not listed above is read as a numeric product id: index
                            // 105 opens ProductDetailActivity with productId 105 as an int. Text
                            // such as abc makes parseInt throw NumberFormatException, which the
                            // outer catch logs without opening anything.
                            ti.putExtra("productId", Integer.parseInt(shouldGoTo));
                            ti.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(ti);
                            break;
                    }
                } catch (JSONException e) {
                    MyLog.e(TAG, "Get message extra JSON error!");
                    // Fallback for an extra that is not valid JSON: opens the main screen with the
                    // same flags as the explicit main case.
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(mainIntent);
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                MyLog.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                MyLog.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                MyLog.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            MyLog.e(TAG, "[MyReceiver] 处理推送异常" + e.toString());
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Writes each extra on its own line. The notification id and the connection flag are read
        // with typed getters, and the JSON extra is expanded key by key: {"index":"7"} becomes a
        // line ending in value: [index - 7].
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing JSON extra is skipped with an info log and adds no line to
                // the dump.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    MyLog.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    MyLog.e("yang", "jpush_json===" + json);
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra only loses its lines in the dump. onReceive parses the
                    // same string again on its own.
                    MyLog.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * Returns true when a user is logged in. Otherwise it starts LoginActivity with the
     * transmission extra set to false and returns false, so callers skip their own navigation.
     * FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an activity.
     */
    protected boolean checkLoginState(Context context) {
        if (UserHelper.getInstance().isLogined()) {
            return true;
        } else {
            context.startActivity(new Intent(context, LoginActivity.class)
                    .putExtra(Constants.TRANSMISSION_CONTENT_KEY, false)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return false;
        }
    }

    /**
     * position is passed on unchanged as the iid extra, and the recovery screen opens only when
     * checkLoginState returns true.
     */
    private void toRecoveryCommonActivity(Context context, int position) {
        if (checkLoginState(context)) {
            Intent intent = new Intent(context, RecoveryCommonActivity.class);
            intent.putExtra("iid", position);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }

}
