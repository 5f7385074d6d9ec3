/*
 * Binds recovery entities to item_my_recovery rows: name, count, buy count, money, dayMoney and
 * days. The buy button passes the entity and its adapter position to the OnSetItemBuyListener that
 * the host registers with setOnItemBuyListener. An exception during binding is logged, which can
 * leave the row only partly filled.
 */
package com.telrorex.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.telrorex.entity.MyRecoveryEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

public class MyRecoveryListAdapter extends BaseQuickAdapter<MyRecoveryEntity, BaseViewHolder> {

    public MyRecoveryListAdapter(List<MyRecoveryEntity> list) {
        super(R.layout.item_my_recovery, list);
    }

    /**
     * Null until it is set; buy taps are dropped without it.
     */
    private OnSetItemBuyListener onItemBuyListener;

    public interface OnSetItemBuyListener {
        void setOnBuyListener(MyRecoveryEntity entity, int position);
    }

    public void setOnItemBuyListener(OnSetItemBuyListener onItemBuyListener) {
        this.onItemBuyListener = onItemBuyListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyRecoveryEntity item) {
        try {
            TextView tvTitle = helper.getView(R.id.tv_title);
            TextView tvCount1 = helper.getView(R.id.tv_count1);
            TextView tvCount2 = helper.getView(R.id.tv_count2);
            TextView tvShouyi = helper.getView(R.id.tv_shouyi);
            TextView tvShouming = helper.getView(R.id.tv_shouming);
            TextView tvMoney = helper.getView(R.id.tv_money);
            SuperTextView tvBuy = helper.getView(R.id.tv_buy);

            tvTitle.setText(item.getName());
            // Counts and money are concatenated into strings, so setText does not read them as
            // resource ids.
            tvCount1.setText(""+item.getCount());
            tvCount2.setText(""+item.getBuyCount());
            tvMoney.setText(""+item.getMoney());
            tvShouyi.setText(item.getDayMoney());
            tvShouming.setText(item.getDays());

            // The listener is replaced on each bind, so a recycled view reports the entity it
            // currently shows.
            tvBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemBuyListener != null){
                        // The position is read when the button is tapped and can be -1 if the row
                        // is no longer in the adapter.
                        onItemBuyListener.setOnBuyListener(item,helper.getAdapterPosition());
                    }
                }
            });
        } catch (Exception e) {
            MyLog.e("dev", "设置我的回收车列表异常" + e.toString());
        }

    }
}
