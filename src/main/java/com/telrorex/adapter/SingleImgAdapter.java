/*
 * Shows a list of image source strings, one per row, each loaded through ImageLoadUtil into
 * img_item with the app logo as placeholder and error image. Binding errors are only logged.
 */
package com.telrorex.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.shopping.R;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.MyLog;

import java.util.List;

/**
 * 单张图片的Adapter
 */
public class SingleImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SingleImgAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String img) {
        try {
            ImageView img_item = helper.getView(R.id.img_item);
            // The string item is passed unchanged as the image source.
            ImageLoadUtil.displayImage(mContext, img_item, img, R.mipmap.app_logo, R.mipmap.app_logo);
        } catch (Exception e) {
            MyLog.e("yang", "评论图片异常" + e.toString());
        }
    }
}
