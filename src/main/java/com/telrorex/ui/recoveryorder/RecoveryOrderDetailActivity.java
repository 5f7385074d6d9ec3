/*
 * Shows the details of one recovery order. The order id comes from the "id" intent extra and is
 * posted to the detail endpoint as "sid". The JSON reply is checked for a zero "code", parsed into
 * a `RecoveryDetailEntity`, and written into the bound views. The numeric state picks the status
 * text and whether a dismissal reason is shown. The item type string picks the content of the
 * weight and quality rows. A progress dialog covers the request until `onError` or `onCompleted`
 * dismisses it.
 */
package com.telrorex.ui.recoveryorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrorex.entity.RecoveryDetailEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class RecoveryOrderDetailActivity extends BaseActivity {

    @BindView(R.id.tv_recovery_order_status)
    TextView tvRecoveryOrderStatus;
    @BindView(R.id.tv_dismissal)
    TextView tvDismissal;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.img_address_right)
    ImageView imgAddressRight;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_note)
    TextView tvNote;

    /**
     * Order id taken from the launching intent and sent as the "sid" request parameter.
     */
    private String sid;

    @Override
    protected void initInjector() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_recovery_detail;
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected void initViews() {
        // The address row is display-only here, so its navigation arrow is hidden.
        imgAddressRight.setVisibility(View.GONE);
        sid = getIntent().getStringExtra("id");
        // Runs once per screen creation, because `updateViews` is empty.
        recoveryDetailApi();
    }

    private void recoveryDetailApi() {
        // Dismissed in onCompleted, which runs after success, or in onError.
        mMProgressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("sid", sid);
        EasyHttp.post("api/jsonapi/RecoveryDetail")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        MToast.makeTextShort(RecoveryOrderDetailActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.e("yang", "回收详情==" + s);
                        // Reads "code" and "msg" from the raw reply before any parsing. Only code
                        // 0 fills the screen; any other code shows the server's msg instead.
                        int code = JsonUtil.getJsonValuesInt(s, "code");
                        String msg = JsonUtil.getJsonValuesString(s, "msg");
                        if (code == 0) {
                            Gson gson = new GsonBuilder().create();
                            // The whole reply, not a nested data node, is mapped onto the entity.
                            RecoveryDetailEntity recoveryDetailEntity = gson.fromJson(s, RecoveryDetailEntity.class);
                            String type = recoveryDetailEntity.getType();
                            // The title is the item type plus a fixed suffix, so it changes with
                            // each order's type.
                            getToolbarTitle().setText(type + "详情");

                            int state = recoveryDetailEntity.getState();
                            // States 1 to 3 hide the dismissal line. Only state 4 shows it,
                            // followed by the server's dismissal text. Any other state leaves the
                            // status text and dismissal line as the layout set them.
                            switch (state) {
                                case 1:
                                    tvRecoveryOrderStatus.setText("待处理");
                                    tvDismissal.setVisibility(View.GONE);
                                    break;
                                case 2:
                                    tvRecoveryOrderStatus.setText("正在回收");
                                    tvDismissal.setVisibility(View.GONE);
                                    break;
                                case 3:
                                    tvRecoveryOrderStatus.setText("回收完毕");
                                    tvDismissal.setVisibility(View.GONE);
                                    break;
                                case 4:
                                    tvRecoveryOrderStatus.setText("申请失败");
                                    tvDismissal.setVisibility(View.VISIBLE);
                                    tvDismissal.setText("驳回理由:" + recoveryDetailEntity.getDismissal());
                                    break;
                            }

                            tvName.setText("收货人: " + recoveryDetailEntity.getName());
                            tvPhone.setText(recoveryDetailEntity.getPhone());
                            tvDetailAddress.setText("收货地址: " + recoveryDetailEntity.getAddress());
                            tvType.setText("物品分类: " + recoveryDetailEntity.getType());
                            tvGoodName.setText("物品名称: " + recoveryDetailEntity.getClassname());
                            tvTime.setText("预约时间: " + recoveryDetailEntity.getTime());
                            tvNote.setText("备       注: " + recoveryDetailEntity.getRemarks());
                            // The weight row shows different content per type. Clothes and
                            // recyclable waste show the weight. Electronics show the content
                            // field. Furniture shows the quality. Books show the weight and also
                            // keep the separate quality row and divider; every other listed type
                            // hides those two. A type matching none of the cases leaves both rows
                            // as laid out.
                            switch (type) {
                                case "回收旧衣服":
                                    tvWeight.setText("重       量: " + recoveryDetailEntity.getWeight());
                                    tvQuality.setVisibility(View.GONE);
                                    viewLine.setVisibility(View.GONE);
                                    break;
                                case "回收电子产品":
                                    tvWeight.setText("产品信息: " + recoveryDetailEntity.getContent());
                                    tvQuality.setVisibility(View.GONE);
                                    viewLine.setVisibility(View.GONE);
                                    break;
                                case "回收书籍":
                                    tvWeight.setText("重       量: " + recoveryDetailEntity.getWeight());
                                    tvQuality.setText("成      色: " + recoveryDetailEntity.getQuality());
                                    break;
                                case "回收家具":
                                    tvWeight.setText("成      色: " + recoveryDetailEntity.getQuality());
                                    tvQuality.setVisibility(View.GONE);
                                    viewLine.setVisibility(View.GONE);
                                    break;
                                case "可回收垃圾":
                                    tvWeight.setText("重       量: " + recoveryDetailEntity.getWeight());
                                    tvQuality.setVisibility(View.GONE);
                                    viewLine.setVisibility(View.GONE);
                                    break;
                            }
                        } else {
                            // Non-zero codes show the server's own message and leave the views
                            // empty.
                            MToast.makeTextShort(RecoveryOrderDetailActivity.this, msg).show();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Dismisses the dialog that `recoveryDetailApi` showed before posting.
                        mMProgressDialog.dismiss();
                    }
                });
    }
}
