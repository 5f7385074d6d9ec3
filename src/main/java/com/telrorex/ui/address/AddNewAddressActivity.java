/*
 * Form for creating a delivery address, or for editing one passed in the intent as
 * addressListEntity. Saving validates four fields, posts them to the add or update endpoint, and
 * returns RESULT_OK. The region comes from a three-level province, city and area picker whose
 * lists are built from an assets JSON file. A location click shows the progress dialog and sends
 * MSG_LOAD_DATA; the first time, this starts a worker running initJsonData, which posts
 * MSG_LOAD_SUCCESS back so the picker opens on the handler's thread. The worker fills the three
 * options lists and the picker reads them.
 */
package com.telrorex.ui.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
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
import com.telrorex.db.UserHelper;
import com.telrorex.entity.AddressListEntity;
import com.telrorex.entity.JsonBean;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.AssetsFileUtils;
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

import org.json.JSONArray;

/**
 * 添加或编辑地址
 */
public class AddNewAddressActivity extends BaseActivity {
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
     * When non-null, the form is in edit mode: it sets the title, prefills the form, adds id to
     * the request and selects the update endpoint.
     */
    private AddressListEntity addressListEntity;
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Set on the first location click and never cleared, so the assets file is parsed at most once
     * per activity and later clicks reuse the filled lists.
     */
    private Thread thread;

    /**
     * These are parallel lists: options2Items.get(i) holds the city names of province i, and
     * options3Items.get(i).get(c) holds the area names of city c in that province. Their lengths
     * must match at each level for the picker's indexes to line up.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_new_address;
    }

    @Override
    protected void initInjector() {
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after destruction are ignored, so no dialog or picker is shown
            // on a destroyed activity.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case MSG_LOAD_DATA: {
                    // On the first request the file is parsed on a worker thread, and the dialog
                    // stays up until MSG_LOAD_SUCCESS or MSG_LOAD_FAILED arrives. On later
                    // requests parsing is skipped and the picker is shown at once.
                    if (thread == null) {
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 子线程中解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    else
                    {
                        mMProgressDialog.dismiss();
                        showPickerView();
                    }
                }
                break;

                case MSG_LOAD_SUCCESS: {
                    mMProgressDialog.dismiss();
                    showPickerView();
                }
                break;

                case MSG_LOAD_FAILED: {
                    mMProgressDialog.dismiss();
                }
                break;
            }
        }
    };


    @Override
    protected void initViews() {
        addressListEntity = (AddressListEntity) getIntent().getSerializableExtra("addressListEntity");
        if (addressListEntity != null) {
            getToolbarTitle().setText(R.string.edit_address);
            etName.setText(addressListEntity.getName());
            // Puts the cursor after the prefilled name, for example at index 4 for a
            // four-character name.
            etName.setSelection(etName.getText().toString().length());
            etContact.setText(addressListEntity.getPhone());
            tvLocation.setText(addressListEntity.getCity());
            etDetailAddress.setText(addressListEntity.getDetail());
            // Only the exact string "1" checks the box; a null isDefault leaves it unchecked.
            cb.setChecked("1".equals(addressListEntity.getIsDefault()));
        } else {
            getToolbarTitle().setText(R.string.new_address);
        }
    }

    @Override
    protected void updateViews() {
    }


    @OnClick({R.id.ll_select_location, R.id.cb, R.id.tv_save})
    public void onViewClicked(View view) {
        String nameStr;
        String contactStr;
        String locationStr;
        String detailAddressStr;
        switch (view.getId()) {
            case R.id.ll_select_location:
                // Hides the soft keyboard, if it is showing, before the dialog and picker appear.
                if (KeybordUtils.isSoftShowing(this)) {
                    KeybordUtils.closeKeybord(etContact, this);
                }
                mMProgressDialog.show();
                mHandler.sendEmptyMessage(MSG_LOAD_DATA);
                break;
            // The box toggles itself; its state is read only when saving, as "1" or "0".
            case R.id.cb:
                break;
            case R.id.tv_save:
                nameStr = etName.getText().toString().trim();
                contactStr = etContact.getText().toString().trim();
                locationStr = tvLocation.getText().toString().trim();
                detailAddressStr = etDetailAddress.getText().toString().trim();
                // Fields are trimmed and checked in the order name, contact, region, detail, and
                // the first empty one stops the save with a long toast. The region gets no focus
                // because it is a TextView filled only by the picker or by prefill.
                if (TextUtils.isEmpty(nameStr)) {
                    MToast.makeTextLong(this, "姓名不能为空").show();
                    etName.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(contactStr)) {
                    MToast.makeTextLong(this, "联系方式不能为空").show();
                    etContact.requestFocus();
                    return;
                }
                if (TextUtils.isEmpty(locationStr)) {
                    MToast.makeTextLong(this, "地区不能为空").show();
                    return;
                }
                if (TextUtils.isEmpty(detailAddressStr)) {
                    MToast.makeTextLong(this, "详细地址不能为空").show();
                    etDetailAddress.requestFocus();
                    return;
                }
                addAddressApi(nameStr, contactStr, locationStr, detailAddressStr, cb.isChecked() ? "1" : "0");
                break;
        }
    }

    //添加或者编辑地址
    private void addAddressApi(String name, String phone, String city, String detail, String isDefault) {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // id is sent only in edit mode, which matches the switch to the update endpoint below.
        if (addressListEntity != null) {
            params.put("id", addressListEntity.getId());
        }
        params.put("userid", "" + UserHelper.getInstance().getloginEntity(this).getId());
        params.put("name", name);
        params.put("phone", phone);
        params.put("city", city);
        params.put("detail", detail);
        params.put("isDefault", isDefault);
        EasyHttp.post(addressListEntity == null ? "api/jsonapi/addaddress" : "api/jsonapi/updateaddress")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "新增地址失败==" + e.toString());
                        MToast.makeTextShort(AddNewAddressActivity.this, getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // checkResponseFlag decides success. A null result keeps the form open; a
                        // non-null result sets RESULT_OK for the starting activity and closes this
                        // one.
                        Object datas = PhoneUtils.checkResponseFlag(AddNewAddressActivity.this, response, TAG);
                        if (datas != null) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                });
    }

    private void showPickerView() {// 弹出选择器
        OptionsPickerView addressPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2).get(options3);
                // tx joins the three picked names with no separator. For example, (0,1,0) gives
                // province 0, then its city 1, then that city's area 0. A city without areas adds
                // its empty-string placeholder, so only province and city appear.
                tvLocation.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        // setPicker receives the lists as they stand, so they must already be filled; this is why
        // it runs only after parsing has finished or on a later click.
        addressPickerView.setPicker(options1Items, options2Items, options3Items);//三级选择器
        addressPickerView.show();
    }

    /**
     * Runs on the worker thread. For each province it builds one list of city names and one list
     * of area lists, then posts MSG_LOAD_SUCCESS. For example, a province with one city that has
     * areas a and b, and a second city with no areas, adds both city names to options2Items and
     * [[a, b], [""]] to options3Items.
     */
    private void initJsonData() {//解析数据
        String JsonData = new AssetsFileUtils().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses the text as a JSON array and maps each element to a JsonBean with Gson. On any
     * exception it logs, sends MSG_LOAD_FAILED, and returns the elements parsed so far, possibly
     * none, so the caller never gets null.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Passing null removes every queued message and callback. The worker thread keeps
            // running, but any message it sends later is dropped by the isDestroyed check in
            // handleMessage.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
