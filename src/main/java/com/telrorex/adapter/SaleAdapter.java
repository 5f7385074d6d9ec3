/*
 * Binds each sale article to a row with its image and title. The image is loaded through
 * ImageLoadUtil with the app logo passed as both placeholder and error image. The caller's layout
 * must contain img and tv_name, and binding errors are only logged.
 */
package com.telrorex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.ArticleEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.MyLog;

import java.util.List;

/**
 * 特价活动的列表
 */

public class SaleAdapter extends BaseQuickAdapter<ArticleEntity, BaseViewHolder> {

    public SaleAdapter(int layoutResId, List<ArticleEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ArticleEntity item) {

        try {
            ImageView img = helper.getView(R.id.img);
            TextView tv_name = helper.getView(R.id.tv_name);
            // mContext is the context field inherited from BaseQuickAdapter.
            ImageLoadUtil.displayImage(mContext, img, item.getImg(), R.mipmap.app_logo, R.mipmap.app_logo);
            tv_name.setText(item.getTitle());
        } catch (Exception e) {
            MyLog.e("yang", "特价活动列表异常" + e.toString());
        }
    }
}
