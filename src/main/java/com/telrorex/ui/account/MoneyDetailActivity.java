/*
 * Shows the details of one money record. initViews reads the record id from the "iid" intent extra
 * and calls moneyDetailApi. That method posts the record id with the logged-in user's id, and on
 * success parses the returned data into a MoneyListEntity.ListBean and fills the four bound text
 * views. The progress dialog opened before the request is closed in onCompleted.
 */
package com.telrorex.ui.account;

import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.MoneyListEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

/*
 * 描述	      金豆/余额详情
 */

public class MoneyDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_method)
    TextView tvMethod;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    /**
     * Record id taken from the launching intent. It is 0 when the extra is absent, and it is still
     * sent unchanged.
     */
    private int iid;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_money_detail;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        // MoneyListActivity puts the clicked item's getId() under this same key.
        iid = getIntent().getIntExtra("iid", 0);
        getToolbarTitle().setText("详情");
        moneyDetailApi();
    }

    @Override
    protected void updateViews() {

    }

    private void moneyDetailApi() {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // Both ids are sent as strings by prefixing "", so an id of 42 is sent as "42".
        params.put("id", "" + UserHelper.getInstance().getloginEntity(this).getId());
        params.put("iid", "" + iid);
        EasyHttp.post("api/jsonapi/moneyDetail")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "获取金宝余额详情失败==" + e.toString());
                        MToast.makeTextShort(MoneyDetailActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String result) {
                        MyLog.e("yang", "result==" + result);
                        // checkResponseFlag returns the payload to parse, or null; on null the
                        // text views keep whatever the layout gave them.
                        String data = PhoneUtils.checkResponseFlag(MoneyDetailActivity.this, result, TAG);
                        if (data != null) {
                            MoneyListEntity.ListBean item = new Gson().fromJson(data, MoneyListEntity.ListBean.class);
                            tvTitle.setText(item.getTitle());
                            tvTime.setText(item.getTime());
                            // The method is wrapped in brackets, so a method value of "X" is shown
                            // as "[X]".
                            tvMethod.setText("[" + item.getMethod() + "]");
                            tvMoney.setText(item.getMoney());
                        }
                    }
                });
    }

}
