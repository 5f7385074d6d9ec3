/*
 * Loads the logged-in user's recovery addresses from the server. The user can refresh, add, edit,
 * delete or set a default address, or pick one to hand back to the caller when started with
 * "backModel" true. initViews wires the adapter callbacks and starts the first load, and every
 * reload goes through refresh() into addressListApi, which replaces the adapter's data wholesale.
 * Set-default changes the rows locally before calling the server and reloads when the server call
 * fails or is rejected. Delete removes a row only after the server confirms. Adds and edits happen
 * in AddNewRecoveryAddressActivity, and a RESULT_OK coming back from it triggers a reload.
 */
package com.telrorex.ui.applymerchent;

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

public class RecoveryAddressListActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult; both lead to the same
     * reload.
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
     * Shown as the adapter's empty view when a load returns no addresses.
     */
    private View errorView;
    private AddressListAdapter addressListAdapter;
    /**
     * Starts empty and is replaced, not appended to, by each successful load.
     */
    private List<AddressListEntity> list = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {

        getToolbarTitle().setText("回收地址管理");
        // Inflated against rvList's parent with attachToRoot false, so it gets matching layout
        // params without being added; setEmptyView attaches it later.
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);

        // The adapter starts on this same list instance; later loads hand it a new list through
        // setNewData.
        addressListAdapter = new AddressListAdapter(R.layout.item_address_list, list, 1);
        addressListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        // The spinner is turned on up front because refresh() at the end of initViews starts a
        // load; onCompleted or onError turns it off.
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

        //设置默认地址
       addressListAdapter.setOnItemDefaultListener(new AddressListAdapter.OnSetItemDefaultListener() {
           @Override
           public void setOnDefaultListener(AddressListEntity addressListEntity, int position) {
                // Marks every row "false", then the tapped row "true", redraws, and only then
                // tells the server. For example, with three rows and position 2, rows 0 and 1
                // become "false" and row 2 "true". If the server call fails, setDefaultAddressApi
                // reloads so the rows show the server's state again. An empty list makes this a
                // no-op.
                if (addressListAdapter.getData().size() > 0) {
                        for (int i = 0; i < addressListAdapter.getData().size(); i++) {
                            addressListAdapter.getItem(i).setIsDefault("false");
                        }
                        MyLog.e("yang", "position==" + position);
                        addressListAdapter.getItem(position).setIsDefault("true");
                        addressListAdapter.notifyDataSetChanged();
                        setDefaultAddressApi(addressListEntity.getId());
                    }

           }
       } );

        //修改地址
        addressListAdapter.setOnItemEditListener(new AddressListAdapter.OnSetItemEditListener() {
            @Override
            public void setOnEditListener(AddressListEntity addressListEntity, int position) {

                // The entity travels as an intent extra, so AddressListEntity has to be
                // Serializable or Parcelable for this putExtra call to compile.
                Intent intent = new Intent(RecoveryAddressListActivity.this, AddNewRecoveryAddressActivity.class);
                intent.putExtra("addressListEntity", addressListEntity);
                startActivityForResult(intent, UPDATE_ADDRESS);
            }
        });

        addressListAdapter.setOnItemDeleteListener(new AddressListAdapter.OnSetItemDeleteListener() {
            @Override
            public void setOnDeleteListener(AddressListEntity addressListEntity, int position) {
                MyLog.e("yang","删除");
                deleteAddresssApi(addressListEntity.getId(),position);
            }
        });

        addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row does something only when the caller asked for picking mode through
                // "backModel" (default false). The chosen entity goes back under the same
                // "addressListEntity" key that the edit screen receives.
                AddressListEntity addressListEntity = (AddressListEntity) adapter.getData().get(position);
                Boolean backModel = getIntent().getBooleanExtra("backModel", false);
                if (backModel) {
                    Intent intent = new Intent();
                    intent.putExtra("addressListEntity", addressListEntity);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        refresh();
    }

    /**
     * Single reload entry point, used by the first load, swipe-to-refresh, activity results and
     * set-default failures.
     */
    private void refresh() {
        addressListApi();
    }


    private void addressListApi() {
        // The dialog is shown for every load, including swipe refreshes. userId is sent as a
        // string built from the stored login entity, so a stored login is required.
        mMProgressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", UserHelper.getInstance().getloginEntity(this).getId() + "");

        EasyHttp.post("api/AgentApi/AgentAddressList")
                .baseUrl ("http://www.recycle-shop.example/")
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheKey("api/AgentApi/AgentAddressList")
                .cacheDiskConverter (new SerializableDiskConverter())
                .params(httpParams)
                .execute(new SimpleCallBack<CacheResult<String>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        MyLog.d(TAG, "地址管理失败==" + e.toString());
                        MToast.makeTextShort(RecoveryAddressListActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(CacheResult<String> response) {
                        // A null result or the literal "[]" counts as no addresses; anything else
                        // is parsed as a JSON array of AddressListEntity.
                        String addressList = PhoneUtils.checkResponseFlag2(RecoveryAddressListActivity.this, response.data, TAG);
                        if (addressList != null && !addressList.equals("[]")) {
                            // Gson builds a fresh list that replaces both the field and the
                            // adapter data, so local edits to the old rows, such as a default
                            // flag, are dropped.
                            list = new Gson().fromJson(addressList, new TypeToken<List<AddressListEntity>>() {
                            }.getType());
                            addressListAdapter.setNewData(list);
                        } else {
                            // Clears the adapter's own data list so no stale rows remain, then
                            // shows errorView as the empty state.
                            addressListAdapter.getData().clear();
                            addressListAdapter.setEmptyView(errorView);
                        }
                    }
                });
    }


    /**
     * Sends the address id with the user id and removes the row only when checkResponseFlag
     * returns non-null. The position is the one captured when the row was tapped.
     */
    private void deleteAddresssApi(String id, int position) {
        mMProgressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("userId", UserHelper.getInstance().getloginEntity(this).getId());
        httpParams.put("id", id);
        EasyHttp.post("api/AgentApi/DeleteAgentAddress")
                .baseUrl("http://www.recycle-shop.example/")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        MyLog.e("yang", "删除地址失败==" + e.toString());
                        MToast.makeTextLong(RecoveryAddressListActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        String response = PhoneUtils.checkResponseFlag(RecoveryAddressListActivity.this, s, TAG);
                        if (response != null) {
                            MToast.makeTextLong(RecoveryAddressListActivity.this, "删除成功").show();
                            // remove(position) takes the row out of the adapter's data;
                            // notifyDataSetChanged then rebinds all rows.
                            addressListAdapter.remove(position);
                            addressListAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Called after the rows were already changed locally, so on success the server simply agrees
     * with the screen.
     */
    private void setDefaultAddressApi(String id){
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("userId", UserHelper.getInstance().getloginEntity(this).getId()+"");
        params.put("id", id);
        EasyHttp.post("api/AgentApi/SetDefaultAgentAddress")
                .baseUrl("http://www.recycle-shop.example/")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        MyLog.e("yang","设置默认地址失败=="+e.toString());
                        MToast.makeTextLong(RecoveryAddressListActivity.this, getString(R.string.service_error)).show();
                        // On a network error the local default change is undone by reloading the
                        // server's list.
                        refresh();
                    }

                    @Override
                    public void onSuccess(String s) {
                        String response = PhoneUtils.checkResponseFlag(RecoveryAddressListActivity.this, s, TAG);
                        if (response != null){
                            MToast.makeTextLong(RecoveryAddressListActivity.this,"默认地址设置成功").show();
                        } else {
                            // When checkResponseFlag returns null, the same reload restores the
                            // server's default.
                            refresh();
                        }
                    }
                });

    }

    /**
     * Bound through the view binding's click listener; opens the add screen under ADD_ADDRESS.
     */
    @OnClick(R.id.tv_add_address)
    public void onViewClicked() {
        startActivityForResult(new Intent(RecoveryAddressListActivity.this, AddNewRecoveryAddressActivity.class), ADD_ADDRESS);
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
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
