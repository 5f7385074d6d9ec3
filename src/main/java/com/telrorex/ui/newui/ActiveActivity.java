/*
 * Builds a screen of entry points that open web pages or other screens. When the views are set up,
 * it posts a request for a table list, parses the JSON reply into TableEntity items and keeps them
 * in a field. Clicks on rel_1 to rel_7 look up the entry with the matching id and open
 * RoyaltyWebViewActivity with that entry's title and url. The check-in, wallet, team and
 * recovery-car entries open their screens only when checkLoginState() returns true, while rel_8
 * opens CustomerActivity without that check.
 */
package com.telrorex.ui.newui;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.entity.TableEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;

public class ActiveActivity extends BaseActivity {

    @BindView(R.id.tv_check_in)
    TextView tvCheckIn;
    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.rel_1)
    RelativeLayout rel1;
    @BindView(R.id.rel_2)
    RelativeLayout rel2;
    @BindView(R.id.rel_3)
    RelativeLayout rel3;
    @BindView(R.id.rel_4)
    RelativeLayout rel4;
    @BindView(R.id.rel_5)
    RelativeLayout rel5;
    @BindView(R.id.rel_6)
    RelativeLayout rel6;

    /**
     * Holder for the last intent built by gotoWebView; a new intent replaces it each time a page
     * is opened.
     */
    private Intent ti = null;
    /**
     * Stays null until a list request succeeds and parses; gotoWebView does nothing while it is
     * null or empty.
     */
    private List<TableEntity> tableEntityList = null;//获取到的网页列表

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_acvive;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("赚取财富");
        // The list is fetched once per call to initViews, so clicks that arrive before the reply
        // find the list null and open nothing.
        tableListApi();
    }

    @Override
    protected void updateViews() {

    }

    private void tableListApi() {
        // The dialog shown here is dismissed in both onError and onSuccess, so either outcome
        // closes it.
        mMProgressDialog.show();
        EasyHttp.post("api/jsonapi/ShowTableList")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        MToast.makeTextShort(ActiveActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.d("yang", "s===" + s);
                        mMProgressDialog.dismiss();
                        String result = PhoneUtils.checkResponseFlag2(ActiveActivity.this, s, TAG);
                        // A null result skips parsing and leaves the list as it was, which is null
                        // if no earlier request succeeded.
                        if (result != null) {
                            Gson gson = new Gson();
                            // The anonymous TypeToken subclass keeps the generic type
                            // List<TableEntity>, so Gson builds TableEntity elements rather than
                            // generic maps.
                            tableEntityList = gson.fromJson(result, new TypeToken<List<TableEntity>>() {
                            }.getType());
                        }

                    }
                });
    }

    /**
     * One handler serves all twelve ids listed here, and each has its own case; for rel_1 to rel_7
     * the number N is passed to gotoWebView as the id to match.
     */
    @OnClick({R.id.tv_check_in, R.id.tv_wallet, R.id.tv_team, R.id.rel_1,
            R.id.rel_2, R.id.rel_3, R.id.rel_4, R.id.rel_5, R.id.rel_6, R.id.tv_recovery_car,R.id.rel_7,R.id.rel_8})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rel_1:
                gotoWebView(1);
                break;
            case R.id.rel_2:
                gotoWebView(2);
                break;
            case R.id.rel_3:
                gotoWebView(3);
                break;
            case R.id.rel_4:
                gotoWebView(4);
                break;
            case R.id.rel_5:
                gotoWebView(5);
                break;
            case R.id.rel_6:
                gotoWebView(6);
                break;
            case R.id.rel_7:
                gotoWebView(7);
                break;
            case R.id.rel_8:
                Intent intent4=new Intent(this,CustomerActivity.class);
                startActivity(intent4);
                break;
            case R.id.tv_recovery_car:
                // For this and the next three login-gated cases, nothing starts when
                // checkLoginState() returns false.
                if (checkLoginState()) {
                    Intent intent = new Intent(this, MyRecoveryCarActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_check_in:
                if (checkLoginState()) {
                    Intent intent1 = new Intent(this, CheckInActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_wallet:
                if (checkLoginState()) {
                    Intent intent2 = new Intent(this, WalletActivity.class);
                    startActivity(intent2);
                }
                break;
            case R.id.tv_team:
                if (checkLoginState()) {
                    Intent intent3 = new Intent(this, TeamActivity.class);
                    startActivity(intent3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到h5界面
     */
    private void gotoWebView(int id) {
        String url = "";
        String title = "";
        // Example: with entries whose ids are 2 and 5, gotoWebView(5) takes the second entry's url
        // and title. gotoWebView(3) finds no match, yet the web screen still opens, with url and
        // title at their initial values. The loop stops at the first match, so a duplicate id
        // resolves to the earliest entry.
        if (tableEntityList != null && tableEntityList.size() > 0) {
            for (int i = 0; i < tableEntityList.size(); i++) {
                if (tableEntityList.get(i).getId() == id) {
                    url = tableEntityList.get(i).getUrl();
                    title = tableEntityList.get(i).getTitle();
                    break;
                }
            }
            ti = new Intent(ActiveActivity.this, RoyaltyWebViewActivity.class);
            // The extras go under the keys "title" and "url"; any receiving screen must use these
            // same keys.
            ti.putExtra("title", title);
            ti.putExtra("url", url);
            startActivity(ti);
        }
    }
}
