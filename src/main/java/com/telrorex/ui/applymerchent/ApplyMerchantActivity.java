/*
 * Agent application form. The user fills in name, phone and ID number, picks a level with three
 * radio buttons, chooses a region from a server-supplied picker, and supplies two photos. Each
 * photo is picked with PictureSelector, previewed, then uploaded at once, and the returned
 * relativeurl is stored in imgZmUrl or imgFmUrl. The region picker sets cityId at the depth
 * matching the level, and changing the level clears it. Submission validates every input in a
 * fixed order, then posts them with the stored image paths.
 */
package com.telrorex.ui.applymerchent;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.UpLoadPicEntity;
import com.telrorex.global.Constants;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.ui.applymerchent.entity.AddNewRecoveryEntity;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.KeybordUtils;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.ActionSheetDialog;
import com.telrorex.widget.MyEditText;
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

//代理申请
public class ApplyMerchantActivity extends BaseActivity {

    /**
     * Base address shared by the photo upload and the application post; the region list uses a
     * different base.
     */
    private static final String AGENT_API_BASE = "http://www.app-server.example/";
    /**
     * Request codes for the two photo slots. onActivityResult uses them to choose imgZm or imgFm,
     * and the upload uses them to choose zm.jpg or fm.jpg.
     */
    private static final int PIC_ZM = 0x21;
    private static final int PIC_FM = 0x22;

