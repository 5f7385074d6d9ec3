/*
 * Binds detail records to the item_my_recovery_detail layout: purchase time, pay amount, paoqi
 * amount, day count and money. The "go out" button passes the tapped record and its adapter
 * position to the OnSetItemPaoListener that the host registers with setOnItemPaoListener. Binding
 * errors are caught and logged.
 */
package com.telrorex.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.telrorex.entity.MyRecoveryDetailEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

public class MyRecoveryDetailListAdapter extends BaseQuickAdapter<MyRecoveryDetailEntity, BaseViewHolder> {

    public MyRecoveryDetailListAdapter(List<MyRecoveryDetailEntity> list) {
        super(R.layout.item_my_recovery_detail, list);
    }

    /**
     * Null until the host registers it; until then, taps on the button do nothing.
     */
    private OnSetItemPaoListener onItemPaoListener;

    public interface OnSetItemPaoListener {
        void setOnPaoListener(MyRecoveryDetailEntity entity, int position);
    }

    public void setOnItemPaoListener(OnSetItemPaoListener onItemPaoListener) {
        this.onItemPaoListener = onItemPaoListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyRecoveryDetailEntity item) {
        try {
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvMoney1 = helper.getView(R.id.tv_money1);
            TextView tvMoney2 = helper.getView(R.id.tv_money2);
            TextView tvYear = helper.getView(R.id.tv_year);
            TextView tvMoney3 = helper.getView(R.id.tv_money3);
            SuperTextView tvGoOut = helper.getView(R.id.tv_go_out);

            // The fixed label is prefixed, and createTime is appended as it is returned.
            tvTime.setText("购买时间: "+item.getCreateTime());
            // Numeric fields are turned into strings first, so setText never receives an int that
            // it would treat as a resource id.
            tvMoney1.setText(""+item.getPayMoney());
            tvMoney2.setText(""+item.getPaoqiMoney());
            tvYear.setText(""+item.getDays());
            tvMoney3.setText(""+item.getMoney());

            tvGoOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemPaoListener != null){
                        // getAdapterPosition is -1 (RecyclerView.NO_POSITION) if the row is being
                        // removed when it is tapped; the listener receives that value unchanged.
                        onItemPaoListener.setOnPaoListener(item,helper.getAdapterPosition());
                    }
                }
            });
        } catch (Exception e) {
            MyLog.e("dev", "设置我的回收车详情异常" + e.toString());
        }

    }
}
