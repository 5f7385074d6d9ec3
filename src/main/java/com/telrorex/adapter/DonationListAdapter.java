/*
 * Binds donation projects, showing the target and received counts, the completion percentage, a
 * progress bar and the first image of the project. The counts are rounded to whole numbers before
 * any arithmetic. The ratio between them then drives both the percentage text and the bar.
 */
package com.telrorex.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrorex.entity.DonationListEntity;
import com.telrorex.shopping.R;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.MyLog;

import java.text.DecimalFormat;
import java.util.List;

public class DonationListAdapter extends BaseQuickAdapter<DonationListEntity,BaseViewHolder>{

    /**
     * Two-decimal pattern used to round the received-to-target ratio before it is turned into a
     * percentage.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public DonationListAdapter(int layoutResId, List<DonationListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DonationListEntity item) {
       try{
           ImageView mImg = helper.getView(R.id.img);
           TextView mTvTitle = helper.getView(R.id.tv_title);
           TextView mTvContent = helper.getView(R.id.tv_content);
           TextView mTvGoods = helper.getView(R.id.tv_goods);
           TextView mTvCount = helper.getView(R.id.tv_count);
           TextView mTvHaveCount = helper.getView(R.id.tv_have_count);
           TextView mTvComplete = helper.getView(R.id.tv_complete);
           ProgressBar mProgressBar = helper.getView(R.id.myProgressBar);


           mTvTitle.setText(item.getTitle());
           mTvContent.setText(item.getContent());
           mTvGoods.setText(item.getGoodstype());

           // The DecimalFormat pattern "0" rounds to a whole number with its default half-even
           // mode, so 7.6 becomes 8 and 2.5 becomes 2. The result is then parsed back into an int.
           int count = Integer.parseInt(new DecimalFormat("0").format(item.getCount()));
           int haveCount = Integer.parseInt(new DecimalFormat("0").format(item.getHavecount()));

           mTvCount.setText(count + "");
           mTvHaveCount.setText(haveCount + "");


           // Ratio rounded to two places, e.g. 3 of 7 gives 0.43 and shows 43.0%. A count of 0
           // gives 0.
           double speed = count == 0 ? 0 : Double.parseDouble(df.format((double) haveCount / count));
           MyLog.e("dev","speed=="+speed);
           mTvComplete.setText(new DecimalFormat("0.0").format(speed * 100) + "%");

           // The bar takes the same rounded percentage as a whole number, so 0.43 gives progress
           // 43.
           mProgressBar.setProgress(Integer.parseInt(new DecimalFormat("0").format(speed * 100)));

           // A project without an image shows the placeholder.
           String url = item.getImg().isEmpty() ? null : item.getImg().get(0).getUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageLoadUtil.displayImage(mContext, mImg, item.getImg().get(0).getUrl(), R.mipmap.app_logo, R.mipmap.app_logo);
            } else {
                mImg.setImageResource(R.mipmap.app_logo);
            }
       }catch (Exception e){
           // A failure anywhere above, such as a missing image list, is logged and leaves the row
           // partly bound.
           MyLog.e("dev","爱心捐赠列表异常" + e.toString());
       }
    }
}
