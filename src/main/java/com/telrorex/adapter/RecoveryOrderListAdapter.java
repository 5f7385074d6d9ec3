/*
 * Binds each recovery order to a row showing its category, item name, booked time and remarks,
 * each after a fixed Chinese label. The layout id comes from the caller but must contain the four
 * TextView ids read here. Binding errors are only logged.
 */
package com.telrorex.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.RecoveryOrderEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

/**
 * 回收订单列表
 */

public class RecoveryOrderListAdapter extends BaseQuickAdapter<RecoveryOrderEntity, BaseViewHolder> {

    public RecoveryOrderListAdapter(int layoutResId, List<RecoveryOrderEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecoveryOrderEntity item) {
        try {
            TextView tv_type = helper.getView(R.id.tv_type);
            TextView tv_good_name = helper.getView(R.id.tv_good_name);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_note = helper.getView(R.id.tv_note);
            // String concatenation turns a null field into the text "null" instead of throwing.
            tv_type.setText("物品分类: " + item.getType());
            tv_good_name.setText("物品名称: " + item.getClassname());
            tv_time.setText("预约时间: " + item.getTime());
            tv_note.setText("备       注: " + item.getRemarks());
        } catch (Exception e) {
            MyLog.e("yang", "设置回收订单列表异常" + e.toString());
        }
    }
}
