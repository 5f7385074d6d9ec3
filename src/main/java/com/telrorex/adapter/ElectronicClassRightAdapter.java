/*
 * Binds the right-hand list of recovery categories with the same single-row marking as the left
 * list. The row at selectedPostion gets an enabled TextView, and every other row is disabled.
 */
package com.telrorex.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.RecoveryClassEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

public class ElectronicClassRightAdapter extends BaseQuickAdapter<RecoveryClassEntity,BaseViewHolder>{

    /**
     * Starts at -1, which matches no position, so no row is enabled until a selection is set.
     */
    private int selectedPostion = -1;

    public ElectronicClassRightAdapter(int layoutResId, List<RecoveryClassEntity> data) {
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
     * Only stores the index. The caller must rebind the list, for example with
     * notifyDataSetChanged, for rows to change.
     */
    public void setSelectedPostion(int selectedPostion) {
        this.selectedPostion = selectedPostion;
    }
}
