/*
 * Binds product rows with the first image, the name, the remaining stock, the price and the payer
 * count. The price uses the discount price whenever it is non-zero and otherwise the cost price,
 * and adds "/unit" only when a unit is present. Binding errors are logged.
 */
package com.telrorex.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.ProductEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.MyLog;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    public ProductAdapter(int layoutResId, List<ProductEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity item) {
        try {
            ImageView imgProduct = helper.getView(R.id.img_product);
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvCount = helper.getView(R.id.tv_count);
            TextView tvPrice = helper.getView(R.id.tv_price);
            TextView tvPaidPeople = helper.getView(R.id.tv_paid_people);

            // Shows only the first image; a product without one shows the placeholder.
            if (item.getImgs() != null && item.getImgs().size() > 0) {
                // The logo serves as both the placeholder and the error image.
                ImageLoadUtil.displayImage(mContext, imgProduct, item.getImgs().get(0).getUrl(), R.mipmap.app_logo, R.mipmap.app_logo);
            } else {
                imgProduct.setImageResource(R.mipmap.app_logo);
            }

            tvTitle.setText(item.getName());

            // The unit is checked two ways: the stock line turns only null into "", while the
            // price line treats null and empty alike.
            String unit = item.getUnit();

            // A count of -1 is shown as "剩余9999+" instead of a number; otherwise, e.g. a count of
            // 5 with unit "件", the text is "剩余: 5件".
            if (item.getCount() != -1) {
                tvCount.setText("剩余: " + item.getCount() + (unit == null ? "" : unit));
            } else {
                tvCount.setText("剩余9999+");
            }

            if (!TextUtils.isEmpty(unit)) {
                // A discount of zero means there is none, so a discount of 0 with unit "kg" shows
                // the cost price followed by "/kg".
                if (item.getDiscountprice() != 0) {
                    tvPrice.setText(item.getDiscountprice() + "/" + unit);
                } else {
                    tvPrice.setText(item.getCostprice() + "/" + unit);
                }
            } else {
                if (item.getDiscountprice() != 0) {
                    tvPrice.setText("" + item.getDiscountprice());
                } else {
                    tvPrice.setText("" + item.getCostprice());
                }
            }


            // The payer count is shown with a fixed text suffix.
            tvPaidPeople.setText(item.getPaycount() + "人付款");

        } catch (Exception e) {
            MyLog.e("dev", "商品列表异常" + e.toString());
        }
    }
}
