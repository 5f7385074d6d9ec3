/*
 * Shows each team member as one row of item_team_list that holds only the member's phone number.
 * An exception while binding is logged and the row is left as it was.
 */
package com.telrorex.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.TeamEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

/**
 * 团队列表
 */

public class TeamListAdapter extends BaseQuickAdapter<TeamEntity, BaseViewHolder> {

    public TeamListAdapter(List<TeamEntity> data) {
        super(R.layout.item_team_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamEntity item) {
        try {
            TextView tv_phone = helper.getView(R.id.tv_phone);
            tv_phone.setText(item.getPhone());
        } catch (Exception e) {
            MyLog.e("yang", "设置团队列表异常" + e.toString());
        }
    }
}
