/*
 * Lets the user pick one or more recovery categories from a three-column grid and returns the
 * picks to the caller. initViews reads iid and any earlier picks from the intent, seeds selectId
 * with their ids, builds the adapter with both lists and loads data through refresh.
 * Swipe-to-refresh also calls refresh. The adapter reports selection changes through
 * SelectIdListener, which replaces this activity's selectId and selectedDataList. The confirm
 * button returns selectedDataList as the result, or shows a prompt if nothing is picked.
 */
package com.telrorex.ui.recoveryclass;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.RecoveryClassListAdapter;
import com.telrorex.entity.RecoveryClassEntity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecoveryClassActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_sure)
    SuperTextView tvSure;
    private List<RecoveryClassEntity> list = new ArrayList<>();
    private RecoveryClassListAdapter recoveryClassListAdapter;
    private RecoveryClassEntity recoveryClassEntity;
    /**
     * Which category list to request; it also forms the cache key, so each iid is cached
     * separately.
     */
    private int iid = 1;
    private View errorView;
    /**
     * Ids of the picked categories, passed to the adapter together with selectedDataList.
     */
    private ArrayList<Integer> selectId = new ArrayList<>();
    private List<RecoveryClassEntity> selectedDataList = new ArrayList<>();
    private int id = 0;


    @Override
    protected void updateViews() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.select_class);
        iid = getIntent().getIntExtra("iid", 1);
        // Null when the caller sent no picks; the null checks here and in onViewClicked cover
        // that.
        selectedDataList = (List<RecoveryClassEntity>) getIntent().getSerializableExtra("selectedDataList");
        if (selectedDataList != null && selectedDataList.size() > 0) {
            for (int i = 0; i < selectedDataList.size(); i++) {
                selectId.add(selectedDataList.get(i).getId());
            }
        }
        // Inflated with the list's parent for layout params but not attached; it appears only as
        // the adapter's empty view.
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        recoveryClassListAdapter = new RecoveryClassListAdapter(R.layout.item_recovery_class_list, list, selectId, selectedDataList);
        recoveryClassListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // Shows the spinner at once because refresh is started at the end of this method;
        // onCompleted turns it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new GridLayoutManager(this, 3));
        rvList.setAdapter(recoveryClassListAdapter);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        recoveryClassListAdapter.setSelectIdListener(new RecoveryClassListAdapter.SelectIdListener() {
            @Override
            public void onSelectIdChange(ArrayList<Integer> selectId, List<RecoveryClassEntity> selectedDataList) {
                // The fields are replaced with the adapter's lists, so onViewClicked reads
                // whatever the adapter last reported.
                RecoveryClassActivity.this.selectId = selectId;
                RecoveryClassActivity.this.selectedDataList = selectedDataList;
            }
        });

        refresh();

    }


    private void refresh() {
        recoveryClassListApi();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_recovery_class;
    }

    @Override
    protected void initInjector() {
    }

    private void recoveryClassListApi() {
        String url = "api/jsonapi/recoveryclasslist";
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // iid is sent as a string, e.g. iid 1 gives "1" and the cache key
        // api/jsonapi/recoveryclasslist_1.
        params.put("iid", "" + iid);
        EasyHttp.post(url).cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheKey("api/jsonapi/recoveryclasslist_" + iid)
                .cacheDiskConverter(new SerializableDiskConverter())
                .params(params)
                .execute(new SimpleCallBack<CacheResult<String>>() {
                    @Override
                    public void onCompleted() {
                        // Stops both the progress dialog and the pull-to-refresh spinner once the
                        // request ends.
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "回收分类列表失败==" + e.toString());
                        MToast.makeTextShort(RecoveryClassActivity.this, getString(R.string.service_error)).show();

                    }

                    @Override
                    public void onSuccess(CacheResult<String> result) {
                        String jsonData = PhoneUtils.checkResponseFlag2(RecoveryClassActivity.this, result.data, TAG);
                        if (jsonData != null && !jsonData.equals("[]")) {
                            Gson gson = new Gson();
                            list = gson.fromJson(jsonData, new TypeToken<List<RecoveryClassEntity>>() {
                            }.getType());
                            // setNewData replaces the grid's contents with the parsed list.
                            recoveryClassListAdapter.setNewData(list);
                        } else {
                            // A null payload or an empty JSON array shows errorView in place of
                            // the grid.
                            recoveryClassListAdapter.setEmptyView(errorView);
                        }

                    }


                });
    }


    @OnClick({R.id.tv_sure})
    public void onViewClicked() {
        // Null covers a caller that sent no picks when the adapter never reported a change.
        if (selectedDataList == null || selectedDataList.size() == 0) {
            MToast.makeTextLong(RecoveryClassActivity.this, "请最少选择一种分类").show();
        } else {
            for (int i = 0; i < selectedDataList.size(); i++) {
                MyLog.e("yang", "id==" + selectedDataList.get(i).getId());
            }
            Intent intent = new Intent();
            intent.putExtra("selectedDataList", (Serializable) selectedDataList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }


}
