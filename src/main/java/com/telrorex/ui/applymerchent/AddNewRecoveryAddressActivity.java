/*
 * Form for creating or editing a recovery address. If the intent carries an "addressListEntity"
 * extra, its values prefill the form and its id is sent on save; otherwise id "0" is sent. Tapping
 * the location row fetches a province/city/area tree and flattens it into the three aligned lists
 * the picker needs. The picker's selection stores the three ids and the joined name. Saving checks
 * that name, contact, location and detail are not empty, posts them with the deepest non-zero area
 * id as "cityId", and finishes with RESULT_OK when checkResponseFlag returns non-null.
 */
package com.telrorex.ui.applymerchent;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.AddressListEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.ui.applymerchent.entity.AddNewRecoveryEntity;
import com.telrorex.utils.KeybordUtils;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.MyEditText;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;

//新增上门回收地址
public class AddNewRecoveryAddressActivity extends BaseActivity {

    @BindView(R.id.et_name)
    MyEditText etName;
    @BindView(R.id.et_contact)
    MyEditText etContact;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_select_location)
    LinearLayout llSelectLocation;
    @BindView(R.id.et_detail_address)
    MyEditText etDetailAddress;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_save)
    SuperTextView tvSave;

    /**
     * Non-null only when editing; it decides the toolbar title, the prefilled fields and the id
     * sent on save.
     */
    private AddressListEntity addressListEntity;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        addressListEntity = (AddressListEntity) getIntent().getSerializableExtra("addressListEntity");
        if (addressListEntity != null) {
            getToolbarTitle().setText(R.string.edit_recovery_address);
            etName.setText(addressListEntity.getName());
            // Moves the cursor to the end of the prefilled name.
            etName.setSelection(etName.getText().toString().length());
            etContact.setText(addressListEntity.getPhone());
            tvLocation.setText(addressListEntity.getCityName());
            etDetailAddress.setText(addressListEntity.getDetail());
            // The box is checked only when the stored flag is exactly "true"; getIsDefault must be
            // non-null here.
            cb.setChecked(addressListEntity.getIsDefault().equals("true"));

        } else {
            getToolbarTitle().setText(R.string.new_address);
        }

    }

    /**
     * Ids from the last picker selection, where 0 means nothing was picked or a placeholder entry
     * was picked. When editing without picking a location again, all three stay 0 and no "cityId"
     * is sent.
     */
    private int provinceId = 0, cityId = 0, areaId = 0;

    /**
     * Joined province, city and area names shown in tvLocation; this value is never sent to the
     * server.
     */
    private String address;

    /**
     * 添加新地址
     */

    private void addAddressApi(String name, String contact, String detailAddress, String isDefault) {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        if (addressListEntity != null) {
            params.put("id", addressListEntity.getId());
        } else {
            params.put("id", "0");//0代表新增地址
        }
        params.put("userid", "" + UserHelper.getInstance().getloginEntity(this).getId());
        params.put("name", name);
        params.put("phone", contact);
        // Sends the deepest selected level. For example, province 1, city 12 and a placeholder
        // area (id 0) send cityId "12"; if all three are 0 the key is left out.
        if (areaId != 0) {
            params.put("cityId", "" + areaId);
        } else if (cityId != 0) {
            params.put("cityId", "" + cityId);
        } else if (provinceId != 0) {
            params.put("cityId", "" + provinceId);

        }
        params.put("detail", detailAddress);
        params.put("isDefault", isDefault);

        // Uses its own base URL for this request instead of the global one.
        EasyHttp.post("api/AgentApi/SaveAgentAddress")
                .baseUrl("https://www.recycle-service.example/")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        MyLog.d(TAG, "新增地址失败==" + e.toString());
                        MToast.makeTextShort(AddNewRecoveryAddressActivity.this, getString(R.string.service_error)).show();

                    }

                    @Override
                    public void onSuccess(String s) {
                        String result = PhoneUtils.checkResponseFlag(AddNewRecoveryAddressActivity.this, s, TAG);
                        if (result != null) {
                            // A null result keeps the form open. The caller receives RESULT_OK
                            // with no data.
                            setResult(Activity.RESULT_OK);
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

    @Override
    protected void updateViews() {

    }

    /**
     * 地区列表
     */

    private ArrayList<AddNewRecoveryEntity> addNewRecoveryEntityList = new ArrayList<>();


    /**
     * Fetched again on each tap of the location row. Nothing is shown when the payload is null or
     * "[]", and an error only dismisses the dialog.
     */
    private void AgentCityListApi() {
        mMProgressDialog.show();
        EasyHttp.post("api/AgentApi/AgentCityList").baseUrl("https://www.recycle-service.example/")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.d("devlog", "s==" + s);
                        // This callback has no onCompleted override, so the dialog is dismissed in
                        // both onError and onSuccess.
                        mMProgressDialog.dismiss();
                        String result = PhoneUtils.checkResponseFlag2(AddNewRecoveryAddressActivity.this, s, TAG);

                        if (result != null && !result.equals("[]")) {
                            addNewRecoveryEntityList = new Gson().fromJson(result,
                                    new TypeToken<ArrayList<AddNewRecoveryEntity>>() {
                                    }.getType());
                            showPickerView(addNewRecoveryEntityList);
                        }
                    }
                });
    }

    /**
     * Parallel picker lists. For province index i, options2Items.get(i) holds its cities and
     * options3Items.get(i).get(c) holds the areas of city c, so the sizes must match level by
     * level.
     */
    private ArrayList<AddNewRecoveryEntity> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<AddNewRecoveryEntity.SubBeanX>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<AddNewRecoveryEntity.SubBeanX.SubBean>>> options3Items = new ArrayList<>();

    private void showPickerView(ArrayList<AddNewRecoveryEntity> options1Items) {
        // Replaces the field with the fetched list, the same object as addNewRecoveryEntityList.
        this.options1Items = options1Items;
        options2Items.clear();
        options3Items.clear();
        for (int i = 0; i < options1Items.size(); i++) {//遍历省份
            ArrayList<AddNewRecoveryEntity.SubBeanX> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<AddNewRecoveryEntity.SubBeanX.SubBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            // A province with no cities gets one placeholder city (id 0, empty name) holding one
            // placeholder area, so index 0 is valid at every level of the picker.
            if (options1Items.get(i).getSub() != null && options1Items.get(i).getSub().size() > 0) {
                for (int c = 0; c < options1Items.get(i).getSub().size(); c++) {//遍历该省份的所有城市
                    String cityName = options1Items.get(i).getSub().get(c).getName();
                    int cityId = options1Items.get(i).getSub().get(c).getId();
                    // Only the id and name are copied into a new city object; the areas are taken
                    // from the source city just below.
                    cityList.add(new AddNewRecoveryEntity.SubBeanX(cityId, cityName));//添加城市

                    //该城市的所有地区列表
                    ArrayList<AddNewRecoveryEntity.SubBeanX.SubBean> City_AreaList = new ArrayList<>();
                    if (options1Items.get(i).getSub().get(c) != null) {
                        if (options1Items.get(i).getSub().get(c).getSub() != null && options1Items.get(i).getSub().get(c).getSub().size() > 0) {
                            City_AreaList.addAll(options1Items.get(i).getSub().get(c).getSub());
                        } else {
                            // A city without areas gets one placeholder area with id 0, so picking
                            // it yields areaId 0 and saving falls back to cityId.
                            City_AreaList.add(new AddNewRecoveryEntity.SubBeanX.SubBean(0, ""));
                        }

                    } else {
                        City_AreaList.add(new AddNewRecoveryEntity.SubBeanX.SubBean(0, ""));
                    }

                    Province_AreaList.add(City_AreaList);
                }
            } else {
                cityList.add(new AddNewRecoveryEntity.SubBeanX(0, ""));//添加城市

                //该城市的所有地区列表
                ArrayList<AddNewRecoveryEntity.SubBeanX.SubBean> City_AreaList = new ArrayList<>();
                City_AreaList.add(new AddNewRecoveryEntity.SubBeanX.SubBean(0, ""));
                Province_AreaList.add(City_AreaList);
            }

            // These lists are cleared above, so they stay aligned with the replaced options1Items.
            options2Items.add(cityList);
            options3Items.add(Province_AreaList);

        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // For example, picking province 2, city 0 and area 3 joins their three
                // getPickerViewText values into one label and records their ids. A placeholder
                // level adds empty text and id 0.
                address = AddNewRecoveryAddressActivity.this.options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2).getPickerViewText()
                        + options3Items.get(options1).get(options2).get(options3).getPickerViewText();

                provinceId = AddNewRecoveryAddressActivity.this.options1Items.get(options1).getId();
                cityId = options2Items.get(options1).get(options2).getId();
                areaId = options3Items.get(options1).get(options2).get(options3).getId();
                tvLocation.setText(address);

            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The picker reads the second and third levels by the first-level index, which is why the
        // lists were built in step above.
        pvOptions.setPicker(this.options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }


    @OnClick({R.id.ll_select_location,R.id.tv_save,R.id.cb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_location:
                // Hides the keyboard before the dialog and picker appear.
                if (KeybordUtils.isSoftShowing(this)) {
                    KeybordUtils.closeKeybord(etContact, this);
                }
                AgentCityListApi();
                break;
            // No action is needed on a checkbox tap; its state is read on save and sent as "true"
            // or "false".
            case R.id.cb:
                break;
            case R.id.tv_save:
                // Values are trimmed, so whitespace-only input counts as empty. The checks run in
                // order and stop at the first empty field.
                String name = etName.getText().toString().trim();
                String contact = etContact.getText().toString().trim();
                String location = tvLocation.getText().toString().trim();
                String detailAddress = etDetailAddress.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    MToast.makeTextLong(AddNewRecoveryAddressActivity.this, "姓名不能为空").show();
                    etName.requestFocus();
                    return;
                }

                if (TextUtils.isEmpty(contact)) {
                    MToast.makeTextLong(AddNewRecoveryAddressActivity.this, "联系方式不能为空").show();
                    etContact.requestFocus();
                    return;
                }

                // Location is only filled by the picker or by prefill, so no field gets focus for
                // it.
                if (TextUtils.isEmpty(location)) {
                    MToast.makeTextLong(AddNewRecoveryAddressActivity.this, "地区不能为空").show();
                    return;
                }

                if (TextUtils.isEmpty(detailAddress)) {
                    MToast.makeTextLong(AddNewRecoveryAddressActivity.this, "详细地址不能为空").show();
                    etDetailAddress.requestFocus();
                    return;
                }

                //新增地址接口
                addAddressApi(name, contact, detailAddress, cb.isChecked() ? "true" : "false");
                break;
        }
    }
}
