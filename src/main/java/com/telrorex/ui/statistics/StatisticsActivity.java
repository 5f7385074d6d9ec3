/*
 * Shows the logged-in user's running totals. initViews sets the title and immediately posts the
 * stored user id to the statistics endpoint. When the response's code is 0, two counts and three
 * money values are copied as strings from the JSON into the five text views. Any other code shows
 * the response's msg as a toast. The BaseActivity progress dialog covers the request and closes in
 * onCompleted.
 */
package com.telrorex.ui.statistics;

import android.widget.TextView;

import butterknife.BindView;

import com.telrorex.db.UserHelper;
import com.telrorex.global.Constants;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

//累计统计
public class StatisticsActivity extends BaseActivity {

    /**
     * Filled from the response keys recoveryCount, helpCount, orderMoney, jinbao and money
     * respectively.
     */
    @BindView(R.id.tv_count1)
    TextView tvCount1;
    @BindView(R.id.tv_count2)
    TextView tvCount2;
    @BindView(R.id.tv_money1)
    TextView tvMoney1;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_money3)
    TextView tvMoney3;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("我的爱心荣誉证书");
        statisticsApi();
    }

    @Override
    protected void updateViews() {

    }

    private void statisticsApi() {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // The id comes from the stored login entity, so this screen expects a user to be logged
        // in.
        params.put("id", UserHelper.getInstance().getloginEntity(this).getId());
        EasyHttp.post(Constants.API_JSONAPI_USERSTATISTICS)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "累计统计失败==" + e.toString());
                        MToast.makeTextShort(StatisticsActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // 0 is the only code treated as success; every other value goes to the msg
                        // branch.
                        int code = JsonUtil.getJsonValuesInt(response, "code");
                        if (code == 0) {
                            // Values are placed in the views as returned, with no formatting or
                            // number parsing.
                            tvCount1.setText(JsonUtil.getJsonValuesString(response, "recoveryCount"));
                            tvCount2.setText(JsonUtil.getJsonValuesString(response, "helpCount"));
                            tvMoney1.setText(JsonUtil.getJsonValuesString(response, "orderMoney"));
                            tvMoney2.setText(JsonUtil.getJsonValuesString(response, "jinbao"));
                            tvMoney3.setText(JsonUtil.getJsonValuesString(response, "money"));
                        } else {
                            // The server's own msg text is shown on a non-zero code.
                            MToast.makeTextShort(StatisticsActivity.this, JsonUtil.getJsonValuesString(response, "msg")).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closes the dialog opened at the start of statisticsApi.
                        mMProgressDialog.dismiss();
                    }
                });
    }
}
