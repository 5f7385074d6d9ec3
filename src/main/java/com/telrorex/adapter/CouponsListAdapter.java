/*
 * Binds a coupon list that can run as a single-choice picker. When isCheckBox is set, each row
 * shows a CheckBox instead of the image. Tapping a box stores or clears the chosen coupon in
 * couponsEntity and couponsId, then rebinds every row, so only the row whose id matches couponsId
 * stays checked. Callers read the choice through the getters and can preset it through the second
 * constructor or the setters.
 */
package com.telrorex.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.CouponsEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CouponsListAdapter extends BaseQuickAdapter<CouponsEntity, BaseViewHolder> {


    private boolean isCheckBox;
    private CouponsEntity couponsEntity;
    /**
     * An id of 0 means no coupon is chosen. couponsEntity and couponsId are set and cleared
     * together by the click handler.
     */
    private int couponsId;

    public CouponsListAdapter(int layoutResId, List<CouponsEntity> data, boolean isCheckBox) {
        super(layoutResId, data);
        this.isCheckBox = isCheckBox;
    }

    public CouponsListAdapter(int layoutResId, List<CouponsEntity> data, boolean isCheckBox, CouponsEntity couponsEntity, int couponsId) {
        super(layoutResId, data);
        this.isCheckBox = isCheckBox;
        this.couponsEntity = couponsEntity;
        this.couponsId = couponsId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponsEntity item) {
        try {
            CircleImageView mCivImg = helper.getView(R.id.img);
            TextView mTvName = helper.getView(R.id.tv_name);
            TextView mTvGetTime = helper.getView(R.id.tv_get_time);
            TextView mTvEndTime = helper.getView(R.id.tv_end_time);
            TextView mTvDiscountAmount = helper.getView(R.id.tv_discount_amount);
            CheckBox mCbChoice = helper.getView(R.id.cb);

            mTvName.setText(item.getName());
            mTvGetTime.setText("获得时间: " + item.getCreatetime());
            mTvEndTime.setText("到期时间: " + item.getEndtime());
            mTvDiscountAmount.setText("￥" + item.getMoney());

            mCbChoice.setTag(helper.getAdapterPosition());

            // The checked state is derived from couponsId on every bind rather than kept per view,
            // which keeps recycled rows from showing a stale tick. Example: with couponsId 12,
            // only the row whose item id is 12 is checked.
            if (couponsId != 0 && couponsId == item.getId()) {
                mCbChoice.setChecked(true);
            } else {
                mCbChoice.setChecked(false);
            }

            if (isCheckBox) {
                mCbChoice.setVisibility(View.VISIBLE);
                mCivImg.setVisibility(View.GONE);

                mCbChoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Acts only when the tag set at bind time still equals the holder's
                        // current position. Checking a box selects this row's coupon, and
                        // unchecking clears the selection entirely.
                        if (mCbChoice.getTag().equals(helper.getAdapterPosition())) {
                            if (((CheckBox) v).isChecked()) {
                                couponsEntity = item;
                                couponsId = item.getId();
                            } else {
                                couponsEntity = null;
                                couponsId = 0;
                            }
                        }
                        // Rebinding all rows unchecks the previously chosen row, because its id no
                        // longer equals couponsId.
                        notifyDataSetChanged();
                    }
                });

            } else {
                mCbChoice.setVisibility(View.GONE);
                mCivImg.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MyLog.e("dev", "设置优惠券列表异常" + e.toString());
        }
    }

    /**
     * Returns null when nothing is chosen, or the coupon passed in by the caller if no box has
     * been tapped yet.
     */
    public CouponsEntity getCouponsEntity() {
        return couponsEntity;
    }

    public void setCouponsEntity(CouponsEntity couponsEntity) {
        this.couponsEntity = couponsEntity;
    }

    public int getCouponsId() {
        return couponsId;
    }

    public void setCouponsId(int couponsId) {
        this.couponsId = couponsId;
    }
}
