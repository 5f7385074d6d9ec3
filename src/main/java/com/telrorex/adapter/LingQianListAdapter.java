/*
 * Binds wallet entries using a fixed row layout. Each row shows a title, a time, a sign badge and
 * the amount. The money string decides the styling: expenses get yellow backgrounds and a "-"
 * badge, and everything else gets green with "+".
 */
package com.telrorex.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.LingQianEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

public class LingQianListAdapter extends BaseQuickAdapter<LingQianEntity, BaseViewHolder> {

    /**
     * Both colours are parsed once per adapter and reused for every row.
     */
    private int greenColor = Color.parseColor("#66B437");
    private int yellowColor = Color.parseColor("#FF7A00");


    public LingQianListAdapter( List<LingQianEntity> data) {
        super(R.layout.item_lingqian_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LingQianEntity item) {
        try {
            TextView mTvTitle = helper.getView(R.id.tv_title);
            TextView mTvTime = helper.getView(R.id.tv_time);
            TextView mTvJiaJian = helper.getView(R.id.tv_jia_jian);
            TextView mTvAmount = helper.getView(R.id.tv_amount);
            LinearLayout mLlBg = helper.getView(R.id.ll_bg);

            mTvTitle.setText(item.getTitle());
            mTvTime.setText(item.getTime());
            String money = item.getMoney();

            // Any "-" anywhere in the string counts as an expense. The amount text is shown
            // unchanged, so "-5.00" shows a minus in both the badge and the amount. A null money
            // value throws here, and the catch below logs it.
            if (money.contains("-")) {
                mTvJiaJian.setBackgroundResource(R.drawable.wallet_yellow_left_bg);
                mLlBg.setBackgroundResource(R.drawable.wallet_yellow_right_bg);
                mTvJiaJian.setText("-");
                mTvJiaJian.setTextColor(yellowColor);
            } else {
                mTvJiaJian.setBackgroundResource(R.drawable.wallet_left_bg);
                mLlBg.setBackgroundResource(R.drawable.wallet_right_bg);
                mTvJiaJian.setText("+");
                mTvJiaJian.setTextColor(greenColor);
            }
            mTvAmount.setText(money);
        } catch (Exception e) {
            MyLog.e("dev", "零钱列表异常" + e.toString());
        }

    }
}
