/*
 * Binds the left-hand list of recovery categories and marks one row as selected. The selected row
 * is the one whose adapter position equals selectedPostion, and its TextView is the only one left
 * enabled.
 */
package com.telrorex.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.RecoveryClassEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

public class ElectronicClassLeftAdapter extends BaseQuickAdapter<RecoveryClassEntity,BaseViewHolder> {

    /**
     * Starts at 0, so the first row is enabled before any selection is made.
     */
    private int selectedPostion = 0;

    public ElectronicClassLeftAdapter(int layoutResId, List<RecoveryClassEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecoveryClassEntity item) {
        try {
            TextView mTvName = helper.getView(R.id.cb_item);
            mTvName.setText(item.getName());

            if (selectedPostion == helper.getAdapterPosition()){
                mTvName.setEnabled(true);
            }else {
                mTvName.setEnabled(false);
            }
        } catch (Exception e) {
            MyLog.e("dev","回收分类异常"+e.toString());
        }

    }

    public int getSelectedPostion() {
        return selectedPostion;
    }

    /**
     * Only stores the index. Rows change their enabled state only when the caller triggers a
     * rebind.
     */
    public void setSelectedPostion(int selectedPostion) {
        this.selectedPostion = selectedPostion;
    }
}
