/*
 * Fills each balance-record row with the title, time, method and amount from a
 * MoneyListEntity.ListBean, and logs any exception raised while binding instead of throwing it.
 */
package com.telrorex.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.MoneyListEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

public class MoneyListAdapter extends BaseQuickAdapter<MoneyListEntity.ListBean, BaseViewHolder> {

    public MoneyListAdapter(int layoutResId, List<MoneyListEntity.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyListEntity.ListBean item) {
        try {
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvMethod = helper.getView(R.id.tv_method);
            TextView tvMoney = helper.getView(R.id.tv_money);

            tvTitle.setText(item.getTitle());
            tvTime.setText(item.getTime());
            // The method is wrapped in square brackets, e.g. "card" is shown as "[card]".
            tvMethod.setText("["+item.getMethod()+"]");
            // Concatenating with an empty string turns the amount into text; an int passed
            // straight to setText would be looked up as a string resource id.
            tvMoney.setText(""+item.getMoney());
        } catch (Exception e) {
            MyLog.e("dev", "设置金宝余额列表异常" + e.toString());
        }

    }
}
