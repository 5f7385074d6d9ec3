/*
 * Binds home-screen category tiles, each showing a name and an icon. Both are read directly from
 * the entity.
 */
package com.telrorex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.HomeClassificationEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.MyLog;

import java.util.List;

public class HomeClassificationListAdapter extends BaseQuickAdapter
        <HomeClassificationEntity, BaseViewHolder> {


    public HomeClassificationListAdapter(int layoutResId, List<HomeClassificationEntity> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomeClassificationEntity item) {
        try {

            TextView mTvHomeClassification = helper.getView(R.id.tv_home_classification);
            ImageView mImgHomeClassification = helper.getView(R.id.img_home_classification);
            mTvHomeClassification.setText(item.getName());
            // The icon is treated as a drawable resource id held in the entity, so it is set from
            // app resources without any loading step.
            mImgHomeClassification.setImageResource(item.getIcon());

        } catch (Exception e) {
            MyLog.e("dev", "首页分类异常" + e.toString());
        }

    }
}
