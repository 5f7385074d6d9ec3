/*
 * Binds each wallet-detail record to a row of item_lingqian_list, showing its title, creation time
 * and amount, and styling the row by the sign of the amount. A money string that contains a minus
 * sign gets the yellow backgrounds and a yellow "-" badge. Any other string gets the default
 * backgrounds and a green "+" badge. An exception while binding is only logged, so the row keeps
 * whatever was set before the failure.
 */
package com.telrorex.adapter;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.RecoveryCarDetailEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

/**
 * 回收余额-钱包明细的列表
 */

public class RecoveryCarDetailListAdapter extends BaseQuickAdapter<RecoveryCarDetailEntity, BaseViewHolder> {

    /**
     * Parsed once per adapter so every bind reuses the same values; green marks an incoming amount
     * and yellow an outgoing one.
     */
    private int greenColor = Color.parseColor("#66B437"), yellowColor = Color.parseColor("#FF7A00");

    public RecoveryCarDetailListAdapter(List<RecoveryCarDetailEntity> data) {
        super(R.layout.item_lingqian_list, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, RecoveryCarDetailEntity item) {
        try {
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_jia_jian = helper.getView(R.id.tv_jia_jian);
            TextView tv_amount = helper.getView(R.id.tv_amount);
            LinearLayout ll_bg = helper.getView(R.id.ll_bg);

            tv_title.setText(item.getTitle());
            tv_time.setText(item.getCreateTime());
            // This is a substring test on the raw text, so "-12.50" takes the yellow branch and
            // "12.50" the green one; a null money string throws here and ends up in the catch
            // below.
            if (item.getMoney().contains("-")) {
                tv_jia_jian.setBackgroundResource(R.drawable.wallet_yellow_left_bg);
                ll_bg.setBackgroundResource(R.drawable.wallet_yellow_right_bg);
                tv_jia_jian.setText("-");
                tv_jia_jian.setTextColor(yellowColor);
            } else {
                tv_jia_jian.setBackgroundResource(R.drawable.wallet_left_bg);
                ll_bg.setBackgroundResource(R.drawable.wallet_right_bg);
                tv_jia_jian.setText("+");
                tv_jia_jian.setTextColor(greenColor);
            }
            // Set after the branch so both cases show the raw text, sign included.
            tv_amount.setText(item.getMoney());
        } catch (Exception e) {
            MyLog.e("yang", "零钱列表异常" + e.toString());
        }

    }
}
