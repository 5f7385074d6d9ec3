/*
 * Binds each shipping address into a list row with name, phone, address and a default radio
 * button, and passes taps on the default, edit and delete controls to optional callbacks. The type
 * given at construction picks which city field is shown and whether the default flag is read as
 * "1" or "true". Each callback gets the bound entry and the row's layout position at the time of
 * the tap. The host registers callbacks through the three setters, and a tap with no callback
 * registered does nothing.
 */
package com.telrorex.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.AddressListEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

/**
 * 收货地址列表适配器
 */

public class AddressListAdapter extends BaseQuickAdapter<AddressListEntity, BaseViewHolder> {

    /**
     * Only 0 and 1 are handled: with any other value, neither switch sets the address text or the
     * radio state.
     */
    private int type = 0;
    private OnSetItemDeleteListener onSetItemDeleteListener;
    private OnSetItemEditListener onSetItemEditListener;
    private OnSetItemDefaultListener onSetItemDefaultListener;

    public AddressListAdapter(int layoutResId, List<AddressListEntity> list,int type) {
        super(layoutResId, list);
        this.type = type;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AddressListEntity item) {
        // Any exception while binding is only logged, so the row may show partly stale data and
        // keep old click listeners. A null default flag reads as not default.
        try {
            helper.setText(R.id.tv_user_name, item.getName());
            helper.setText(R.id.tv_user_phone, item.getPhone());
            //不同类型的地址，城市字段和默认标记的取值不同
            switch (type) {
                case 0:
                    helper.setText(R.id.tv_detail_address, item.getCity() + item.getDetail());
                    // For example, in type 0 an isDefault of "1" checks the button, while "true"
                    // or null leaves it unchecked.
                    helper.setChecked(R.id.rb_item_default, "1".equals(item.getIsDefault()));
                    break;
                case 1:
                    helper.setText(R.id.tv_detail_address, item.getCityName() + item.getDetail());
                    helper.setChecked(R.id.rb_item_default, "true".equals(item.getIsDefault()));
                    break;
            }

            // Listeners are attached again on every bind, so a recycled row always reports the
            // entry it currently shows.
            final RadioButton rbItemDefault = helper.getView(R.id.rb_item_default);
            TextView tvItemEdit = helper.getView(R.id.tv_item_edit);
            TextView tvItemDelete = helper.getView(R.id.tv_item_delete);

            rbItemDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case 0:
                            // A tap on a row that is already the default is not reported, so the
                            // callback only sees requests to change the default.
                            if (onSetItemDefaultListener != null && !"1".equals(item.getIsDefault())) {
                                // The position is read when the tap happens, not when the row is
                                // bound, so it still matches the row after items above it are
                                // inserted or removed.
                                onSetItemDefaultListener.setOnDefaultListener(item, helper.getLayoutPosition());
                            }
                            break;
                        case 1:
                            if (onSetItemDefaultListener != null && !"true".equals(item.getIsDefault())) {
                                onSetItemDefaultListener.setOnDefaultListener(item, helper.getLayoutPosition());
                            }
                            break;
                    }

                }
            });
            tvItemEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSetItemEditListener != null) {
                        onSetItemEditListener.setOnEditListener(item, helper.getLayoutPosition());
                    }
                }
            });
            tvItemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSetItemDeleteListener != null) {
                        onSetItemDeleteListener.setOnDeleteListener(item, helper.getLayoutPosition());
                    }
                }
            });
        } catch (Exception e) {
            MyLog.e("dev", "设置地址列表异常" + e.toString());
        }
    }

    //设为默认
    public interface OnSetItemDefaultListener {
        void setOnDefaultListener(AddressListEntity item, int position);
    }

    //编辑
    public interface OnSetItemEditListener {
        void setOnEditListener(AddressListEntity item, int position);
    }

    //删除
    public interface OnSetItemDeleteListener {
        void setOnDeleteListener(AddressListEntity item, int position);
    }

    /**
     * The click handlers read these fields at tap time, so a setter called after the rows are
     * bound still takes effect, and passing null turns that action off.
     */
    public void setOnItemDefaultListener(OnSetItemDefaultListener onSetItemDefaultListener) {
        this.onSetItemDefaultListener = onSetItemDefaultListener;
    }

    public void setOnItemEditListener(OnSetItemEditListener onSetItemEditListener) {
        this.onSetItemEditListener = onSetItemEditListener;
    }

    public void setOnItemDeleteListener(OnSetItemDeleteListener onSetItemDeleteListener) {
        this.onSetItemDeleteListener = onSetItemDeleteListener;
    }

}
