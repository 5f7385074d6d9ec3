/*
 * Lets a signed-in user publish a help request by picking an address, attaching up to nine images
 * and filling in a short form, then sending it in two chained network steps. The address comes
 * back from AddressListActivity and the images from PictureSelector, both through
 * onActivityResult, which stores them in addressListEntity and selectList. On release the form is
 * checked and every selected image file is posted as one multipart upload. The returned relative
 * URLs are joined into one comma-separated string, and only then is the help request posted with
 * that string. A successful post opens HelpOrderActivity and closes this screen, and one progress
 * dialog spans both requests.
 */
package com.telrorex.ui.help;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.GridImageAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.AddressListEntity;
import com.telrorex.entity.UpLoadPicEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.ui.address.AddressListActivity;
import com.telrorex.ui.helpordel.HelpOrderActivity;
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

public class HelpActivity extends BaseActivity {
    /**
     * Request code used when starting the address list; onActivityResult matches on it to read the
     * chosen address back.
     */
    private static final int LOCATION = 17;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_good)
    EditText etGood;
    @BindView(R.id.et_wx)
    EditText etWx;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_detail_content)
    EditText etDetailContent;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.tv_release)
    SuperTextView tvRelease;
    private GridImageAdapter adapter;
    /**
     * Current image selection: the adapter displays it, both pickers receive it as preselected
     * media, and the upload reads each entry's path. It is replaced by a new list, not changed in
     * place, when a pick result arrives.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * The same limit goes to the adapter and to each picker, so the grid and the picker agree on
     * how many images may be attached.
     */
    private int maxSelectNum = 9;
    /**
     * Stays null until an address is picked; release refuses to go on while it is null, and
     * helpApi reads its id.
     */
    private AddressListEntity addressListEntity;
    /**
     * Overwritten with the parsed upload response each time an upload succeeds.
     */
    private List<UpLoadPicEntity> picList = new ArrayList<>();

    @Override
    protected void updateViews() {

    }

    @Override
    protected void initViews() {
        // The toolbar title is the entry at index 7 of the classification array, so reordering
        // that array changes this screen's title.
        String[] data = getResources().getStringArray(R.array.home_classification);
        getToolbarTitle().setText(data[7]);

        /**
         * 图片选择初始化
         */
        FullyGridLayoutManager manager = new FullyGridLayoutManager(HelpActivity.this, 4, GridLayoutManager.VERTICAL, false);
        // Four thumbnail columns per row.
        recyclerView.setLayoutManager(manager);
        // The add-picture listener is a field initialised when the activity is constructed, so it
        // already exists when initViews runs.
        adapter = new GridImageAdapter(HelpActivity.this, onAddPicClickListener);
        adapter.setList(selectList);
        recyclerView.setAdapter(adapter);

        adapter.setSelectMax(maxSelectNum);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // Ignores clicks while nothing is selected; position indexes selectList directly,
                // so it must follow the adapter's list order.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    // Only type 1 from pictureToVideo opens the external preview; any other type
                    // is ignored.
                    switch (pictureType) {
                        case 1:
                            //预览图片
                            PictureSelector.create(HelpActivity.this).themeStyle(R.style.picture_QQ_style).openExternalPreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void initInjector() {


    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_help;
    }

    /**
     * Both bound views are routed here, and the view id picks the branch.
     */
    @OnClick({R.id.ll_address, R.id.tv_release})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                Intent intent = new Intent(HelpActivity.this, AddressListActivity.class);
                // The boolean extra is read by AddressListActivity; the chosen address comes back
                // in onActivityResult under LOCATION.
                intent.putExtra("backModel",true);
                startActivityForResult(intent, LOCATION);
                break;
            case R.id.tv_release:
                // Every field is trimmed, so input made only of spaces counts as empty in the
                // checks below.
                String title = etTitle.getText().toString().trim();
                String goodstype = etGood.getText().toString().trim();
                String WX = etWx.getText().toString().trim();
                String count = etNum.getText().toString().trim();
                String content = etDetailContent.getText().toString().trim();
                // Checks run in the order address, title, goods, count, images. The first failure
                // shows a toast, focuses its field where there is one, and stops. WX and content
                // are never checked and may be sent empty.
                if (addressListEntity == null) {
                    MToast.makeTextShort(this, "请选择地址").show();
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    MToast.makeTextShort(this, "请输入求助标题").show();
                    etTitle.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(goodstype)) {
                    MToast.makeTextShort(this, "请输入求助物品").show();
                    etGood.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(count)) {
                    MToast.makeTextShort(this, "请输入数量").show();
                    etNum.requestFocus();
                    return;
                }

                if (selectList == null || selectList.size() == 0) {
                    MToast.makeTextShort(this, "请输入请上传照片").show();
                    return;
                }
                // Everything from here on is asynchronous, and the click handler returns at once.
                updLoadPic(title, goodstype, WX, count, content);


                break;
        }
    }


    /**
     * 上传图片
     */

    private void updLoadPic(final String title, final String goodstype, final String WX, final String count, final String content) {
        // The dialog stays up through helpApi, which dismisses it; every other end of the upload
        // dismisses it here.
        mMProgressDialog.show();
        RequestParams params = new RequestParams("http://shop.example/api/jsonapi/updateimg");
        // Multipart mode is needed for the file streams added below to be sent as file parts.
        params.setMultipart(true);

        // 使用multipart表单上传文件
        try {
            if (selectList != null && selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    // Each image becomes its own part; the part index starts at 1 and the file
                    // name index at 0. With two images the parts are file1 named pic0.jpg and
                    // file2 named pic1.jpg.
                    params.addBodyParameter("file" + (i + 1), new FileInputStream(new File(selectList.get(i).getPath())), "img/jpg", "pic" + i + ".jpg");
                }
            }
        } catch (Exception e) {
            // If any image path cannot be opened, the upload is abandoned before a request is
            // sent.
            e.printStackTrace();
            mMProgressDialog.dismiss();
            MToast.makeTextLong(this, "图片读取失败").show();
            return;
        }
        // onFinished is empty, so each ending callback handles the dialog itself.
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
                mMProgressDialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // An upload error is shown; the help request is not sent and stays on screen.
                MyLog.e("yang", "上传图片失败=" + throwable.toString());
                mMProgressDialog.dismiss();
                MToast.makeTextLong(HelpActivity.this, getString(R.string.service_error)).show();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                MyLog.e("yang", "上传图片成功==" + result);
                // A null from checkResponseFlag2 stops the chain: the dialog is closed and helpApi
                // is not called.
                String data = PhoneUtils.checkResponseFlag2(HelpActivity.this, result, TAG);
                if (data != null) {
                    Gson gson = new Gson();
                    // The payload is parsed as a JSON array of UpLoadPicEntity, and its order
                    // becomes the order of the URLs sent.
                    picList = gson.fromJson(data, new TypeToken<List<UpLoadPicEntity>>() {
                    }.getType());
                    // URLs are joined with commas and no trailing comma. For the URLs a, b and c
                    // the loop builds "a", then "a,b", then "a,b,c". An empty array gives an empty
                    // string, which is still sent.
                    String imgurls = "";
                    for (int i = 0; i < picList.size(); i++) {
                        imgurls = imgurls + (i == 0 ? "" : ",") + picList.get(i).getRelativeurl();
                    }
                    // helpApi keeps the dialog up until its own request ends.
                    helpApi(title, goodstype, WX, count, content, imgurls);
                } else {
                    mMProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 需要帮助
     */
    private void helpApi(String title, String goodstype, String WX, String count, String content, String imgurls) {
        // Reached while the dialog from updLoadPic is already showing.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // userid is read from the stored login entity, so this screen expects a logged-in user.
        // Both ids become strings by being appended to an empty string.
        params.put("userid", "" + UserHelper.getInstance().getloginEntity(HelpActivity.this).getId());
        params.put("addressid", "" + addressListEntity.getId());
        params.put("title", title);
        params.put("goodstype", goodstype);
        params.put("WX", WX);
        params.put("count", count);
        params.put("content", content);
        params.put("imgurls", imgurls);
        // A relative path, resolved against the base URL EasyHttp is configured with.
        EasyHttp.post("api/jsonapi/help")
                .params(params)
                .execute(new SimpleCallBack<String>() {


                    // The dialog is closed on completion, and onError closes it too.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.e("yang", "需要帮助失败==" + e.toString());
                        MToast.makeTextLong(HelpActivity.this, getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String t) {
                        // Only a non-null result from checkResponseFlag counts as success;
                        // otherwise the screen stays open with the form filled in.
                        String data = PhoneUtils.checkResponseFlag(HelpActivity.this, t, TAG);
                        if (data != null) {
                            Intent intent = new Intent(HelpActivity.this, HelpOrderActivity.class);
                            // currentId 1 is read by HelpOrderActivity.
                            intent.putExtra("currentId", 1);
                            startActivity(intent);
                            MToast.makeTextLong(HelpActivity.this, "发布成功,等待审核").show();
                            // Finishing removes the form from the back stack, so going back from
                            // the order list does not return to it.
                            finish();
                        }
                    }
                });
    }


    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type) {
            // Only an add tile of type TYPE_CAMERA opens the sheet; other types do nothing.
            if (type == GridImageAdapter.TYPE_CAMERA) {
                // Back cannot cancel the sheet, but a touch outside it closes it.
                new ActionSheetDialog(HelpActivity.this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.ThemeColor,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Opens camera capture with cropping and compression off. The
                                // current selection is passed in as preselected media, with the
                                // limit set to maxSelectNum, and the result arrives under
                                // CHOOSE_REQUEST.
                                PictureSelector.create(HelpActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
                                        .maxSelectNum(maxSelectNum)
                                        .minSelectNum(1)// 最小选择数量
                                        .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                                        .previewImage(true)// 是否可预览图片
                                        .previewVideo(false)
                                        .enablePreviewAudio(false)// 是否可播放音频
                                        .isCamera(false)// 是否显示拍照按钮
                                        .enableCrop(false)// 是否裁剪
                                        .compress(false)// 是否压缩
                                        .glideOverride(160, 160)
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
                                    @Override
                                    public void onClick(int which) {

                                        // Opens the gallery picker with four images per row and up
                                        // to maxSelectNum images, with the current selection
                                        // preselected. Its result also arrives under
                                        // CHOOSE_REQUEST and replaces selectList.
                                        PictureSelector.create(HelpActivity.this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .theme(R.style.picture_QQ_style)// 主题样式设置 具体参考 values/styles
                                                .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                                                .minSelectNum(1)// 最小选择数量 int
                                                .imageSpanCount(4)// 每行显示个数 int
                                                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                                                .previewImage(true)// 是否可预览图片 true or false
                                                .previewVideo(false)// 是否可预览视频 true or false
                                                .enablePreviewAudio(false) // 是否可播放音频 true or false
                                                .isCamera(false)// 是否显示拍照按钮 true or false
                                                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                                                .enableCrop(false)// 是否裁剪 true or false
                                                .compress(false)// 是否压缩 true or false
                                                .synOrAsy(true)//同步false或异步true 压缩：默认同步压缩;
                                                .glideOverride(160, 160)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                                                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                                .hideBottomControls(false)// 是否显示uCrop工具栏，默认不显示 true or false
                                                .isGif(false)// 是否显示gif图片 true or false
                                                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                                                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                                                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                                                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                                                .openClickSound(true)// 是否开启点击声音 true or false
                                                .selectionMedia(selectList)// 是否传入已选图片
                                                .minimumCompressSize(100)// 小于100kb的图片不压缩
                                                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

                                    }
                                })
                        .show();
            }
        }
    };

    /**
     * Results other than RESULT_OK, such as a cancelled picker, leave the selection and the
     * address unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // selectList now refers to a different list object, so it is handed to the
                    // adapter again before the refresh.
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
                case LOCATION:
                    // A missing intent is ignored; otherwise the address is read from the
                    // serializable extra "addressListEntity".
                    if (data != null) {
                        addressListEntity = (AddressListEntity) data.getSerializableExtra("addressListEntity");
                        tvName.setText("姓名: " + addressListEntity.getName());
                        tvPhone.setText(addressListEntity.getPhone());
                        // City and detail are joined with no separator between them.
                        tvDetailAddress.setText("详细地址: " + addressListEntity.getCity() + addressListEntity.getDetail());
                    }

                    break;
            }
        }
    }
}
