/*
 * Shows the logged-in user's saved addresses in a pull-to-refresh list and lets the user set a
 * default, edit, delete or add an address. initViews wires the adapter and its row callbacks, then
 * calls refresh. refresh posts the user id to the address-list endpoint and either replaces the
 * adapter data with the parsed JSON array or shows an error view. Setting a default and deleting
 * change the adapter locally and then call their own endpoints. Adding and editing open
 * AddNewAddressActivity for a result, and the list is reloaded when it returns RESULT_OK. When
 * this screen is started with the boolean extra "backModel", tapping a row returns that entry to
 * the caller.
 */
package com.telrorex.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.AddressListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.AddressListEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

//地址列表
public class AddressListActivity extends BaseActivity {

    /**
     * The list first handed to the adapter. A successful load reassigns this field to the parsed
     * list and passes it to setNewData, while the row callbacks read the adapter's getData()
     * rather than this field.
     */
    private List<AddressListEntity> list = new ArrayList<>();

    private AddressListAdapter addressListAdapter;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; a RESULT_OK under
     * either one reloads the list.
     */
    private static final int ADD_ADDRESS = 0x33;

    private static final int UPDATE_ADDRESS = 0x44;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_add_address)
    SuperTextView tvAddAddress;

    /**
     * Empty-state view attached with setEmptyView when a load returns nothing. It is inflated
     * against the RecyclerView's parent without being attached, so the adapter can place it
     * itself.
     */
    private View errorView;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.address_manager);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        addressListAdapter = new AddressListAdapter(R.layout.item_address_list, list, 0);
        addressListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // The indicator is switched on before the first load and switched off in onError or
        // onCompleted of addressListApi.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(addressListAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        //默认地址点击
        addressListAdapter.setOnItemDefaultListener(new AddressListAdapter.OnSetItemDefaultListener() {
            @Override
            public void setOnDefaultListener(AddressListEntity item, int position) {
                // The size check keeps getItem from being called on an empty list. Every loaded
                // row is cleared to "0", then the tapped position is set to "1" before the redraw,
                // so at most one row shows as default locally. The server call uses the tapped
                // item's id.
                if (addressListAdapter.getData().size() > 0) {
                    //先把之前的默认地址修改为非默认地址
                    for (int i = 0; i < addressListAdapter.getData().size(); i++) {
                        addressListAdapter.getItem(i).setIsDefault("0");
                    }
                    MyLog.e("devlog", "position==" + position);
                    AddressListEntity addressListEntity = addressListAdapter.getItem(position);
                    addressListEntity.setIsDefault("1");
                    addressListAdapter.notifyDataSetChanged();
                    setDefaultAddressApi(item.getId());
                }
            }
        });
        //编辑地址点击
        addressListAdapter.setOnItemEditListener(new AddressListAdapter.OnSetItemEditListener() {
            @Override
            public void setOnEditListener(AddressListEntity item, int position) {
                Intent intent = new Intent(AddressListActivity.this, AddNewAddressActivity.class);
                // The tapped entity travels as the "addressListEntity" extra; a RESULT_OK result
                // under UPDATE_ADDRESS reloads the whole list.
                intent.putExtra("addressListEntity", item);
                startActivityForResult(intent, UPDATE_ADDRESS);
            }
        });

        //删除地址点击
        addressListAdapter.setOnItemDeleteListener(new AddressListAdapter.OnSetItemDeleteListener() {
            @Override
            public void setOnDeleteListener(AddressListEntity item, int position) {
                MyLog.e("devlog", "删除");
                // The row position is passed along so a successful server delete can remove the
                // same row from the adapter without a reload.
                deleteAddresssApi(item.getId(), position);
            }
        });
        //item点击
        addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AddressListEntity addressListEntity = (AddressListEntity) adapter.getData().get(position);
                // Without the "backModel" extra (default false) a row tap does nothing. With it,
                // the tapped entry goes back to the caller as "addressListEntity" with RESULT_OK,
                // and this screen closes.
                if (getIntent().getBooleanExtra("backModel", false)) {
                    Intent intent_addritem = new Intent();
                    intent_addritem.putExtra("addressListEntity", addressListEntity);
                    AddressListActivity.this.setResult(Activity.RESULT_OK, intent_addritem);
                    AddressListActivity.this.finish();
                }
            }
        });
        // First load; later loads come from pull-to-refresh and from add or edit results.
        refresh();
    }

    @Override
    protected void updateViews() {
    }

    private void refresh() {
        addressListApi();
    }

    /**
     * 地址列表
     */
    private void addressListApi() {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // Needs a logged-in user, since the value from getloginEntity is dereferenced directly;
        // the user id is sent as a string under "id".
        params.put("id", "" + UserHelper.getInstance().getloginEntity(this).getId());
        EasyHttp.post("api/jsonapi/addresslist").cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)//先加载缓存,然后在显示网络,获取数据相同不调用回调
                .cacheKey("api/jsonapi/addresslist")
                .cacheDiskConverter(new SerializableDiskConverter())
                .params(params)
                .execute(new SimpleCallBack<CacheResult<String>>() {
                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "地址管理失败==" + e.toString());
                        MToast.makeTextShort(AddressListActivity.this, getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(CacheResult<String> s) {
                        // The payload from checkResponseFlag2 counts as empty when it is null or
                        // exactly "[]". Any other value is parsed as a JSON array of
                        // AddressListEntity, so a response holding two addresses gives a
                        // two-element list for setNewData.
                        String result_default = PhoneUtils.checkResponseFlag2(AddressListActivity.this, s.data, TAG);

                        if (result_default != null && !result_default.equals("[]")) {
                            list = new Gson().fromJson(result_default,
                                    new TypeToken<List<AddressListEntity>>() {
                                    }.getType());
                            addressListAdapter.setNewData(list);
                        } else {
                            // This clears the adapter's own data list, not the field, so the rows
                            // vanish before the error view is attached as the empty view.
                            addressListAdapter.getData().clear();
                            addressListAdapter.notifyDataSetChanged();
                            addressListAdapter.setEmptyView(errorView);
                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // onCompleted is where the spinner and pull-to-refresh indicator are
                        // stopped after success; onError stops them after an error.
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                    }
                });

    }

    /**
     * 删除地址
     *
     * @param addressId 地址id
     */
    private void deleteAddresssApi(String addressId, int position) {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // The user id is sent as "userid" and the address to delete as "id".
        params.put("userid", UserHelper.getInstance().getloginEntity(this).getId());
        params.put("id", addressId);
        EasyHttp.post("api/jsonapi/deleteaddress").params(params).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                MyLog.e("devlog", "删除地址失败==" + e.toString());
                MToast.makeTextLong(AddressListActivity.this, getString(R.string.service_error)).show();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                String result = PhoneUtils.checkResponseFlag(AddressListActivity.this, s, TAG);
                if (result != null) {
                    MToast.makeTextLong(AddressListActivity.this, "删除成功").show();
                    // Removes the row at the position captured when delete was tapped; the list is
                    // not reloaded from the server.
                    addressListAdapter.remove(position);
                    addressListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mMProgressDialog.dismiss();
            }
        });
    }

    /**
     * 设置默认地址
     */
    private void setDefaultAddressApi(String addressId) {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("id", "" + UserHelper.getInstance().getloginEntity(this).getId());
        // The user id goes as "id" and the chosen address as "iid". The local default flags were
        // changed before this call, and on failure only a toast is shown.
        params.put("iid", addressId);
        EasyHttp.post("api/jsonapi/setdefault")
                .params(params).execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                MyLog.e("devlog", "设置默认地址失败==" + e.toString());
                MToast.makeTextLong(AddressListActivity.this, getString(R.string.service_error)).show();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                String result = PhoneUtils.checkResponseFlag(AddressListActivity.this, s, TAG);
                // Success only shows a toast; the list is not reloaded.
                if (result != null) {
                    MToast.makeTextLong(AddressListActivity.this, "默认地址设置成功").show();
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mMProgressDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_add_address)
    public void onViewClicked() {
        // Opens the editor with no entity extra; a RESULT_OK result under ADD_ADDRESS reloads the
        // list.
        Intent intent = new Intent(this, AddNewAddressActivity.class);
        startActivityForResult(intent, ADD_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED after a back press, leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_ADDRESS:
                    refresh();
                    break;
                case UPDATE_ADDRESS:
                    refresh();
                    break;
            }
        }
    }
}
