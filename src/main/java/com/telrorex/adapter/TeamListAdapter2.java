/*
 * Shows one row per team generation, where each string item is the member count for that
 * generation, placed in a fixed Chinese sentence.
 */
package com.telrorex.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

/**
 * 团队列表，每一项显示第n代团员的人数
 */

public class TeamListAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

    public TeamListAdapter2(List<String> data) {
        super(R.layout.item_team_list2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            TextView tv_member = helper.getView(R.id.tv_member);
            // The generation number is the position plus one, so item "5" at position 0 reads as
            // generation 1 with 5 members.
            tv_member.setText("第" + (helper.getAdapterPosition() + 1) + "代团员(" + item + ")人");
        } catch (Exception e) {
            MyLog.e("yang", "设置团队列表异常" + e.toString());
        }
    }
}
