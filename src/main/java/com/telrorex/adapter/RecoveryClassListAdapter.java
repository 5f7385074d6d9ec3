/*
 * Shows recovery categories as checkboxes and keeps a multi-select state in two parallel lists:
 * selected ids and their entities, appended together so index i in one matches index i in the
 * other. Each bind reads the id list to restore the checkbox state. Each click updates both lists
 * and then hands them to the SelectIdListener. The third constructor takes lists the caller
 * already holds, so ids already in them render as checked.
 */
package com.telrorex.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.RecoveryClassEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收分类列表
 */

public class RecoveryClassListAdapter extends BaseQuickAdapter<RecoveryClassEntity, BaseViewHolder> {

    private int selectedPostion = -1;
    /**
     * Ids of the checked categories in the order they were checked, paired by index with
     * selectedDataList.
     */
    private ArrayList<Integer> selectId = new ArrayList<>();
    private List<RecoveryClassEntity> selectedDataList = new ArrayList<>();
    private int id;

    private SelectIdListener selectIdListener;

    public RecoveryClassListAdapter(int layoutResId, List<RecoveryClassEntity> data) {
        super(layoutResId, data);
    }

    public RecoveryClassListAdapter(int layoutResId, List<RecoveryClassEntity> data, int id) {
        super(layoutResId, data);
        this.id = id;
    }

    /**
     * The lists are kept by reference, so each click changes the caller's own lists as well.
     */
    public RecoveryClassListAdapter(int layoutResId, List<RecoveryClassEntity> data, ArrayList<Integer> selectId, List<RecoveryClassEntity> selectedDataList) {
        super(layoutResId, data);
        this.selectId = selectId;
        this.selectedDataList = selectedDataList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecoveryClassEntity item) {

        try {
            CheckBox cb_item = helper.getView(R.id.cb_item);
            cb_item.setText(item.getName());
            // Records which entity this view was last bound to, so the click handler can compare
            // it with the entity it captured.
            cb_item.setTag(item);
            // Checked state is set on every bind, in both directions, because a recycled view
            // still carries the previous row's state.
            if (selectId.contains(item.getId())) {//如果是已选中的ID，则设为选中状态
                cb_item.setChecked(true);
            } else {
                cb_item.setChecked(false);
            }
            cb_item.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {

                    // Acts only while the view is still bound to the entity this listener
                    // captured.
                    if (cb_item.getTag().equals(item)) {
                        // The click has already toggled the box, so true here means the user has
                        // just checked it.
                        if (cb_item.isChecked()) {//点击后是否已选中
                            // The contains guard keeps an id from being added twice, which would
                            // shift the index pairing with selectedDataList.
                            if (!selectId.contains(item.getId())) {//如果ID不在选中的ID数组里面，则将id添加到数组中，并回调监听接口，将ID的数组和和用到的带其他属性的实体类返回去
                                selectId.add(item.getId());
                                selectedDataList.add(item);
                                if (selectIdListener != null) {
                                    selectIdListener.onSelectIdChange(selectId, selectedDataList);
                                }
                            }
                        }
                        //如果点击后是未选中状态，则判断选中数组中是否有当前取消选中的ID，如果有，则删除
                        else if (selectId.contains(item.getId())) {
                            // Removes the same index from both lists to keep them aligned; for ids
                            // [3, 7, 9], unchecking 7 removes index 1 from each, leaving [3, 9].
                            for (int i = 0; i < selectId.size(); i++) {
                                if (selectId.get(i) == item.getId()) {
                                    selectId.remove(i);
                                    selectedDataList.remove(i);
                                }
                            }
                            // The listener fires only when an id was actually removed, not when
                            // unchecking a box that was never recorded.
                            if (selectIdListener != null) {
                                selectIdListener.onSelectIdChange(selectId, selectedDataList);
                            }
                        }
                    }


                }
            });
        } catch (Exception e) {
            MyLog.e("yang", "回收分类异常" + e.toString());
        }


    }


    public int getSelectedPostion() {
        return selectedPostion;
    }

    public void setSelectedPostion(int selectedPostion) {
        this.selectedPostion = selectedPostion;
    }

    /**
     * 设置监听器
     *
     * @param selectIdListener 监听器
     */
    public void setSelectIdListener(SelectIdListener selectIdListener) {
        this.selectIdListener = selectIdListener;
    }

    /**
     * 选中状态变化时，将已选中的id列表以及对应的实体类列表回调出去
     */
    public interface SelectIdListener {
        /**
         * Receives the adapter's own lists, so the caller sees the same objects the adapter keeps
         * changing.
         */
        void onSelectIdChange(ArrayList<Integer> selectId, List<RecoveryClassEntity> selectedDataList);
    }


}
