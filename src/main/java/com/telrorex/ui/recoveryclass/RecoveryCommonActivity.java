/*
 * Builds one form activity that serves five recycling categories, chosen by the integer extra iid
 * (1 to 5, default 1). initViews sets the title, hides or relabels the weight and extra-info rows,
 * picks the submit endpoint and loads that category's user notes. The address and the categories
 * are chosen in other activities launched for a result, and onActivityResult stores them in
 * addressListEntity, selectedDataList and strClassIds; the time picker fills time. The submit
 * button checks these fields in a fixed order. sureRecoveryApi then posts them to the chosen url
 * and, when the response is accepted, opens the order list and closes this screen.
 */
package com.telrorex.ui.recoveryclass;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.coorchice.library.SuperTextView;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.AddressListEntity;
import com.telrorex.entity.RecoveryClassEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.ui.applymerchent.RecoveryAddressListActivity;
import com.telrorex.ui.recoveryorder.RecoveryOrderActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.KeybordUtils;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 功能：回收分类通用Activity
 */
public class RecoveryCommonActivity extends BaseActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_detail_address)
    TextView tvDetailAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.ll_class)
    LinearLayout llClass;
    //重量
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.et_weight)
    EditText etWeight;
    @BindView(R.id.ll_weight)
    LinearLayout llWeight;
    @BindView(R.id.view_weight_line)
    View viewWeightLine;
    //颜色
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.et_color)
    EditText etColor;
    @BindView(R.id.ll_color)
    LinearLayout llColor;
    @BindView(R.id.view_color_line)
    View viewColorLine;

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.et_note)
    EditText etNote;
    @BindView(R.id.tv_note)
    TextView tvNote;
    @BindView(R.id.tv_sure)
    SuperTextView tvSure;


    /**
     * Rebuilt on each tap of the time row. Its button listeners read this field only when clicked,
     * and by then build() has already assigned it.
     */
    private TimePickerView pvCustomTime;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell an
     * address result from a category result.
     */
    private final static int LOCATION = 17;
    private final static int CLASS = 18;

    /**
     * Categories chosen in the category screen. It starts empty, so the submit check fails until a
     * result arrives. It is also sent back to the generic category screen so the earlier choices
     * can be shown there.
     */
    private List<RecoveryClassEntity> selectedDataList = new ArrayList<>();
    /**
     * Comma-joined ids of selectedDataList, rebuilt in onActivityResult and sent as classid; null
     * until the first category result arrives.
     */
    private String strClassIds;
    private String strClassName;
    /**
     * Formatted visit time. It starts empty, so the submit check rejects the form until the picker
     * sets it.
     */
    private String time = "";
    /**
     * Address returned by the address list; it stays null until one is returned, which blocks
     * submit.
     */
    private AddressListEntity addressListEntity;
    /**
     * Category code from the intent; it decides the layout, the required fields, the request
     * parameters and which category screen opens.
     */
    private int iid = 1;

    //    1衣服 2电子产品 3书籍 4家具 5废品
    private String url;


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_recovery_common;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        // A missing extra falls back to 1, the first layout case.
        iid = getIntent().getIntExtra("iid", 1);

        // The array is indexed iid - 1, so cases 1 to 5 read entries 0 to 4.
        String[] home_classification = getResources().getStringArray(R.array.home_classification);
        // Called after iid is read because the request sends it.
        notesApi();//用户须知
        // Each case shows only the rows its request uses: weight only for 1 and 5, the extra-info
        // row only for 2 and 4, and both for 3.
        switch (iid) {
            case 1:
                getToolbarTitle().setText(home_classification[0]);

                llColor.setVisibility(View.GONE);
                viewColorLine.setVisibility(View.GONE);

                url = "api/jsonapi/addclothes";
                break;
            case 2:
                getToolbarTitle().setText(home_classification[1]);
                llWeight.setVisibility(View.GONE);
                viewWeightLine.setVisibility(View.GONE);

                tvColor.setText("产品信息: ");
                etColor.setHint("请输入基本信息");

                url = "api/jsonapi/addelectronic";
                break;
            case 3:
                getToolbarTitle().setText(home_classification[2]);
                tvColor.setText("书籍成色: ");
                etColor.setHint("请输入书籍成色");

                url = "api/jsonapi/addbook";
                break;
            case 4:
                getToolbarTitle().setText(home_classification[3]);
                llWeight.setVisibility(View.GONE);
                viewWeightLine.setVisibility(View.GONE);

                tvColor.setText("家具成色: ");
                etColor.setHint("请输入家具成色");
                url = "api/jsonapi/addfurniture";
                break;
            case 5:
                getToolbarTitle().setText(home_classification[4]);
                tvWeight.setText("废品重量: ");
                etWeight.setHint("请输入废品重量(kg)");

                llColor.setVisibility(View.GONE);
                viewColorLine.setVisibility(View.GONE);

                url = "api/jsonapi/addwaste";
                break;
        }


    }

    @Override
    protected void updateViews() {

    }


    @OnClick({R.id.ll_address, R.id.ll_class, R.id.ll_time, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                //地址选择
                Intent addressIntent = new Intent(this, RecoveryAddressListActivity.class);
                // The chosen entry comes back under the key addressListEntity with request code
                // LOCATION.
                addressIntent.putExtra("backModel", true);
                startActivityForResult(addressIntent, LOCATION);
                break;
            case R.id.ll_class:

                // Electronics use their own category screen and receive no earlier selection.
                // Every other iid shares RecoveryClassActivity, which gets the current list and
                // iid.
                if (iid == 2) {
                    Intent classIntent1 = new Intent(this, ElectronicClassActivity.class);
                    startActivityForResult(classIntent1, CLASS);

                } else {
                    //通用分类
                    Intent classIntent = new Intent(this, RecoveryClassActivity.class);
                    classIntent.putExtra("selectedDataList", (Serializable) selectedDataList);
                    classIntent.putExtra("iid", iid);
                    startActivityForResult(classIntent, CLASS);
                }


                break;
            case R.id.ll_time:
                //屏幕有键盘显示关闭
                if (KeybordUtils.isSoftShowing(this)) {
                    // Hides the soft keyboard first so it does not stay over the picker dialog.
                    KeybordUtils.closeKeybord(etNote, this);
                }
                //时间选择框
                initCustomTimePicker();
                // initCustomTimePicker must run first because pvCustomTime is null before the
                // first build.
                pvCustomTime.show();
                break;
            case R.id.tv_sure:

                // Checks run in the order address, category, weight, time, then per-category text;
                // the first failure shows a toast and stops. For example, with no address and no
                // time, only the address message appears.
                if (addressListEntity == null) {
                    MToast.makeTextShort(this, "请选择地址").show();
                    return;
                }

                if (selectedDataList == null || selectedDataList.size() == 0) {
                    MToast.makeTextShort(this, "请选择分类").show();
                    return;
                }

                String strWeight = etWeight.getText().toString().trim();
                // Weight is required for categories 1, 3 and 5 and skipped for 2 and 4, whose
                // weight rows are hidden.
                if (iid != 4 && iid != 2) {
                    if (TextUtils.isEmpty(strWeight)) {
                        MToast.makeTextShort(this, "请输入重量").show();
                        return;
                    }
                }


                if (TextUtils.isEmpty(time)) {
                    MToast.makeTextShort(this, "请选择预约上门时间").show();
                    return;
                }

                String strNote = etNote.getText().toString().trim();


                // Chooses the extra text sent as content: none for 1 and 5, product info for 2,
                // and condition for 3 and 4; cases 2 and 4 also pass an empty weight.
                switch (iid) {
                    case 1:
                    case 5:
                        // strClassIds is non-null here because selectedDataList only becomes
                        // non-empty in onActivityResult, which rebuilds the ids at the same time.
                        sureRecoveryApi(strClassIds, "" + addressListEntity.getId(), strWeight, strNote, "");
                        break;
                    case 2:
                        String strColor = etColor.getText().toString().trim();
                        if (TextUtils.isEmpty(strColor)) {
                            MToast.makeTextShort(this, "请输入基本信息").show();
                            return;
                        }
                        sureRecoveryApi(strClassIds, "" + addressListEntity.getId(), "", strNote, strColor);
                        break;
                    case 3:
                        String strColorStudy = etColor.getText().toString().trim();
                        if (TextUtils.isEmpty(strColorStudy)) {
                            MToast.makeTextShort(this, "请输入书籍成色").show();
                            return;
                        }
                        sureRecoveryApi(strClassIds, "" + addressListEntity.getId(), strWeight, strNote, strColorStudy);

                        break;
                    case 4:
                        String strColorFurniture = etColor.getText().toString().trim();
                        if (TextUtils.isEmpty(strColorFurniture)) {
                            MToast.makeTextShort(this, "请输入家具成色").show();
                            return;
                        }
                        sureRecoveryApi(strClassIds, "" + addressListEntity.getId(), "", strNote, strColorFurniture);
                        break;
                }


                break;

        }
    }

    /**
     * 通用
     *
     * @param strClassId
     * @param getStrLocationId
     * @param strWeight
     * @param strNote
     * @param content
     */
    private void sureRecoveryApi(String strClassId, String getStrLocationId, String strWeight, String strNote, String content) {
        // Shown before the request and dismissed in onCompleted or onError.
        mMProgressDialog.show();

        HttpParams params = new HttpParams();

        params.put("userid", UserHelper.getInstance().getloginEntity(this).getId());
        params.put("classid", strClassId);//分类id
        params.put("cityId", getStrLocationId);//地址id

        // Same rule as the submit check: for iid 2 and 4 weight is left out of the request rather
        // than sent empty.
        if (iid != 4 && iid != 2) {
            params.put("weight", "" + strWeight);//重量
        }
        params.put("time", time);//时间
        params.put("remarks", strNote);//备注

        // content goes under a key that depends on the category: "content" for 2, "quality" for 3
        // and 4. Categories 1 and 5 send neither, so their empty content argument is dropped.
        switch (iid) {
            case 2:
                params.put("content", content);//产品信息
                break;
            case 3:
            case 4:
                params.put("quality", content);//成色
                break;
        }
        EasyHttp.post(url)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // onCompleted runs after success only; onError dismisses the dialog too.
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        MyLog.d(TAG, "回收失败==" + e.toString());
                        MToast.makeTextShort(RecoveryCommonActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Only a non-null result from checkResponseFlag counts as success;
                        // otherwise the form stays open. finish removes the form so Back from the
                        // order list does not return to a form that was already submitted.
                        if (PhoneUtils.checkResponseFlag(RecoveryCommonActivity.this, s, TAG) != null) {
                            Intent intent = new Intent(RecoveryCommonActivity.this, RecoveryOrderActivity.class);
                            startActivity(intent);
                            MToast.makeTextShort(RecoveryCommonActivity.this, "提交成功").show();
                            finish();
                        }

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the previous address and categories unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case LOCATION://地址
                    if (data != null) {
                        // Fills the name, phone and city-plus-detail rows from the returned
                        // address.
                        addressListEntity = (AddressListEntity) data.getSerializableExtra("addressListEntity");
                        tvName.setText("姓名: " + addressListEntity.getName());
                        tvPhone.setText(addressListEntity.getPhone());
                        tvDetailAddress.setText("详细地址: " + addressListEntity.getCityName() + addressListEntity.getDetail());
                    }
                    break;
                case CLASS://分类
                    if (data != null) {
                        selectedDataList = (List<RecoveryClassEntity>) data.getSerializableExtra("selectedDataList");

                        // Both strings are reset before joining, so a new result replaces the
                        // previous one instead of adding to it. For example, ids 3 and 7 named A
                        // and B give "3,7" and "A,B"; an empty list leaves both as "".
                        strClassIds = "";
                        strClassName = "";
                        for (int i = 0; i < selectedDataList.size(); i++) {
                            strClassIds += (TextUtils.isEmpty(strClassIds) ? "" : ",") + selectedDataList.get(i).getId() + "";
                            strClassName += (TextUtils.isEmpty(strClassName) ? "" : ",") + selectedDataList.get(i).getName();
                        }
                        tvClassName.setText(strClassName);
                    }
                    break;
            }
        }
    }


    /**
     * 预约上门时间选择
     */
    private void initCustomTimePicker() {
        // The picker opens on the current time and is limited to the range below; Calendar months
        // are zero-based, so 0 and 11 are the first and last months.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018, 0, 31);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2027, 11, 31);
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                // The same formatted string is both stored in time for the request and shown in
                // tvTime.
                SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                time = dateformat1.format(date);
                MyLog.e("yang", "time==" + time);
                tvTime.setText(dateformat1.format(date));

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        // Confirm passes the wheels' current value to onTimeSelect and then closes
                        // the picker; cancel closes it without changing time.
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.returnData();
                                pvCustomTime.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomTime.dismiss();
                            }
                        });

                    }
                })
                .setContentTextSize(18)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年","月","日","时","分","秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFFFF7A00)
                .build();
    }


    /**
     * 功能：用户须知
     */
    private void notesApi() {
        HttpParams params = new HttpParams();
        // Sends the category code so the response carries that category's notes.
        params.put("iid", "" + iid);
        MyLog.e("yang", "iid====================" + iid);
        EasyHttp.post("api/jsonapi/notes")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MToast.makeTextShort(RecoveryCommonActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.e("yang", "用户须知==" + s);

                        // A code of 0 means success. Any other code shows the response's msg as a
                        // toast and leaves the notes text unchanged.
                        int code = JsonUtil.getJsonValuesInt(s, "code");
                        String msg = JsonUtil.getJsonValuesString(s, "msg");
                        if (code == 0) {
                            // Literal backslash-n pairs in the content are turned into real line
                            // breaks before display.
                            String content = JsonUtil.getJsonValuesString(s, "content").replace("\\n", "\n");
                            tvNote.setText(content);
                        } else {
                            MToast.makeTextShort(RecoveryCommonActivity.this, msg).show();
                        }
                    }
                });
    }

}
