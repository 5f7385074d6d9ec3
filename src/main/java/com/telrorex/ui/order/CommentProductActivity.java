/*
 * Lets a user rate and review one purchased order item, with optional photos, then sends the
 * review. The item comes in as a serializable intent extra and fills the header views. Photos
 * chosen through the picker come back in onActivityResult and are kept in selectList, which the
 * grid adapter shows. Submitting checks the rating and uploads the photos as one multipart request
 * first. Only when that upload returns data does it send the review with the comma-joined image
 * paths, then broadcast to the order screen and finish with RESULT_OK.
 */
package com.telrorex.ui.order;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.GridImageAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.OrderListEntity;
import com.telrorex.entity.UpLoadPicEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.ActionSheetDialog;
import com.telrorex.widget.FullyGridLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommentProductActivity extends BaseActivity {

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
    RecyclerView recyclerView;
    @BindView(R.id.tv_comment)
    SuperTextView tvComment;

    private GridImageAdapter adapter;

    /**
     * Set once in initViews from the "item" extra; productCommentApi reads its id as the order id.
     */
    private OrderListEntity item;

    /**
     * Shared by the grid adapter, the preview, both picker launches (as the current selection) and
     * the upload loop; onActivityResult swaps in a new list.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the picker and the grid at 5 images.
     */
    private int maxSelectNum = 5;
    /**
     * Holds the upload response, one entry per stored image, read only to build the path string.
     */
    private List<UpLoadPicEntity> picList = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_comment_product;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.comment);

        // initViews requires the launching intent to carry "item"; every header view below is
        // filled from it at once.
        item = (OrderListEntity) getIntent().getSerializableExtra("item");

        ImageLoadUtil.displayImage(this, imgProduct, item.getProductimg(), R.mipmap.app_logo, R.mipmap.app_logo);
        tvProductName.setText(item.getProductname());
        // The spec row is hidden when the item has no spec, so the layout collapses instead of
        // showing an empty line.
        if (!TextUtils.isEmpty(item.getSpec())) {
            tvProductSpec.setText(item.getSpec());
            tvProductSpec.setVisibility(View.VISIBLE);
        } else {
            tvProductSpec.setVisibility(View.GONE);
        }
        // Price is shown after a yen sign and the count after an "x", so 2 pieces reads "x2".
        tvProductPrice.setText("￥" + item.getOprice());
        tvProductCount.setText("x" + item.getCount());

        // Four thumbnails per row in the photo grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(CommentProductActivity.this,
                4, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(CommentProductActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(1);
        recyclerView.setAdapter(adapter);
        // This later call is the one in effect, so the grid accepts up to maxSelectNum (5) images.
        adapter.setSelectMax(maxSelectNum);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position indexes selectList directly, so nothing happens until at least one
                // image is chosen.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // Only type 1 opens the full-screen preview; any other type returned here does
                    // nothing.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CommentProductActivity.this).themeStyle(R.style.picture_QQ_style).openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void updateViews() {

    }

    @OnClick(R.id.tv_comment)
    public void onViewClicked() {
        // The rating is truncated, so 3.5 stars becomes 3 and half a star becomes 0.
        int level = (int) ratingBar.getRating();
        String content = etDetailContent.getText().toString().trim();
        // A zero rating stops the submission with a prompt; empty text is allowed and sent as an
        // empty string.
        if (level == 0) {
            MToast.makeTextLong(this, "请添加宝贝评分").show();
            return;
        }

        // Submitting always starts with the upload step, even with no photos chosen.
        updLoadPic("" + level, content);
    }

    /**
     * 上传图片
     */
    private void updLoadPic(final String level, final String content) {
        // The dialog shown here stays up through productCommentApi, which dismisses it; every other
        // end of the upload dismisses it here.
        mMProgressDialog.show();
        // This step goes through xUtils to an absolute address, unlike the EasyHttp calls, which
        // use relative paths.
        RequestParams params = new RequestParams("http://www.shop.example/api/jsonapi/updateimg");
        params.setMultipart(true);
        try {
            // With no images the request still goes out with no file parts, and the review then
            // uses whatever list the server returns.
            if (selectList != null && selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    MyLog.e("yang", "图片地址==" + selectList.get(i).getPath());
                    // Parts are numbered from 1 and file names from 0, so two images go as
                    // file1/pic0.jpg and file2/pic1.jpg; each file is opened as a stream here.
                    params.addBodyParameter("file" + (i + 1), new FileInputStream(new File(selectList.get(i).getPath())), "img/jpg", "pic" + i + ".jpg");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            mMProgressDialog.dismiss();
            MToast.makeTextLong(this, "图片读取失败").show();
            return;
        }

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                MyLog.e("yang", "上传图片成功==" + s);
                // A null result means the upload was not accepted; only the dialog is dismissed
                // and the review is not sent.
                String data = PhoneUtils.checkResponseFlag2(CommentProductActivity.this, s, TAG);
                if (data != null) {
                    picList = new Gson().fromJson(data, new TypeToken<List<UpLoadPicEntity>>() {
                    }.getType());

                    String picUrl = "";
                    // Joins the stored paths with commas and no trailing comma, e.g. paths a, b
                    // and c give "a,b,c"; an empty list gives "".
                    for (int i = 0; i < picList.size(); i++) {
                        picUrl += i == 0 ? picList.get(i).getRelativeurl() : "," + picList.get(i).getRelativeurl();
                    }

                    productCommentApi(level, content, picUrl);
                } else {
                    mMProgressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // An upload error is shown; the comment is not submitted and stays on screen.
                MyLog.e("yang", "上传图片失败=" + throwable.toString());
                mMProgressDialog.dismiss();
                MToast.makeTextLong(CommentProductActivity.this, getString(R.string.service_error)).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                mMProgressDialog.dismiss();
            }

            // Left empty because every other branch already handles the dialog itself.
            @Override
            public void onFinished() {
            }
        });
    }

    private void productCommentApi(String level, String content, String picUrl) {
        // The dialog is normally already visible from the upload step; this keeps it shown until
        // the review request ends.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // Requires a logged-in user, since the user id is read from the stored login entity.
        params.put("userid", "" + UserHelper.getInstance().getloginEntity(this).getId());
        params.put("orderid", item.getId());
        params.put("level", level);
        params.put("content", content);
        // The comma-joined image paths, possibly empty, are sent as one field.
        params.put("imgs", picUrl);

        EasyHttp.post("api/jsonapi/productcomment")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.e("yang", "评价失败==" + e.toString());
                        MToast.makeTextLong(CommentProductActivity.this, getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Unlike the upload and list responses, this one goes through
                        // checkResponseFlag; only a non-null result counts as success.
                        String data = PhoneUtils.checkResponseFlag(CommentProductActivity.this, s, TAG);

                        if (data != null) {
                            MToast.makeTextLong(CommentProductActivity.this, "发表成功").show();
                            Intent intent = new Intent();
                            // The broadcast carries the order screen's action and a currentId of 5
                            // for its receiver.
                            intent.setAction(OrderActivity.orderAction);
                            intent.putExtra("currentId", 5);
                            sendBroadcast(intent);
                            // The caller receives RESULT_OK only after a review the server
                            // accepted; on failure the screen stays open with its input.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    /**
     * Passed to GridImageAdapter; only type 1, the add-image tap, opens the camera/album sheet.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type) {
            switch (type) {
                case 1:
                    //添加图片
                    new ActionSheetDialog(CommentProductActivity.this).builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.ThemeColor,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        // The camera path passes the current selection to the
                                        // picker and returns through CHOOSE_REQUEST, the same code
                                        // as the album path.
                                        @Override
                                        public void onClick(int which) {
                                            // 单独拍照
                                            PictureSelector.create(CommentProductActivity.this)
                                                    .openCamera(PictureMimeType.ofImage())// 单独拍照，也可录像或也可音频 看你传入的类型是图片or视频
                                                    .theme(R.style.picture_QQ_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                                                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                                                    .minSelectNum(1)// 最小选择数量
                                                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                                    .previewImage(true)// 是否可预览图片
                                                    .previewVideo(false)// 是否可预览视频
                                                    .enablePreviewAudio(false) // 是否可播放音频
                                                    .isCamera(false)// 是否显示拍照按钮
                                                    .enableCrop(false)// 是否裁剪
                                                    .compress(false)// 是否压缩
                                                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                                                    .isGif(false)// 是否显示gif图片
                                                    .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                                                    .circleDimmedLayer(false)// 是否圆形裁剪
                                                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                                    .openClickSound(true)// 是否开启点击声音
                                                    .selectionMedia(selectList)// 是否传入已选图片
                                                    .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                                                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                                                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                        }
                                    })
                            .addSheetItem("相册", ActionSheetDialog.SheetItemColor.ThemeColor,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        // The album path shows four images per row, also receives
                                        // the current selection, and also returns through
                                        // CHOOSE_REQUEST.
                                        @Override
                                        public void onClick(int which) {
                                            // 进入相册
                                            PictureSelector.create(CommentProductActivity.this)
                                                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                                    .theme(R.style.picture_QQ_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                                                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                                                    .minSelectNum(1)// 最小选择数量
                                                    .imageSpanCount(4)// 每行显示个数
                                                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                                    .previewImage(true)// 是否可预览图片
                                                    .previewVideo(false)// 是否可预览视频
                                                    .enablePreviewAudio(false) // 是否可播放音频
                                                    .isCamera(false)// 是否显示拍照按钮
                                                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                                    .enableCrop(false)// 是否裁剪
                                                    .compress(false)// 是否压缩
                                                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                                                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                                    .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                                    .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示
                                                    .isGif(false)// 是否显示gif图片
                                                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                                                    .circleDimmedLayer(false)// 是否圆形裁剪
                                                    .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                                    .openClickSound(true)// 是否开启点击声音
                                                    .selectionMedia(selectList)// 是否传入已选图片
                                                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                                                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                                        }
                                    }).show();
                    break;
                // Any other tap type from the grid is ignored.
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so the earlier selection stays as it
        // was.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }
}
