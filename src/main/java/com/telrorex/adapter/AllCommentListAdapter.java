/*
 * Binds each comment into a row showing the commenter's avatar, name, time, text, star rating and
 * a grid of the comment's images. On every bind, the image URLs are copied into a new list and
 * given to a new SingleImgAdapter and grid layout. This means a recycled row never keeps the
 * previous comment's images. Any exception during binding is only logged.
 */
package com.telrorex.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.AllCommentEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.MyLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论列表适配器
 */

public class AllCommentListAdapter extends BaseQuickAdapter<AllCommentEntity, BaseViewHolder> {

    public AllCommentListAdapter(int layoutResId, List<AllCommentEntity> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AllCommentEntity entity) {
        try {
            CircleImageView imgUser = holder.getView(R.id.img_user);
            TextView tvCommentName = holder.getView(R.id.tv_comment_name);
            TextView tvCommentTime = holder.getView(R.id.tv_comment_time);
            TextView tvCommentContent = holder.getView(R.id.tv_comment_content);
            RatingBar ratingBar = holder.getView(R.id.rating_bar);
            RecyclerView rvCommentImg = holder.getView(R.id.rv_comment_img);

            // The app logo is passed for both of the loader's trailing drawable arguments.
            ImageLoadUtil.displayImage(mContext, imgUser, entity.getUserimg(),
                    R.mipmap.app_logo, R.mipmap.app_logo);
            tvCommentName.setText(entity.getUsername());
            tvCommentTime.setText(entity.getTime());
            tvCommentContent.setText(entity.getContent());
            // The level is used directly as the number of filled stars.
            ratingBar.setRating(entity.getLevel());

            //评论图片列表
            List<String> list = new ArrayList<>();
            // A null image list counts as no images, so the grid below is still rebuilt.
            for (int i = 0; entity.getImgs() != null && i < entity.getImgs().size(); i++) {
                list.add(entity.getImgs().get(i).getUrl());
            }
            SingleImgAdapter adapter = new SingleImgAdapter(R.layout.item_comment_img_recycler, list);
            // With four columns, for example, six images fill one full row plus two cells of a
            // second row.
            rvCommentImg.setLayoutManager(new GridLayoutManager(mContext, 4));
            rvCommentImg.setAdapter(adapter);
        } catch (Exception e) {
            MyLog.e("dev", "评论列表异常" + e.toString());
        }
    }


}
