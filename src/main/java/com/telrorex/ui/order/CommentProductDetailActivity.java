/*
 * Shows one existing product review as read-only. initViews reads the "iid" extra, hides
 * tv_comment, disables the text box and calls commentDetailApi. That method posts the id to the
 * server. When the reply's "code" is 0, it parses the whole reply with Gson into
 * CommentDetailEntity and fills the image, name, spec, price, rating, text and a four-column image
 * grid. Any other code shows the server's "msg". The progress dialog shown before the request is
 * dismissed in onCompleted.
 */
package com.telrorex.ui.order;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrorex.adapter.SingleImgAdapter;
import com.telrorex.entity.CommentDetailEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class CommentProductDetailActivity extends BaseActivity {
    @BindView(R.id.img_product)
    ImageView imgProduct;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_spec)
    TextView tvProductSpec;
    @BindView(R.id.tv_product_price)
    TextView tvProductPrice;
    @BindView(R.id.tv_product_count)
    TextView tvProductCount;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.et_detail_content)
    EditText etDetailContent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_comment)
    SuperTextView tvComment;
    /**
     * Review id read from the intent in initViews; it stays 0 when the "iid" extra is missing.
     */
    private int iid;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_comment_product;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        // tv_comment is hidden and the text box below is made unclickable and disabled, so the
        // loaded review text cannot be edited here.
        tvComment.setVisibility(View.GONE);
        getToolbarTitle().setText("评价详情");
        // A missing extra gives 0, and that 0 is still sent to the server.
        iid = getIntent().getIntExtra("iid", 0);
        etDetailContent.setClickable(false);
        etDetailContent.setEnabled(false);
        // Runs only after iid is set, because commentDetailApi reads the field when it builds its
        // parameters.
        commentDetailApi();
    }

    @Override
    protected void updateViews() {

    }

    private void commentDetailApi() {
        mMProgressDialog.show();
        HttpParams httpParams = new HttpParams();
        // HttpParams takes string values, so the int is concatenated, e.g. 42 becomes "42".
        httpParams.put("iid", iid + "");
        EasyHttp.post("api/jsonapi/CommentDetail")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.e("yang", "评论详情失败==" + e.toString());
                        MToast.makeTextLong(CommentProductDetailActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.e("yang", "评论详情==" + s);
                        // code and msg are read from the raw string first; only code 0 goes on to
                        // the full Gson parse.
                        int code = JsonUtil.getJsonValuesInt(s, "code");
                        String msg = JsonUtil.getJsonValuesString(s, "msg");
                        if (code == 0) {
                            Gson gson = new GsonBuilder().create();
                            // The whole reply body is mapped onto CommentDetailEntity, so its
                            // fields are expected at the top level of the JSON.
                            CommentDetailEntity commentDetailEntity = gson.fromJson(s, CommentDetailEntity.class);
                            // app_logo serves as both the placeholder and the error image.
                            ImageLoadUtil.displayImage(CommentProductDetailActivity.this, imgProduct, commentDetailEntity.getProductimg(), R.mipmap.app_logo, R.mipmap.app_logo);
                            tvProductName.setText(commentDetailEntity.getProductname());
                            tvProductSpec.setText(commentDetailEntity.getSpec());
                            // The price is turned into text in Java's default number form, with no
                            // currency sign or fixed decimals.
                            tvProductPrice.setText(commentDetailEntity.getPrice() + "");
                            // The count is set to "1" whatever the reply holds.
                            tvProductCount.setText("1");
                            ratingBar.setRating(commentDetailEntity.getLevel());
                            etDetailContent.setText(commentDetailEntity.getContent());

                            List<String> stringList = new ArrayList<>();
                            // Copies each image's URL into a plain string list for the adapter. An
                            // empty imgs list leaves the grid empty.
                            for (int i = 0; i < commentDetailEntity.getImgs().size(); i++) {
                                stringList.add(commentDetailEntity.getImgs().get(i).getUrl());
                            }

                            SingleImgAdapter singleImgAdapter = new SingleImgAdapter(R.layout.item_comment_img_recycler, stringList);
                            // Four columns, so six images show as one row of 4 and one row of 2.
                            recycler.setLayoutManager(new GridLayoutManager(CommentProductDetailActivity.this, 4));
                            recycler.setAdapter(singleImgAdapter);
                        } else {
                            // For a non-zero code, the server's own msg text is shown.
                            MToast.makeTextLong(CommentProductDetailActivity.this, msg).show();
                        }
                    }
                });
    }
}
