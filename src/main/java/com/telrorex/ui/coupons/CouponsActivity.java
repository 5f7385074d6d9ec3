/*
 * Lists the user's coupons ten per page with pull-to-refresh and load-more, and also works as a
 * picker when started with isCheckBox true. In picker mode the adapter is seeded with the coupon
 * and id passed in. The subtitle action then returns the adapter's current choice through
 * setResult, or null when its id is 0, and finishes. Refresh and load-more both set the shared
 * page field and call couponsListApi, whose success handler replaces the data on page 1 and
 * appends on later pages.
 */
package com.telrorex.ui.coupons;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.CouponsListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.CouponsEntity;
import com.telrorex.global.Constants;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

//优惠券列表，isCheckBox时选择代金券
public class CouponsActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private List<CouponsEntity> list = new ArrayList<>();
    private CouponsListAdapter couponsListAdapter;
    private View errorView;
    /**
     * This is the 1-based page sent to the server. It is reset to 1 on refresh and incremented
     * before each load-more request.
     */
    private int page = 1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_coupons_list;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        // The extra defaults to false, so a caller that doesn't pass it gets the plain list with
        // no subtitle action.
        boolean isCheckBox = getIntent().getBooleanExtra("isCheckBox", false);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        if (isCheckBox) {
            getToolbarTitle().setText("选择代金券");
            getSubTitle().setText("确定");
            getSubTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // A coupon id of 0 means nothing is selected, so the caller receives a null
                    // couponsEntity extra; otherwise the adapter's chosen entity is sent back.
                    intent.putExtra("couponsEntity", couponsListAdapter.getCouponsId() != 0 ? couponsListAdapter.getCouponsEntity() : null);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            // Seeded with the previously chosen entity and id from the intent. A missing couponsId
            // extra becomes 0, the same no-selection value checked on confirm.
            couponsListAdapter = new CouponsListAdapter(R.layout.item_coupons_list, list, true,
                    (CouponsEntity) getIntent().getSerializableExtra("couponsEntity"), getIntent().getIntExtra("couponsId", 0));
        } else {
            getToolbarTitle().setText("我的优惠券");
            couponsListAdapter = new CouponsListAdapter(R.layout.item_coupons_list, list, false);
        }
        // The spinner is turned on here because initViews fires the first request itself, at its
        // end, rather than leaving it to updateViews.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(couponsListAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                couponsListApi();
            }
        });
        couponsListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page = page + 1;
                couponsListApi();
            }
        }, rvList);
        // First load on page 1; onCompleted below turns both indicators off.
        couponsListApi();
    }

    @Override
    protected void updateViews() {

    }

    /**
     * 优惠券列表
     */
    private void couponsListApi() {
        // The progress dialog is shown for every request, including pull-to-refresh and load-more,
        // on top of the spinner.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("id", UserHelper.getInstance().getloginEntity(this).getId());
        params.put("page", page + "");
        params.put("size", "10");
        EasyHttp.post(Constants.API_JSONAPI_DISCOUNTLIST)
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "优惠券列表失败==" + e.toString());
                        MToast.makeTextShort(CouponsActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        String result = PhoneUtils.checkResponseFlag2(CouponsActivity.this, s, TAG);
                        if (result != null) {
                            // The field is reassigned to each parsed page, and the size check
                            // below relies on it holding just this page, not every row shown.
                            list = new Gson().fromJson(result, new TypeToken<List<CouponsEntity>>() {
                            }.getType());
                            if (page == 1) {
                                couponsListAdapter.getData().clear();
                                couponsListAdapter.setNewData(list);
                            } else {
                                couponsListAdapter.addData(list);
                            }
                            // Fewer than 10 entries ends paging. For example, a page of 4 calls
                            // loadMoreEnd, while a page of exactly 10 calls loadMoreComplete so
                            // the next scroll asks for the following page.
                            if (list.size() < 10) {
                                couponsListAdapter.loadMoreEnd(false);
                                couponsListAdapter.setEmptyView(errorView);
                            } else {
                                couponsListAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Both indicators are cleared here because either refresh path may have
                        // set them.
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }
}
