/*
 * Fills each menu row with an icon resource and a name, colouring the name red at adapter
 * positions 0 and 8 and using the standard text colour everywhere else.
 */
package com.telrorex.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.PersonPageItem;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

public class PersonPageAdapter extends BaseQuickAdapter<PersonPageItem, BaseViewHolder> {


    /**
     * Parsed once for each adapter instance rather than on every bind.
     */
    private int redColor = Color.parseColor("#ff0000");

    public PersonPageAdapter(int layoutResId, List<PersonPageItem> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonPageItem item) {
        // Logs each bound name at debug level every time a row is bound.
        MyLog.d("dev","getName=="+item.getName());
        // The icon id comes straight from the item and is used as a drawable resource.
        holder.setImageResource(R.id.iv_img, item.getIconId());
        holder.setText(R.id.tv_name, item.getName());
        // Every row starts in the layout's text color; positions 0 and 8 are then set red.
        holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.textColor));
        if(holder.getAdapterPosition() == 0){
            holder.setTextColor(R.id.tv_name, redColor);
        }

        if(holder.getAdapterPosition() == 8){
            holder.setTextColor(R.id.tv_name, redColor);
        }
    }
}
