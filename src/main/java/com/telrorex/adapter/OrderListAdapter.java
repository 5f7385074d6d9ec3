/*
 * Renders order rows whose status label and two bottom buttons depend on the order's numeric
 * state, 1 to 7. The state is read once per bind and captured by both click handlers, which switch
 * on it. Some taps call HandleOrderStatus.closeOrderApi with a target state; others open the
 * payment, comment or comment-detail screens. One HandleOrderStatus, built from the constructor's
 * context, is shared by all rows. Product image, name, optional spec, prices and count fill the
 * rest of the row, and any binding error is logged.
 */
package com.telrorex.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.OrderListEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.order.CommentProductActivity;
import com.telrorex.ui.order.CommentProductDetailActivity;
import com.telrorex.ui.order.HandleOrderStatus;
import com.telrorex.ui.order.PaidOrderActivity;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.tiputils.MToast;

import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderListEntity, BaseViewHolder> {


    public OrderListAdapter(Context context, int layoutResId, List<OrderListEntity> data) {
        super(layoutResId, data);
        // Built once here, so the taps on every row reuse the same handler.
        handleOrderStatus = new HandleOrderStatus(context);
    }
    /**
     * Reused for payment launches; it is replaced with a new Intent on each such tap.
     */
    private Intent ti = null;
    private HandleOrderStatus handleOrderStatus;

    @Override
    protected void convert(BaseViewHolder helper, final OrderListEntity item) {
        try {
            TextView tvStatus = helper.getView(R.id.tv_status);
            ImageView imgProduct = helper.getView(R.id.img_product);
            TextView tvProductName = helper.getView(R.id.tv_product_name);
            TextView tvProductSpec = helper.getView(R.id.tv_product_spec);
            TextView tvProductPrice = helper.getView(R.id.tv_product_price);
            TextView tvProductCount = helper.getView(R.id.tv_product_count);
            TextView tvTotalPrice = helper.getView(R.id.tv_total_price);
            final LinearLayout llOrderBottom = helper.getView(R.id.ll_order_bottom);
            final TextView tvBottomOrderLeft = helper.getView(R.id.tv_bottom_order_left);
            final TextView tvBottomOrderRight = helper.getView(R.id.tv_bottom_order_right);

            // Final so that both click handlers below act on the state the row showed at bind
            // time.
            final int status = item.getState();
            // recycled rows may still have the bottom bar hidden from a previous order
            llOrderBottom.setVisibility(View.VISIBLE);
            // States map to labels and buttons: 1 unpaid (cancel, pay), 2 awaiting shipment (bar
            // hidden), 3 awaiting receipt (confirm), 4 awaiting review (review), 5 completed
            // (delete, view review), 6 deleted (no buttons), 7 cancelled (bar hidden). Any other
            // value falls to default, which changes nothing after the bar is shown.
            switch (status) {
                case 1:
                    tvStatus.setText("待付款");
                    tvBottomOrderLeft.setVisibility(View.VISIBLE);
                    tvBottomOrderRight.setVisibility(View.VISIBLE);
                    tvBottomOrderLeft.setText("取消订单");
                    tvBottomOrderRight.setText("付款");
                    break;
                case 2:
                    tvStatus.setText("待发货");
                    tvBottomOrderRight.setVisibility(View.GONE);
                    tvBottomOrderLeft.setVisibility(View.GONE);
                    llOrderBottom.setVisibility(View.GONE);
                    break;
                case 3:
                    tvStatus.setText("待收货");
                    tvBottomOrderRight.setText("确认收货");
                    tvBottomOrderRight.setVisibility(View.VISIBLE);
                    tvBottomOrderLeft.setVisibility(View.GONE);
                    break;
                case 4:
                    tvStatus.setText("待评价");
                    tvBottomOrderRight.setText("去评价");
                    tvBottomOrderRight.setVisibility(View.VISIBLE);
                    tvBottomOrderLeft.setVisibility(View.GONE);
                    break;
                case 5:
                    tvStatus.setText("交易完成");
                    tvBottomOrderLeft.setVisibility(View.VISIBLE);
                    tvBottomOrderLeft.setText("删除订单");
                    tvBottomOrderRight.setText("查看评价");
                    tvBottomOrderRight.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    tvStatus.setText("已删除");
                    tvBottomOrderLeft.setVisibility(View.GONE);
                    tvBottomOrderRight.setVisibility(View.GONE);
                    break;
                case 7:
                    tvStatus.setText("已取消");
                    llOrderBottom.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            // The app logo is used both as the placeholder while the image loads and as the error
            // image.
            ImageLoadUtil.displayImage(mContext, imgProduct, item.getProductimg(), R.mipmap.app_logo, R.mipmap.app_logo);
            tvProductName.setText(item.getProductname());
            // The spec line is hidden when the spec is null or empty, so a recycled row does not
            // keep the previous order's spec.
            if(!TextUtils.isEmpty(item.getSpec())){
                tvProductSpec.setText(item.getSpec());
                tvProductSpec.setVisibility(View.VISIBLE);
            }else{
                tvProductSpec.setVisibility(View.GONE);
            }

            tvProductPrice.setText("￥" + item.getOprice());
            tvProductCount.setText("x" + item.getCount());
            // The total is fixed to two decimals, so a price of 12.5 shows "￥12.50(含运费", then the
            // shipping value as returned, then ")".
            tvTotalPrice.setText("￥" + String.format("%.2f",item.getPrice()) + "(含运费" + item.getExpressprice() + ")");

            // Both listeners are replaced on every bind, so a recycled row never acts on an
            // earlier order.
            tvBottomOrderLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (status) {
                        case 1:
                            MToast.makeTextLong(mContext, "取消订单").show();
                            //取消订单
                            handleOrderStatus.closeOrderApi(mContext, 7, item.getId());
                            break;
                        case 2:
                            MToast.makeTextLong(mContext, "查看物流").show();
                            break;
                        case 3:
                            MToast.makeTextLong(mContext, "查看物流").show();
                            break;
                        case 4:
                            MToast.makeTextLong(mContext, "查看物流").show();
                            break;
                        case 5:
                            MToast.makeTextLong(mContext, "删除订单").show();
                            // Passes 6, the state the switch labels as deleted.
                            handleOrderStatus.closeOrderApi(mContext, 6, item.getId());
                            break;
                        default:
                            break;
                    }
                }
            });

            tvBottomOrderRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (status) {
                        case 1:
                            //去付款
                            ti = new Intent(mContext, PaidOrderActivity.class);
                            // The payment screen receives the order id, the total as a string, and
                            // fromType 1.
                            ti.putExtra("s_orderid", item.getId());
                            ti.putExtra("allPrice", "" + item.getPrice());
                            ti.putExtra("fromType", 1);
                            mContext.startActivity(ti);
                            break;
                        case 3:
                            // Confirming receipt passes 5, the state labelled as completed.
                            handleOrderStatus.closeOrderApi(mContext, 5, item.getId());
                            break;
                        case 4:
                            Intent intent = new Intent(mContext, CommentProductActivity.class);
                            // Passes the whole order entity, so putExtra only compiles if
                            // OrderListEntity is Serializable or Parcelable.
                            intent.putExtra("item", item);
                            mContext.startActivity(intent);
                            break;
                        case 5:
                            Intent intent1 = new Intent(mContext, CommentProductDetailActivity.class);
                            // Opens the existing review, identified by the order's comment id.
                            intent1.putExtra("iid", item.getCommentid());
                            mContext.startActivity(intent1);
                            break;
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            // A failure partway through leaves the earlier fields set and the later listeners
            // unset for this bind.
            MyLog.e("dev", "设置订单列表异常" + e.toString());
        }
    }
}
