/*
 * Shows one help request that arrives whole as the serializable "helpListEntity" extra, which
 * HelpOrderFragment sets when an item is tapped. setData fills in the review status, receiver,
 * phone, address, title, item type, optional WeChat, content and optional rejection reason. It
 * then lays the request's image URLs out in a four-column grid. Nothing is fetched over the
 * network here.
 */
package com.telrorex.ui.helpordel;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telrorex.adapter.SingleImgAdapter;
import com.telrorex.entity.HelpListEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class HelpOrderDetailActivity extends BaseActivity {
    @BindView(R.id.tv_help_order_status)
    TextView tvHelpOrderStatus;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.img_address_right)
    ImageView imgAddressRight;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_good_name)
    TextView tvGoodName;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.tv_dismissal)
    TextView tvDismissal;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private HelpListEntity helpListEntity;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_help_order_detail;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("详情");
        // Hides the arrow on the address row; no click handler is attached to that row here.
        imgAddressRight.setVisibility(View.GONE);
        helpListEntity = (HelpListEntity) getIntent().getSerializableExtra("helpListEntity");
        setData(helpListEntity);
    }

    private void setData(HelpListEntity entity) {
        // Any state other than 1, 2 or 3 leaves the status text as the layout defines it.
        switch (entity.getState()){
            case 1:
                tvHelpOrderStatus.setText("等待状态: 待审核");
                break;
            case 2:
                tvHelpOrderStatus.setText("等待状态: 已审核");
                break;
            case 3:
                tvHelpOrderStatus.setText("审核失败");
                break;
        }
        tvNum.setText("数        量: "+entity.getCount());
        tvName.setText("收货人: "+entity.getName());
        tvPhone.setText(entity.getPhone());
        tvDetailAddress.setText("收货地址:" + " "+entity.getCity());
        tvTitle.setText("求助标题: "+entity.getTitle());
        tvGoodName.setText("求助物品: "+entity.getType());
        // When WeChat is empty, tvWx keeps its layout text and stays visible.
        if (!TextUtils.isEmpty(entity.getWx()))
            tvWx.setText("微        信: " + entity.getWx());
        tvContent.setText(entity.getContent());

        // A non-empty rejection reason shows the row; otherwise the row is removed from the
        // layout.
        if (!TextUtils.isEmpty(entity.getDismissal())) {
            tvDismissal.setText("驳回原因: " + entity.getDismissal());
            tvDismissal.setVisibility(View.VISIBLE);
        } else {
            tvDismissal.setVisibility(View.GONE);
        }

        List<String> list = new ArrayList<>();
        // Only the URL of each image entry is passed to the adapter.
        for (int i = 0; i< entity.getImg().size();i++){
            list.add(entity.getImg().get(i).getUrl());
        }

        SingleImgAdapter imgAdapter = new SingleImgAdapter(R.layout.item_comment_img_recycler, list);
        // Four columns per row: for example, 6 images fill one row of 4 and a second row of 2.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        recycler.setAdapter(imgAdapter);
    }

    @Override
    protected void updateViews() {

    }
}
