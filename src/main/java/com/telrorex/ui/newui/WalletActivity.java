/*
 * Shows the user's wallet figures and sends TakeDibs requests. getData posts the user id to Dibs
 * and writes six fields of the parsed WalletEntity into text views; it runs on start and again
 * from tv_dismiss_time. tv_ti_xian posts to TakeDibs, and on code 0 reloads the figures through
 * getData before toasting. tv_lingqian_detail opens LingQianDetailActivity, and img_back finishes
 * the activity.
 */
package com.telrorex.ui.newui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.WalletEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

public class WalletActivity extends BaseActivity {

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_wallet_in;
    }

    @Override
    protected void initInjector() {

    }

    /**
     * Only the TextViews are written in code; the image and SuperTextViews act purely as click
     * targets routed to onViewClicked.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_dismiss_time)
    SuperTextView tvDismissTime;
    @BindView(R.id.tv_lingqian_detail)
    SuperTextView tvLingqianDetail;
    @BindView(R.id.tv_ti_xian)
    SuperTextView tvTiXian;
    @BindView(R.id.tv_lingqin)
    TextView tvLingqin;
    @BindView(R.id.tv_leiji_money)
    TextView tvLeijiMoney;
    @BindView(R.id.tv_zuori_money)
    TextView tvZuoriMoney;
    @BindView(R.id.tv_leiji_ti_xianmoney)
    TextView tvLeijiTiXianmoney;
    @BindView(R.id.tv_leiji_dismiss_money)
    TextView tvLeijiDismissMoney;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @Override
    protected void initViews() {
        // Initial load only; later reloads come from tv_dismiss_time or a successful TakeDibs.
        getData();

    }

    private void getData() {
        mMProgressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", UserHelper.getInstance().getloginEntity(this).getId());

        PostRequest request = EasyHttp
                .post("api/jsonapi/Dibs")
                .params(httpParams);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                MyLog.e("yang", "财富钱包失败==" + e.toString());
                MToast.makeTextLong(WalletActivity.this, getString(R.string.service_error)).show();
            }

            @Override
            public void onSuccess(String s) {
                mMProgressDialog.dismiss();
                MyLog.d("yang", "s==" + s);
                // An empty or null body leaves the previous figures in place.
                if (!TextUtils.isEmpty(s)) {
                    WalletEntity walletEntity = new Gson().fromJson(s, WalletEntity.class);
                    // Concatenating with "" turns each getter result into a string whatever its
                    // type, so 12.5 shows as "12.5"; setText given a bare int would instead treat
                    // it as a resource id.
                    tvLingqin.setText(""+walletEntity.getOkMoney());//可提现
                    tvLeijiMoney.setText(""+walletEntity.getSumMoney());//累计收入(元)
                    tvZuoriMoney.setText(""+walletEntity.getYesterdayMoney());//昨日收入(元)
                    tvLeijiTiXianmoney.setText(""+walletEntity.getTixianMoney());//累计已提现(元)
                    tvLeijiDismissMoney.setText(""+walletEntity.getXiaoshiMoney());//累计小时返金额(元)
                    // The hour value gets the hour suffix appended, so 3 shows as "3小时".
                    tvTime.setText(walletEntity.getHour()+"小时");//返利刷新时间记录

                }
            }
        });
    }

    @Override
    protected void updateViews() {

    }

    /**
     * One handler serves four ids and dispatches on view.getId(); an id missing from the switch
     * does nothing.
     */
    @OnClick({R.id.img_back, R.id.tv_dismiss_time, R.id.tv_lingqian_detail, R.id.tv_ti_xian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_dismiss_time://返利刷新时间

                // Reuses the initial load to refetch, so this button only refreshes the display.
                getData();


                break;
            case R.id.tv_lingqian_detail://领钱明细
                startActivity(new Intent(this, LingQianDetailActivity.class));
                break;
            case R.id.tv_ti_xian:

                takeDibsApi();


                break;
        }
    }

    /**
     * Uses the same id-only request shape as getData; the server's code and msg decide the
     * outcome.
     */
    private void takeDibsApi() {

        mMProgressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", UserHelper.getInstance().getloginEntity(this).getId());

        PostRequest request = EasyHttp
                .post("api/jsonapi/TakeDibs")
                .params(httpParams);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {
                MyLog.e("yang", "提现失败==" + e.toString());
                MToast.makeTextLong(WalletActivity.this, getString(R.string.service_error)).show();
            }

            @Override
            public void onSuccess(String s) {
                mMProgressDialog.dismiss();
                MyLog.d("yang", "s==" + s);
                int code = JsonUtil.getJsonValuesInt(s, "code");
                String msg = JsonUtil.getJsonValuesString(s, "msg");
                // On success, getData starts a second request that redraws the figures, and the
                // toast appears without waiting for it.
                if (code == 0) {
                    getData();
                    MToast.makeTextLong(WalletActivity.this, "提现成功").show();
                } else {
                    MToast.makeTextLong(WalletActivity.this, msg).show();

                }
            }
        });


    }


}
