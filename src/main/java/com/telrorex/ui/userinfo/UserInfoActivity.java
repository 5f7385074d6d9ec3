/*
 * Shows the logged-in user's profile from the cached LoginRegisterEntity held by UserHelper, and
 * lets the user edit the nickname, sex, phone binding and avatar. Nickname and sex edits go
 * through UpdateUserInfoData, which posts only the non-empty fields and, once the server accepts
 * them, patches the cached entity to match. The avatar flow runs from an action sheet, through a
 * runtime permission request on API 23 and up, to the camera (writing into tempFile) or the
 * gallery. Both then go to the system crop screen, after which setPicToView shows the bitmap and
 * writes it into tempFile. UpdateUserPortraits then uploads that file and passes the returned URLs
 * on to UpdateUserInfoData. tempFile, picList, nextIntent and the inherited mMProgressDialog are
 * shared between these steps, and onActivityResult switches on the request codes to move from one
 * step to the next.
 */
package com.telrorex.ui.userinfo;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.LoginRegisterEntity;
import com.telrorex.entity.UpLoadPicEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.ActionSheetDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Overrides the BaseActivity hooks; every BindView field is filled by
 * UserInfoActivity_ViewBinding, and onViewClicked receives its clicks from there.
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.circle_img)
    CircleImageView circleImg;
    @BindView(R.id.rl_img)
    RelativeLayout rlImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.ll_nick_name)
    LinearLayout llNickName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.ll_bind_phone)
    LinearLayout llBindPhone;
    @BindView(R.id.img_phone_arrows_right)
    ImageView imgPhoneArrowsRight;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_register_time)
    TextView tvRegisterTime;
    /**
     * Created in initViews and used by both permission methods; nextIntent is reused for whichever
     * child screen is opened last.
     */
    private RxPermissions rxPermissions;
    private ActionSheetDialog.SheetItemColor sheetItemColor;
    private Intent nextIntent;
    /**
     * Request codes for the child screens; they differ from the photo codes 0x13 to 0x15 declared
     * further down, so every case in onActivityResult is distinct.
     */
    public static final int USER_NAME = 0x11;
    public static final int USER_PHONE = 0x12;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.user_info);
        rxPermissions = new RxPermissions(this);
        // The entity comes from UserHelper's cache; if it is null, initData leaves every view at
        // its layout default.
        initData(UserHelper.getInstance().getloginEntity(this));
    }

    private void initData(LoginRegisterEntity loginEntity) {
        if (loginEntity != null) {
            tvUserName.setText(loginEntity.getName());
            tvNickName.setText(loginEntity.getName());
            //0 标识 女  1标识男
            tvSex.setText(loginEntity.getSex() + "");
            //判断手机号是否绑定了
            if (TextUtils.isEmpty(loginEntity.getPhone())) {
                imgPhoneArrowsRight.setVisibility(View.VISIBLE);
                tvBindPhone.setHint("未绑定");
            } else {
                tvBindPhone.setText(loginEntity.getPhone());
                imgPhoneArrowsRight.setVisibility(View.GONE);
            }
            tvUserType.setText(loginEntity.getType());
            tvRegisterTime.setText(loginEntity.getTime());
            // The same drawable is used as the loading placeholder and as the error image.
            ImageLoadUtil.displayImage(this, circleImg, loginEntity.getImg(), R.mipmap.icon_person_head, R.mipmap.icon_person_head);
        }
    }

    @Override
    protected void updateViews() {

    }

    @OnClick({R.id.ll_bind_phone, R.id.ll_nick_name, R.id.ll_sex, R.id.rl_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bind_phone:
                //绑定手机号
                if (TextUtils.isEmpty(tvBindPhone.getText().toString().trim())) {
                    nextIntent = new Intent(this, BindPhoneActivity.class);
                    startActivityForResult(nextIntent, USER_PHONE);
                }
                break;
            case R.id.ll_nick_name:
                //昵称
                nextIntent = new Intent(this, UpdateUserNameActivity.class);
                // The current nickname is sent under the key "userInfoName", and the edited value
                // comes back under that same key in onActivityResult.
                nextIntent.putExtra("userInfoName", tvNickName.getText().toString().trim());
                startActivityForResult(nextIntent, USER_NAME);
                break;
            case R.id.ll_sex:
                //性别
                sheetItemColor = ActionSheetDialog.SheetItemColor.ThemeColor;
                new ActionSheetDialog(this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("男", sheetItemColor,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        tvSex.setText("男");
                                        UpdateUserInfoData("", "1", "", "");
                                    }
                                })
                        .addSheetItem("女", sheetItemColor,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        tvSex.setText("女");
                                        UpdateUserInfoData("", "0", "", "");
                                    }
                                })
                        .show();
                break;
            case R.id.rl_img:
                //头像
                new ActionSheetDialog(this).builder()
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.ThemeColor,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // On API 23 and up, the camera starts only after
                                        // onClickAllPermission gets the grant; below that,
                                        // permissions are granted at install, so the same intent
                                        // is started directly.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            onClickAllPermission();
                                        } else {
                                            // Creates the folder so the camera app can write its
                                            // full-size output to tempFile's path.
                                            tempFile.getParentFile().mkdirs();
                                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                            // 指定调用相机拍照后照片的储存路径
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                                            startActivityForResult(intent, PHOTO_CARMERA);
                                        }

                                    }
                                })
                        .addSheetItem("相册", ActionSheetDialog.SheetItemColor.ThemeColor,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        // Same split as the camera item; on API 23 and up,
                                        // onClickWRITE starts the same pick intent once storage
                                        // access is granted.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            onClickWRITE();
                                        } else {
                                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                            startActivityForResult(intent, PHOTO_PICK);
                                        }

                                    }
                                })
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled crop or camera, are ignored for every
        // request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case USER_NAME:
                    //返回昵称
                    if (data != null) {
                        String getUserInfoName = data.getStringExtra("userInfoName");
                        tvNickName.setText(getUserInfoName);
                        UpdateUserInfoData(getUserInfoName, "", "", "");
                    }

                    break;
                // Nothing is refreshed after binding, so the phone row keeps its old state until
                // the screen is opened again.
                case USER_PHONE:
                    break;
                /**
                 * 拍照后的裁剪
                 */
                case PHOTO_CUT:
                    try {
                        // setPicToView must run first, because it writes the cropped bitmap into
                        // tempFile, and the upload then reads that same path.
                        if (data != null) {
                            // 调用方法将Intent携带的信息转换成图片流,并显示到界面上
                            setPicToView(data);
                            MyLog.e("dev", "tempFile.getPath()==" + tempFile.getPath());
                            UpdateUserPortraits(tempFile.getPath());
                        }

                    } catch (Exception e) {
                        // ignored
                    }
                    break;
                /**
                 * 拍照后的裁剪
                 */
                case PHOTO_CARMERA:
                    try {
                        // The camera wrote its output to tempFile through EXTRA_OUTPUT, so the
                        // returned data is not needed; the crop starts from that file at 150 by
                        // 150.
                        if (tempFile != null) {
                            // 从文件中创建uri
                            Uri uri = Uri.fromFile(tempFile);
                            // 裁剪照片的尺寸
                            startPhotoZoom(uri, 150);
                        }
                    } catch (Exception e) {
                        // ignored
                    }

                    break;
                /**
                 * 相册裁剪
                 */
                case PHOTO_PICK:
                    try {
                        // The gallery returns the picked image's content URI in data.getData(),
                        // and that URI is handed straight to the crop screen.
                        if (data != null) {
                            startPhotoZoom(data.getData(), 150);
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                    break;
            }
        }
    }

    /**
     * Any empty argument is left out of the request, so only the fields that changed are sent next
     * to the user id. relativeImg is sent as "img", while img is only logged and, on success,
     * stored in the cache. For example, picking "女" calls ("", "0", "", ""), which posts id and
     * sex=0.
     */
    private void UpdateUserInfoData(final String name, final String sex, String relativeImg, final String img) {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("id", "" + UserHelper.getInstance().getloginEntity(this).getId());
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(sex)) {
            params.put("sex", sex);
        }
        if (!TextUtils.isEmpty(relativeImg)) {
            params.put("img", relativeImg);
        }
        MyLog.e("dev", "img==" + img);
        EasyHttp.post("api/jsonapi/updateinfo")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The dialog is dismissed in onCompleted, which runs after success, and
                        // in onError.
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "用户信息修改失败==" + e.toString());
                        MToast.makeTextShort(UserInfoActivity.this, getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.i("dev", "用户信息修改成功==" + s);
                        // A non-null result from checkResponseFlag means the server accepted the
                        // change. The cache is then patched for the same non-empty fields: sex "0"
                        // is stored as "女", and any other non-empty code is stored as "男".
                        if (PhoneUtils.checkResponseFlag(UserInfoActivity.this, s, TAG) != null) {
                            MToast.makeTextShort(UserInfoActivity.this, "修改成功").show();
                            if (!TextUtils.isEmpty(name)) {
                                UserHelper.getInstance().getloginEntity(UserInfoActivity.this).setName(name);
                            }
                            if (!TextUtils.isEmpty(sex)) {
                                if (sex.equals("0")) {
                                    UserHelper.getInstance().getloginEntity(UserInfoActivity.this).setSex("女");
                                } else {
                                    UserHelper.getInstance().getloginEntity(UserInfoActivity.this).setSex("男");
                                }
                            }
                            if (!TextUtils.isEmpty(img)) {
                                UserHelper.getInstance().getloginEntity(UserInfoActivity.this).setImg(img);
                            }
                        }
                    }
                });
    }

    /**
     * 上传头像图片
     */
    private void UpdateUserPortraits(String path) {
        // Multipart upload through xUtils. The file part is named "file", has the type "img/jpg"
        // and a fresh timestamp name from getPhotoFileName rather than tempFile's name; if the
        // file cannot be opened, the exception is printed and the post still goes out.
        mMProgressDialog.show();
        RequestParams params = new RequestParams("http://www.shop.example/api/jsonapi/updateimg");

        params.setMultipart(true);
        try {
            params.addBodyParameter("file", new FileInputStream(new File(path)), "img/jpg", getPhotoFileName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                MyLog.e("dev", "上传图片成功==" + result);
                // checkResponseFlag2 returns the response payload, which is parsed into picList;
                // the first entry's relative URL is sent as the new avatar, and its net URL is
                // what gets cached.
                String data = PhoneUtils.checkResponseFlag2(UserInfoActivity.this, result, TAG);
                if (data != null) {
                    Gson gson = new Gson();
                    picList = gson.fromJson(data, new TypeToken<List<UpLoadPicEntity>>() {
                    }.getType());
                    UpdateUserInfoData("", "", picList.get(0).getRelativeurl(), picList.get(0).getNeturl());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                MyLog.e("dev", "上传图片失败=" + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancellation, so the dialog shown at the
                // start of the upload is dismissed on every path.
                mMProgressDialog.dismiss();
            }
        });
    }

    /**
     * Android 6.0动态权限检查 请求相机权限
     */
    public void onClickAllPermission() {
        // The camera writes its file to external storage, so storage access is requested together
        // with the camera; RxPermissions emits true only when both are granted.
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean grant) throws Exception {
                        if (grant) {
                            tempFile.getParentFile().mkdirs();
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            // 指定调用相机拍照后照片的储存路径
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                            startActivityForResult(intent, PHOTO_CARMERA);
                        } else {
                            MToast.makeTextLong(UserInfoActivity.this, "权限拒绝").show();
                        }
                    }
                });
    }

    /**
     * Android 6.0动态权限检查 读写
     */
    public void onClickWRITE() {
        // Picking from the gallery needs only storage access; the intent is the same one used
        // below API 23.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean grant) throws Exception {
                        if (grant) {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, PHOTO_PICK);
                        } else {
                            MToast.makeTextLong(UserInfoActivity.this, "读写权限拒绝").show();
                        }
                    }
                });
    }

    /**
     * 头像
     */
    private static final int PHOTO_CARMERA = 0x13;// 拍照
    /**
     * Request codes for the avatar steps; PHOTO_CUT carries the cropped bitmap back from the crop
     * screen.
     */
    private static final int PHOTO_PICK = 0x14;// 从相册中选择
    private static final int PHOTO_CUT = 0x15;// 结果
    // 创建一个以当前时间为名称的文件
    private File tempFile = new File(Environment
            .getExternalStorageDirectory() + "/helen",
            getPhotoFileName());
    /**
     * Holds the parsed upload response. The tempFile field above is built once, when the activity
     * object is constructed, in folder "helen" under external storage with a name from
     * getPhotoFileName; the camera output, the saved crop and the upload all share it.
     */
    private List<UpLoadPicEntity> picList = new ArrayList<UpLoadPicEntity>();

    // 裁剪头像
    private void startPhotoZoom(Uri uri, int size) {
        // Asks for a square crop of size by size pixels (150 by 150 at both call sites);
        // return-data true makes the result come back as a bitmap under the extra "data", which
        // setPicToView reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_CUT);
    }

    // 将进行剪裁后的图片显示到UI界面上
    private void setPicToView(Intent picdata) {
        // With no extras, nothing is shown or saved.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            circleImg
                    .setImageBitmap(photo);
            // Overwrites tempFile with the cropped bitmap, so the upload sends the small crop, not
            // the full camera image.
            saveCropPic(photo);
        }
    }

    /**
     * 使用系统当前日期加以调整作为照片的名称
     */
    private String getPhotoFileName() {
        // The quoted 'IMG' is literal text, so the name is "IMG_" plus the date as yyyyMMdd, an
        // underscore, the time as HHmmss, and ".jpg"; two calls within the same second return the
        // same name.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    // 保存剪裁后的头像图片
    private void saveCropPic(Bitmap photo) {
        // Encodes as PNG, where the quality value 100 has no effect, into memory first, then
        // writes the bytes in a single call.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, bos);
        FileOutputStream fos = null;
        try {
            // The folder is created again, because this path can be reached from the gallery
            // without the camera branch having created it.
            tempFile.getParentFile().mkdirs();
            fos = new FileOutputStream(tempFile);
            fos.write(bos.toByteArray());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // fos stays null if opening the file failed, hence the check; bos is always closed.
            try {
                bos.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
