/*
 * Binds help requests into labelled rows showing the title, the requested item, an optional WeChat
 * id and the quantity.
 */
package com.telrorex.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.HelpListEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

public class HelpOrderListAdapter extends BaseQuickAdapter<HelpListEntity, BaseViewHolder> {

    public HelpOrderListAdapter(int layoutResId, List<HelpListEntity> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, HelpListEntity item) {
        try {
            TextView mTvTitle = helper.getView(R.id.tv_title);
            TextView mTvGoodName = helper.getView(R.id.tv_good_name);
            TextView mTvWx = helper.getView(R.id.tv_wx);
            TextView mTvNum = helper.getView(R.id.tv_num);

            // Title, item type and count are always written with their label prefixes. Only the
            // WeChat line depends on its value.
            mTvTitle.setText("求助标题: " + item.getTitle());
            mTvGoodName.setText("求助物品: " + item.getType());
            // The WeChat line is optional; a row without one clears the recycled view's text.
            if (!TextUtils.isEmpty(item.getWx())) {
                mTvWx.setText("微        信: " + item.getWx());
            } else {
                mTvWx.setText("");
            }
            mTvNum.setText("数        量: " + item.getCount());
        } catch (Exception e) {
            // Exceptions during binding are logged, and the row keeps whatever fields were set
            // before the failure.
            MyLog.e("dev", "设置帮助订单列表异常" + e.toString());
        }

    }
}