    @BindView(R.id.img_zm)
    ImageView imgZm;
    @BindView(R.id.img_fm)
    ImageView imgFm;
    @BindView(R.id.et_name)
    MyEditText etName;
    @BindView(R.id.et_phone)
    MyEditText etPhone;
    @BindView(R.id.et_id_card)
    MyEditText etIdCard;
    @BindView(R.id.rb_p)
    RadioButton rbP;
    @BindView(R.id.rb_c)
    RadioButton rbC;
    @BindView(R.id.rb_a)
    RadioButton rbA;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_select_location)
    LinearLayout llSelectLocation;
    @BindView(R.id.tv_create)
    SuperTextView tvCreate;

    /**
     * Empty until the matching upload succeeds; submission refuses while either one is empty.
     */
    private String imgZmUrl = "", imgFmUrl = "";
    /**
     * 0 means no region is chosen; submission rejects it, and level changes reset it.
     */
    private int cityId = 0;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_apply_merchant;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("代理申请");
    }

    @Override
    protected void updateViews() {

    }

    //代理级别 1省 2市 3区
    private int getLevel() {
        // Checks run from rbA to rbC, and any other state falls back to 1. For example, with rbC
        // checked the result is 2.
        return rbA.isChecked() ? 3 : rbC.isChecked() ? 2 : 1;
    }

    @OnClick({R.id.img_zm, R.id.img_fm, R.id.rb_p, R.id.rb_c, R.id.rb_a, R.id.ll_select_location, R.id.tv_create})
    public void onViewClicked(View view) {
        // Single handler for all seven bound clicks, dispatched by view id.
        switch (view.getId()) {
            case R.id.img_zm:
                selectPic(PIC_ZM);
                break;
            case R.id.img_fm:
                selectPic(PIC_FM);
                break;
            case R.id.rb_p:
            case R.id.rb_c:
            case R.id.rb_a:
                //级别改变后重新选择区域
                cityId = 0;
                tvLocation.setText("");
                break;
            case R.id.ll_select_location:
                // Closes an open soft keyboard before the region list loads and its picker
                // appears.
                if (KeybordUtils.isSoftShowing(this)) {
                    KeybordUtils.closeKeybord(etIdCard, this);
                }
                agentCityListApi();
                break;
            case R.id.tv_create:
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String idCard = etIdCard.getText().toString().trim();
                // Checks run in a fixed order (name, phone presence, phone format, ID number,
                // region, then both photo paths) and stop at the first failure. For example, a
                // form that is otherwise valid but has cityId 0 shows the region toast and never
                // reaches applyAgentApi.
                if (TextUtils.isEmpty(name)) {
                    MToast.makeTextShort(this, "姓名不能为空").show();
                    etName.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    MToast.makeTextShort(this, "手机号不能为空").show();
                    etPhone.requestFocus();
                    return;
                }
                // Runs only on non-empty input, so blank and malformed numbers get different
                // messages.
                if (!PhoneUtils.isMobileNO(phone)) {
                    MToast.makeTextShort(this, "手机号格式错误").show();
                    etPhone.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(idCard)) {
                    MToast.makeTextShort(this, "身份证号不能为空").show();
                    etIdCard.requestFocus();
                    return;
                }
                // The region and photo checks have no field to focus, so they only show a toast.
                if (cityId == 0) {
                    MToast.makeTextShort(this, "地区不能为空").show();
                    return;
                }
                if (TextUtils.isEmpty(imgZmUrl)) {
                    MToast.makeTextShort(this, "请上传身份证正面照片").show();
                    return;
                }
                if (TextUtils.isEmpty(imgFmUrl)) {
                    MToast.makeTextShort(this, "请上传身份证反面照片").show();
                    return;
                }
                applyAgentApi(name, phone, idCard);
                break;
        }
    }

    private void selectPic(final int requestCode) {
        // Offers camera or gallery, and both forward requestCode so the result reaches
        // onActivityResult tagged with the same slot.
        new ActionSheetDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.ThemeColor,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PictureSelector.create(ApplyMerchantActivity.this)
                                        .openCamera(PictureMimeType.ofImage())
                                        .forResult(requestCode);
                            }
                        })
                .addSheetItem("相册", ActionSheetDialog.SheetItemColor.ThemeColor,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The gallery is limited to one image, matching onActivityResult,
                                // which reads only index 0.
                                PictureSelector.create(ApplyMerchantActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.picture_QQ_style)
                                        .maxSelectNum(1)
                                        .forResult(requestCode);
                            }
                        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results and request codes from other sources.
        if (resultCode == RESULT_OK && (requestCode == PIC_ZM || requestCode == PIC_FM)) {
            String path = PictureSelector.obtainMultipleResult(data).get(0).getPath();
            // The preview appears before the upload finishes, so an image can be on screen while
            // its stored path is still empty.
            ImageLoadUtil.displayImage(this, requestCode == PIC_ZM ? imgZm : imgFm, path, R.mipmap.app_logo, R.mipmap.app_logo);
            upLoadPic(requestCode, path);
        }
    }

    /**
     * 上传身份证照片
     */
    private void upLoadPic(final int requestCode, String path) {
        // The dialog opens here and closes in onFinished, which runs after either success or
        // error.
        mMProgressDialog.show();
        RequestParams params = new RequestParams(AGENT_API_BASE + Constants.UPDATEIMG);
        // Multipart is needed to send the file stream as a form part named file.
        params.setMultipart(true);
        try {
            // The upload filename follows the slot: zm.jpg for PIC_ZM and fm.jpg otherwise.
            params.addBodyParameter("file", new FileInputStream(new File(path)), "img/jpg", requestCode == PIC_ZM ? "zm.jpg" : "fm.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null result or an empty JSON array "[]" leaves the stored path unchanged, so
                // submission will still refuse.
                String data = PhoneUtils.checkResponseFlag2(ApplyMerchantActivity.this, result, TAG);
                if (data != null && !data.equals("[]")) {
                    // The reply is parsed as a list, and only the first entry's relativeurl is
                    // kept.
                    List<UpLoadPicEntity> picList = new Gson().fromJson(data, new TypeToken<List<UpLoadPicEntity>>() {
                    }.getType());
                    // requestCode is captured per call, so uploads for the two slots each write
                    // their own field.
                    if (requestCode == PIC_ZM) {
                        imgZmUrl = picList.get(0).getRelativeurl();
                    } else {
                        imgFmUrl = picList.get(0).getRelativeurl();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e(TAG, "上传图片失败=" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                mMProgressDialog.dismiss();
            }
        });
    }

    /**
     * 地区列表
     */
    private void agentCityListApi() {
        // This request uses its own base address, and it dismisses the dialog in both onError and
        // onSuccess instead of in a finishing callback.
        mMProgressDialog.show();
        EasyHttp.post(Constants.AGENTCITYLIST).baseUrl("https://www.recycle-service.example/")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s) {
                        mMProgressDialog.dismiss();
                        String result = PhoneUtils.checkResponseFlag2(ApplyMerchantActivity.this, s, TAG);
                        // Nothing is shown when the list is null or empty, so the region stays
                        // unset.
                        if (result != null && !result.equals("[]")) {
                            ArrayList<AddNewRecoveryEntity> list = new Gson().fromJson(result,
                                    new TypeToken<ArrayList<AddNewRecoveryEntity>>() {
                                    }.getType());
                            showPickerView(list);
                        }
                    }
                });
    }

    /**
     * Builds the three parallel lists the picker needs: for province i, options2Items.get(i) holds
     * its cities, and options3Items.get(i).get(j) holds the areas of city j.
     */
    private void showPickerView(final ArrayList<AddNewRecoveryEntity> options1Items) {
        final ArrayList<ArrayList<AddNewRecoveryEntity.SubBeanX>> options2Items = new ArrayList<>();
        final ArrayList<ArrayList<ArrayList<AddNewRecoveryEntity.SubBeanX.SubBean>>> options3Items = new ArrayList<>();
        for (AddNewRecoveryEntity province : options1Items) {
            ArrayList<AddNewRecoveryEntity.SubBeanX> cityList = new ArrayList<>();
            ArrayList<ArrayList<AddNewRecoveryEntity.SubBeanX.SubBean>> provinceAreaList = new ArrayList<>();
            if (province.getSub() != null) {
                cityList.addAll(province.getSub());
            }
            // A province without cities gets one placeholder city with id 0 and an empty name,
            // which keeps every column non-empty and the indexes aligned.
            if (cityList.isEmpty()) {
                cityList.add(new AddNewRecoveryEntity.SubBeanX(0, ""));
            }
            for (AddNewRecoveryEntity.SubBeanX city : cityList) {
                ArrayList<AddNewRecoveryEntity.SubBeanX.SubBean> cityAreaList = new ArrayList<>();
                if (city.getSub() != null) {
                    cityAreaList.addAll(city.getSub());
                }
                // Same placeholder rule for areas. Picking a placeholder at the chosen depth sets
                // cityId back to 0; for example, at level 2 a city-less province gives 0, which
                // submission rejects.
                if (cityAreaList.isEmpty()) {
                    cityAreaList.add(new AddNewRecoveryEntity.SubBeanX.SubBean(0, ""));
                }
                provinceAreaList.add(cityAreaList);
            }
            options2Items.add(cityList);
            options3Items.add(provinceAreaList);
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //按代理级别取省、市或区
                String address = options1Items.get(options1).getPickerViewText();
                // Starts at the province and is overwritten by deeper picks as the level allows.
                // For example, level 2 with options (3,1,0) ends with the id of city 1 of province
                // 3, and the province and city names joined.
                cityId = options1Items.get(options1).getId();
                if (getLevel() >= 2) {
                    address += options2Items.get(options1).get(options2).getPickerViewText();
                    cityId = options2Items.get(options1).get(options2).getId();
                }
                if (getLevel() == 3) {
                    address += options3Items.get(options1).get(options2).get(options3).getPickerViewText();
                    cityId = options3Items.get(options1).get(options2).get(options3).getId();
                }
                // The names are concatenated with no separator.
                tvLocation.setText(address);
            }
        }).setTitleText("城市选择").build();
        // All three columns are always shown; the level only decides how deep the selection is
        // read.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    /**
     * 提交代理申请
     */
    private void applyAgentApi(String name, String phone, String idCard) {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // userId comes from the saved login entity.
        params.put("userId", UserHelper.getInstance().getloginEntity(this).getId());
        params.put("name", name);
        params.put("phone", phone);
        params.put("idCard", idCard);
        // Numbers are sent as strings; for example, level 2 and cityId 150 become "2" and "150".
        params.put("level", getLevel() + "");
        params.put("cityId", cityId + "");
        // The image fields carry the relativeurl values returned by the uploads, not local file
        // paths.
        params.put("imgZm", imgZmUrl);
        params.put("imgFm", imgFmUrl);
        EasyHttp.post(Constants.APPLYAGENT)
                .baseUrl(AGENT_API_BASE)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "代理申请失败==" + e.toString());
                        // Failure shows a generic service_error toast and leaves the form open for
                        // another try.
                        MToast.makeTextShort(ApplyMerchantActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // A non-null checkResponseFlag result counts as success: the user sees a
                        // confirmation toast and the screen closes.
                        if (PhoneUtils.checkResponseFlag(ApplyMerchantActivity.this, s, TAG) != null) {
                            MToast.makeTextShort(ApplyMerchantActivity.this, "提交成功,等待审核").show();
                            finish();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }
                });
    }
}
