/*
 * Top-up screen: the user either picks one of six fixed amounts in a 3-column grid or types an
 * amount, chooses a payment method with two check boxes, and taps the recharge button. Picking a
 * grid item clears the typed text, and typing clears the grid pick, so rechargeId and amount hold
 * one choice at a time. rechargeApi posts the user id, the chosen money and pay_method. On code 0
 * it passes the returned "result" string to RxPayUtils for the chosen method. The current balance
 * is fetched once through RefreshMoneyUtils.
 */
package com.telrorex.ui.account;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.telrorex.adapter.RechargeListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.RechargeEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.RxPayUtils;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.MyEditText;
import com.weilu.pay.annotation.WXPay;
import com.weilu.pay.api.RxWxPay;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/*
 * 描述	      充值
 */
@WXPay("com.telrorex.shopping")
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.tv_current_balance)
    TextView tvCurrentBalance;
    @BindView(R.id.et_amount)
    MyEditText etAmount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.cb_zhifubao)
    CheckBox cbZhifubao;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.tv_recharge)
    SuperTextView tvRecharge;

    private RechargeListAdapter rechargeListAdapter;

    private List<RechargeEntity> list = new ArrayList<>();
    /**
     * Trimmed text of etAmount, kept up to date by EditChangedListener; null until the first text
     * change.
     */
    private String amount;  //充值金额
    /**
     * Id of the selected grid item, from 1 to 6, or 0 when none is selected.
     */
    private int rechargeId = 0;
    /**
     * "1" for cb_zhifubao and "2" for cb_weixin, set in onViewClicked.
     */
    private String pay_method = "1";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.recharge);
        initData();

        etAmount.addTextChangedListener(new EditChangedListener());
        etAmount.setSelection(etAmount.getText().toString().length());

        rechargeListAdapter = new RechargeListAdapter(R.layout.item_recharge_list, list);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(rechargeListAdapter);
        rechargeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RechargeEntity rechargeEntity = (RechargeEntity) adapter.getData().get(position);
                // Tapping the selected item again deselects it (position -1, id 0). Tapping
                // another item first clears the typed text, which sets amount to "" through the
                // watcher, and then records the new id and position.
                if (rechargeListAdapter.getSelectedPostion() == position) {
                    rechargeListAdapter.setSelectedPostion(-1);
                    rechargeId = 0;
                } else {
                    etAmount.setText("");
                    rechargeId = rechargeEntity.getId();
                    rechargeListAdapter.setSelectedPostion(position);
                }
                // Full refresh so that the previously selected cell also redraws as unselected.
                rechargeListAdapter.notifyDataSetChanged();
            }
        });

        RefreshMoneyUtils refreshMoneyUtils = new RefreshMoneyUtils();
        refreshMoneyUtils.refreshMoneyApi(this);
        refreshMoneyUtils.setOnResultListener(new RefreshMoneyUtils.OnResultListener() {
            @Override
            public void onResult(double money, int jinbao) {
                // Only money is shown here. money + "" uses Java's default double text, so 12.5
                // shows as "12.5", not "12.50".
                tvCurrentBalance.setText(money + "");
            }
        });
    }

    private void initData() {
        // Ids 1 to 6 follow list order, which rechargeApi relies on: id n sits at index n-1.
        list.add(new RechargeEntity("10", 1));
        list.add(new RechargeEntity("20", 2));
        list.add(new RechargeEntity("50", 3));
        list.add(new RechargeEntity("100", 4));
        list.add(new RechargeEntity("200", 5));
        list.add(new RechargeEntity("500", 6));
    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.cb_zhifubao, R.id.cb_weixin, R.id.tv_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb_zhifubao:
                // The two check boxes act as one choice. The clicked box is forced to checked and
                // the other unchecked, because a plain CheckBox click would otherwise just toggle.
                cbZhifubao.setChecked(true);
                cbWeixin.setChecked(false);
                pay_method = "1";
                break;
            case R.id.cb_weixin:
                pay_method = "2";
                cbWeixin.setChecked(true);
                cbZhifubao.setChecked(false);
                break;
            case R.id.tv_recharge:
                // Needs either typed text or a grid selection. Any non-empty typed text passes and
                // is sent unchanged.
                if (TextUtils.isEmpty(amount) && rechargeId == 0) {
                    MToast.makeTextLong(this, "请选择或者输入充值金额").show();
                } else {
                    rechargeApi();
                }
                break;
        }
    }

    private void rechargeApi() {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("userid", "" + UserHelper.getInstance().getloginEntity(this).getId());
        if (rechargeId != 0) {
            // rechargeId 4 reads list index 3, whose price is "100".
            params.put("money", list.get(rechargeId - 1).getPrice());
        } else {
            params.put("money", amount);
        }
        params.put("pay_method", pay_method);
        MyLog.e("yang", "params==" + params);
        EasyHttp.post("api/jsonapi/recharge")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "充值失败==" + e.toString());
                        MToast.makeTextShort(RechargeActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String result) {
                        MyLog.e("yang", "充值==" + result);
                        int code = JsonUtil.getJsonValuesInt(result, "code");
                        String msg = JsonUtil.getJsonValuesString(result, "msg");
                        if (code == 0) {
                            // The "result" field is handed on unparsed to the payment helper for
                            // the selected method.
                            String data = JsonUtil.getJsonValuesString(result, "result");
                            if (pay_method.equals("1")) {
                                RxPayUtils.aLiPay(RechargeActivity.this, data);
                            } else {
                                RxPayUtils.wechatPay(RechargeActivity.this, data);
                            }
                        } else {
                            MToast.makeTextShort(RechargeActivity.this, msg).show();
                        }
                    }
                });
    }

    /**
     * Keeps amount in step with the edit text. Any non-empty text clears the grid selection, so
     * only the typed amount is sent; empty text leaves rechargeId as it is.
     */
    class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            amount = etAmount.getText().toString().trim();
            if (amount.length() > 0) {
                rechargeListAdapter.setSelectedPostion(-1);
                rechargeListAdapter.notifyDataSetChanged();
                rechargeId = 0;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxWxPay.getInstance().onDestroy();

    }
}
