/*
 * Shows recharge amounts as the price followed by "元" and marks one row as selected by enabling
 * its view, while every other row's view is disabled. The selected index is kept here; the host
 * sets it with setSelectedPostion and must rebind the rows for the change to appear.
 */
package com.telrorex.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.RechargeEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

public class RechargeListAdapter extends BaseQuickAdapter<RechargeEntity, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so no row is enabled until one is chosen.
     */
    private int selectedPostion = -1;//默认-1

    public RechargeListAdapter(int layoutResId, List<RechargeEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RechargeEntity item) {
        try {
            TextView cbItem = helper.getView(R.id.cb_item);

            cbItem.setText(item.getPrice()+"元");
            // Compared with the adapter position, so the index refers to the row's place in the
            // list at bind time.
            if(selectedPostion == helper.getAdapterPosition()){
                cbItem.setEnabled(true);
            }else{
                cbItem.setEnabled(false);
            }
        } catch (Exception e) {
            MyLog.e("dev", "回收分类异常" + e.toString());
        }


    }


    public int getSelectedPostion() {
        return selectedPostion;
    }

    /**
     * Only stores the index; no rows are refreshed here.
     */
    public void setSelectedPostion(int postion) {
        this.selectedPostion = postion;
    }
}
