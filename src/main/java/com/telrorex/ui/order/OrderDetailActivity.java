/*
 * Shows one order's details, fetched by the order id in the intent, and turns the order's server
 * state into the labels and actions of a two-button bottom bar. initViews hides the bar and starts
 * the request. The success callback stores the parsed entity and the state in fields, fills the
 * views, and reveals the buttons that state allows. onViewClicked reads those same two fields to
 * pick an action: it passes a state code and the order id to HandleOrderStatus, or opens the
 * payment or comment screens. The screen closes through HandleOrderStatus's callback or when the
 * comment screen returns RESULT_OK.
 */
package com.telrorex.ui.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.OrderDetailEntity;
import com.telrorex.entity.OrderListEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

/**
 * ButterKnife binds the fields below to views in the layout from attachLayoutRes; mMProgressDialog
 * and TAG are inherited from BaseActivity.
 */
public class OrderDetailActivity extends BaseActivity {

    // 评论成功
    public static final int COMMENTSUCCESS = 0x33;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.img_address_right)
    ImageView imgAddressRight;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.img_product)
    ImageView imgProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_spec)
    TextView tvProductSpec;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_count)
    TextView tvProductCount;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_express_price)
    TextView tvExpressPrice;
    @BindView(R.id.tv_bottom_order_left)
    TextView tvBottomOrderLeft;
    @BindView(R.id.tv_bottom_order_right)
    TextView tvBottomOrderRight;
    @BindView(R.id.ll_order_bottom)
    LinearLayout llOrderBottom;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_expressnum)
    TextView tvExpressnum;
    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.tv_order_send_time)
    TextView tvOrderSendTime;
    @BindView(R.id.tv_order_confirm_time)
    TextView tvOrderConfirmTime;
    /**
     * The count goes in tvUserJinbao, and llJinbao and viewJibaoLine are shown or hidden together
     * depending on whether that value is 0.
     */
    @BindView(R.id.tv_user_jinbao)
    TextView tvUserJinbao;
    /**
     * tvDaijin holds the discard text, and llDaijin and viewDaijinLine are shown or hidden
     * together depending on whether that text is empty.
     */
    @BindView(R.id.tv_daijin)
    TextView tvDaijin;
    @BindView(R.id.ll_jinbao)
    LinearLayout llJinbao;
    @BindView(R.id.view_jibao_line)
    View viewJibaoLine;
    @BindView(R.id.view_daijin_line)
    View viewDaijinLine;
    @BindView(R.id.ll_daijin)
    LinearLayout llDaijin;
    @BindView(R.id.tv_note)
    TextView tvNote;


    /**
     * Order id read from the intent extra "id"; it is sent as the "sid" parameter and appended to
     * the cache key, so each order has its own cache entry.
     */
    private String id;
    /**
     * Null until the first response with code 0, replaced by each later successful response, and
     * read by both branches of onViewClicked.
     */
    private OrderDetailEntity orderDetailEntity;
    /**
     * Starts at 1 and is replaced only by a successful detail response; the bottom bar stays
     * hidden until the server's state arrives. The codes here
     * must match those sent to closeOrderApi: 7 to cancel, 6 to delete, 5 to confirm receipt.
     */
    private int status = 1;//状态   1 待付款  2 待发货 3 待收货 4 待评价 5 交易完成 6 已删除 7 已取消

    /**
     * Built in initViews with this activity; the close, delete and confirm requests go through it,
     * and it finishes this screen through the listener set below.
     */
    private HandleOrderStatus handleOrderStatus;

    @Override
    protected void initInjector() {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.order_detail);
        handleOrderStatus = new HandleOrderStatus(this);

        // The bar is hidden before the request so no button shows until the server's state is
        // known; nothing in this class shows the address arrow again.
        imgAddressRight.setVisibility(View.GONE);
        llOrderBottom.setVisibility(View.GONE);
        // getStringExtra returns null when the caller passed no "id"; the value is used as it is,
        // both as "sid" and in the cache key.
        id = getIntent().getStringExtra("id");
        orderDetailApi();

        // When HandleOrderStatus fires this listener, the detail screen closes rather than
        // reloading the order.
        handleOrderStatus.setOnNavToOrderActivity(new HandleOrderStatus.NavToOrderActivityListener() {
            @Override
            public void setOnNavToOrderActivityListener() {
                finish();
            }
        });
    }

    @Override
    protected void updateViews() {

    }

    /**
     * 订单详情
     */
    private void orderDetailApi() {
        // The dialog is dismissed again in both onCompleted and onError.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // The logged-in user's id goes out as "id" and the order id as "sid"; the empty-string
        // prefix turns whatever getId returns into a String.
        params.put("id", "" + UserHelper.getInstance().getloginEntity(OrderDetailActivity.this).getId());//用户id
        params.put("sid", id);//订单id

        // With CACHEANDREMOTEDISTINCT the library can deliver the cached copy first and then the
        // server copy only when it differs, so onSuccess may run twice for one request, and each
        // run redraws the whole screen.
        EasyHttp.post("api/jsonapi/orderdetail")
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheKey("api/jsonapi/orderdetail_" + id)
                .cacheDiskConverter(new SerializableDiskConverter())
                .params(params)
                .execute(new SimpleCallBack<CacheResult<String>>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "获取订单详情失败==" + e.toString());
                        // After a failed request the bar stays hidden and orderDetailEntity keeps
                        // its previous value, null on the first load.
                        MToast.makeTextShort(OrderDetailActivity.this, getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(CacheResult<String> stringCacheResult) {
                        MyLog.e("yang", "订单详情==" + stringCacheResult);
                        // code and msg are read from the raw JSON before the full parse; only code
                        // 0 is parsed into OrderDetailEntity, and any other code just shows msg.
                        int code = JsonUtil.getJsonValuesInt(stringCacheResult.data, "code");
                        String msg = JsonUtil.getJsonValuesString(stringCacheResult.data, "msg");
                        if (code == 0) {

                            Gson gson = new GsonBuilder().create();
                            orderDetailEntity = gson.fromJson(stringCacheResult.data, OrderDetailEntity.class);

                            // The value stored here drives both the switch below and
                            // onViewClicked, so the labels shown and the actions taken on a tap
                            // come from the same state.
                            status = orderDetailEntity.getState();
                            // Each case sets the visibility of both bottom buttons itself, because
                            // a cached result followed by a fresh one with a different state would
                            // otherwise keep stale buttons; the bar is shown again first.
                            llOrderBottom.setVisibility(View.VISIBLE);
                            // A state outside 1 to 7 matches no case, so the bar stays visible and
                            // the status text and buttons keep whatever they showed before.
                            switch (status) {
                                // Example: state 1 shows both buttons; a tap on the left one sends
                                // code 7 to cancel, and a tap on the right one opens the payment
                                // screen.
                                case 1:
                                    tvOrderStatus.setText("订单状态: 待付款");

                                    tvBottomOrderLeft.setVisibility(View.VISIBLE);
                                    tvBottomOrderRight.setVisibility(View.VISIBLE);

                                    tvBottomOrderLeft.setText("取消订单");
                                    tvBottomOrderRight.setText("付款");

                                    break;
                                case 2:
                                    tvOrderStatus.setText("订单状态: 待发货");

                                    tvBottomOrderRight.setVisibility(View.GONE);
                                    tvBottomOrderLeft.setVisibility(View.GONE);

                                    // States 2 and 7 hide the whole bar, while the other states
                                    // only toggle its buttons.
                                    llOrderBottom.setVisibility(View.GONE);
                                    break;
                                // In state 3 only the right button shows; a tap on it sends code 5
                                // through HandleOrderStatus to confirm receipt.
                                case 3:
                                    tvOrderStatus.setText("订单状态: 待收货");

                                    tvBottomOrderRight.setVisibility(View.VISIBLE);
                                    tvBottomOrderRight.setText("确认收货");
                                    tvBottomOrderLeft.setVisibility(View.GONE);

                                    // The send and receive times are shown from state 3 on; states
                                    // 1, 2 and 7 leave these two views as the layout or an earlier
                                    // response set them.
                                    tvOrderSendTime.setVisibility(View.VISIBLE);
                                    tvOrderConfirmTime.setVisibility(View.VISIBLE);

                                    tvOrderSendTime.setText("发货时间: " + orderDetailEntity.getSend_time());
                                    tvOrderConfirmTime.setText("收货时间: " + orderDetailEntity.getConfirm_time());

                                    break;
                                // In state 4 the right button opens the comment screen for a
                                // result; the left button is hidden.
                                case 4:
                                    tvOrderStatus.setText("订单状态: 待评价");

                                    tvBottomOrderRight.setText("去评价");
                                    tvBottomOrderRight.setVisibility(View.VISIBLE);
                                    tvBottomOrderLeft.setVisibility(View.GONE);

                                    tvOrderSendTime.setVisibility(View.VISIBLE);
                                    tvOrderConfirmTime.setVisibility(View.VISIBLE);

                                    tvOrderSendTime.setText("发货时间: " + orderDetailEntity.getSend_time());
                                    tvOrderConfirmTime.setText("收货时间: " + orderDetailEntity.getConfirm_time());

                                    break;
                                // In state 5 the left button deletes with code 6, and the right
                                // one opens the existing comment by its commentid.
                                case 5:
                                    tvOrderStatus.setText("订单状态: 交易完成");

                                    tvBottomOrderLeft.setVisibility(View.VISIBLE);

                                    tvBottomOrderLeft.setText("删除订单");
                                    tvBottomOrderRight.setText("查看评价");
                                    tvBottomOrderRight.setVisibility(View.VISIBLE);

                                    tvOrderSendTime.setVisibility(View.VISIBLE);
                                    tvOrderConfirmTime.setVisibility(View.VISIBLE);

                                    tvOrderSendTime.setText("发货时间: " + orderDetailEntity.getSend_time());
                                    tvOrderConfirmTime.setText("收货时间: " + orderDetailEntity.getConfirm_time());
                                    break;
                                // State 6 keeps the bar visible but hides both buttons in it, so
                                // the bar is empty.
                                case 6:
                                    tvOrderStatus.setText("订单状态: 已删除");

                                    tvBottomOrderLeft.setVisibility(View.GONE);
                                    tvBottomOrderRight.setVisibility(View.GONE);

                                    tvOrderSendTime.setVisibility(View.VISIBLE);
                                    tvOrderConfirmTime.setVisibility(View.VISIBLE);

                                    tvOrderSendTime.setText("发货时间: " + orderDetailEntity.getSend_time());
                                    tvOrderConfirmTime.setText("收货时间: " + orderDetailEntity.getConfirm_time());

                                    break;
                                // State 7 hides the whole bar without changing either button, so
                                // neither can be tapped.
                                case 7:
                                    tvOrderStatus.setText("订单状态: 已取消");

                                    llOrderBottom.setVisibility(View.GONE);
                                    break;
                            }

                            tvName.setText("收货人: " + orderDetailEntity.getName());
                            tvPhone.setText(orderDetailEntity.getPhone());

                            // City and detail are joined with no separator between them.
                            tvDetailAddress.setText("收货地址: " + orderDetailEntity.getCity() + orderDetailEntity.getDetail());
                            ImageLoadUtil.displayImage(OrderDetailActivity.this, imgProduct, orderDetailEntity.getProductimg(), R.mipmap.app_logo, R.mipmap.app_logo);
                            tvProductName.setText(orderDetailEntity.getProductname());
                            tvProductSpec.setText(orderDetailEntity.getSpec());
                            tvProductPrice.setText("￥" + orderDetailEntity.getOprice());
                            tvProductCount.setText("x" + orderDetailEntity.getCount());

                            // A jinbao of 0 hides the row and its divider; any other value, for
                            // example 30, shows the text "30".
                            if (orderDetailEntity.getJinbao() == 0) {
                                llJinbao.setVisibility(View.GONE);
                                viewJibaoLine.setVisibility(View.GONE);

                            } else {
                                llJinbao.setVisibility(View.VISIBLE);
                                viewJibaoLine.setVisibility(View.VISIBLE);
                                tvUserJinbao.setText("" + orderDetailEntity.getJinbao());
                            }

                            // TextUtils.isEmpty treats null and "" alike, so either one hides the
                            // discard row and its divider.
                            if (TextUtils.isEmpty(orderDetailEntity.getDiscard())) {
                                llDaijin.setVisibility(View.GONE);
                                viewDaijinLine.setVisibility(View.GONE);

                            } else {
                                llDaijin.setVisibility(View.VISIBLE);
                                viewDaijinLine.setVisibility(View.VISIBLE);
                                tvDaijin.setText("" + orderDetailEntity.getDiscard());
                            }


                            tvExpressPrice.setText("￥" + orderDetailEntity.getExpressprice());
                            tvNote.setText(orderDetailEntity.getMemo());
                            // "%.2f" rounds to two decimals, so a price of 12.5 shows "￥12.50";
                            // the unit and express prices above are joined in without formatting.
                            tvAmount.setText("￥" + String.format("%.2f", orderDetailEntity.getPrice()));
                            tvOrderNumber.setText("订单编号: " + orderDetailEntity.getId());
                            tvOrderCreateTime.setText("下单时间: " + orderDetailEntity.getCreatetime());
                            // The express number row is shown only when the number is non-empty,
                            // and is hidden again otherwise, so a later response can clear it.
                            if (!TextUtils.isEmpty(orderDetailEntity.getExpressnum())) {
                                tvExpressnum.setVisibility(View.VISIBLE);
                                tvExpressnum.setText("快递单号:  " + orderDetailEntity.getExpressnum());
                            } else
                                tvExpressnum.setVisibility(View.GONE);


                        } else {
                            // On a non-zero code, orderDetailEntity and status keep the values
                            // from any earlier successful response.
                            MToast.makeTextShort(OrderDetailActivity.this, msg).show();
                        }
                    }
                });
    }

    /**
     * Both handlers read orderDetailEntity, which is null until the first successful response; the
     * bar holding the buttons is shown only by that response.
     */
    @OnClick({R.id.tv_bottom_order_left, R.id.tv_bottom_order_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bottom_order_left:
                // The display switch makes the left button visible only in states 1 and 5; state 1
                // cancels with code 7 and state 5 deletes with code 6, each after a long toast.
                switch (status) {
                    case 1:
                        MToast.makeTextLong(this, "取消订单").show();
                        handleOrderStatus.closeOrderApi(this, 7, orderDetailEntity.getId());
                        break;
                    case 2:
                        MToast.makeTextLong(this, "查看物流").show();
                        break;
                    case 3:
                        MToast.makeTextLong(this, "查看物流").show();
                        break;
                    case 4:
                        MToast.makeTextLong(this, "查看物流").show();
                        break;
                    case 5:
                        MToast.makeTextLong(this, "删除订单").show();
                        handleOrderStatus.closeOrderApi(this, 6, orderDetailEntity.getId());
                        break;
                }

                break;
            case R.id.tv_bottom_order_right:
                // The right button is visible in states 1, 3, 4 and 5; state 6 hides it, and state
                // 2 hides the whole bar.
                switch (status) {
                    case 1:
                        // The payment screen gets the order id, the total price as a String built
                        // with an empty-string prefix, and fromType 1.
                        Intent intent = new Intent(this, PaidOrderActivity.class);
                        intent.putExtra("s_orderid", orderDetailEntity.getId());
                        intent.putExtra("allPrice", "" + orderDetailEntity.getPrice());
                        intent.putExtra("fromType", 1);

                        startActivity(intent);
                        break;
                    case 2:
                        break;
                    case 3:
                        // 确认收货
                        handleOrderStatus.closeOrderApi(this, 5, orderDetailEntity.getId());
                        break;
                    case 4://待评价


                        // 将实体转化为OrderListEntity用来传值
                        OrderListEntity orderListEntity = new OrderListEntity();
                        // Only these eleven fields are copied into the list entity; any other
                        // field of OrderListEntity keeps its default value.
                        orderListEntity.setCount(orderDetailEntity.getCount());
                        orderListEntity.setExpressprice(orderDetailEntity.getExpressprice());
                        orderListEntity.setId(orderDetailEntity.getId());
                        orderListEntity.setOprice(orderDetailEntity.getOprice());
                        orderListEntity.setPrice(orderDetailEntity.getPrice());
                        orderListEntity.setProductid(orderDetailEntity.getProductid());
                        orderListEntity.setOrderid(orderDetailEntity.getOrderid());
                        orderListEntity.setProductimg(orderDetailEntity.getProductimg());
                        orderListEntity.setProductname(orderDetailEntity.getProductname());
                        orderListEntity.setSpec(orderDetailEntity.getSpec());
                        orderListEntity.setState(orderDetailEntity.getState());

                        Intent commentedIntent = new Intent(this, CommentProductActivity.class);
                        commentedIntent.putExtra("item", orderListEntity);
                        // Started for a result under COMMENTSUCCESS so that onActivityResult can
                        // close this screen once the comment is saved.
                        startActivityForResult(commentedIntent, COMMENTSUCCESS);
                        break;
                    case 5:
                        Intent commentIntent = new Intent(this, CommentProductDetailActivity.class);
                        // The comment detail screen receives the order's commentid under the key
                        // "iid".
                        commentIntent.putExtra("iid", orderDetailEntity.getCommentid());
                        startActivity(commentIntent);
                        break;
                }


                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks are needed: a RESULT_OK under another request code, or any other result from
        // the comment screen, leaves this screen open; COMMENTSUCCESS is used only for the comment
        // launch above.
        if (resultCode == RESULT_OK && requestCode == COMMENTSUCCESS) {
            finish();
        }
    }
}
