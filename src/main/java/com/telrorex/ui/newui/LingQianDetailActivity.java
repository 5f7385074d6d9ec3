/*
 * Lists LingQianEntity records for the logged-in user, fetched ten at a time from DibsList, with
 * pull-to-refresh and load-more. refresh sets page to 1 and loadMore advances it; both then call
 * getData, which sends the user id with page and size. On page 1 the adapter's data is replaced
 * and later pages are appended. A page shorter than ten stops load-more and sets errorView as the
 * empty view.
 */
package com.telrorex.ui.newui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.LingQianListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.LingQianEntity;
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

public class LingQianDetailActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private List<LingQianEntity> list = new ArrayList<>();
    private LingQianListAdapter lingQianListAdapter;
    private View errorView;
    /**
     * Shared by refresh, loadMore and the failure rollback in getData. It never goes below 1,
     * since the rollback only runs while page is above 1.
     */
    private int page = 1;

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText("零钱明细");
        // Not attached now; the adapter shows it when its data is empty, for example when the
        // first page has no items.
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        lingQianListAdapter = new LingQianListAdapter(list);
        lingQianListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // Starts the spinner before the first refresh below; the request callbacks turn it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(lingQianListAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Given rvList, the adapter calls loadMore when it needs the next page of that list.
        lingQianListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvList);
        refresh();
    }

    private void refresh() {
        page = 1;
        getData();
    }

    private void loadMore() {
        // The page is advanced before the request and rolled back if the request fails.
        page = page + 1;
        getData();
    }

    /**
     * 获取零钱明细
     */
    private void getData() {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // Uses the logged-in user's id from UserHelper, so the server returns that user's records.
        params.put("id", UserHelper.getInstance().getloginEntity(this).getId());
        params.put("page", page + "");
        params.put("size", "10");
        EasyHttp.post("api/jsonapi/DibsList")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "获取零钱明细失败==" + e.toString());
                        MToast.makeTextShort(LingQianDetailActivity.this, getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        // Rolls back only load-more. A failed page 2 returns page to 1, so the
                        // next scroll asks for page 2 again; a failed refresh leaves page at 1.
                        if (page > 1) {
                            page--;
                            lingQianListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.d("devlog", "s===" + s);
                        // A null result adds nothing, but onCompleted still clears the dialog and
                        // the spinner.
                        String checkedJson = PhoneUtils.checkResponseFlag2(LingQianDetailActivity.this, s, TAG);
                        if (null != checkedJson) {
                            list = new Gson().fromJson(checkedJson,
                                    new TypeToken<List<LingQianEntity>>() {
                                    }.getType());
                            // On page 1 the old rows are cleared before the new ones are set, so a
                            // refresh never keeps earlier entries.
                            if (page == 1) {
                                lingQianListAdapter.getData().clear();
                                lingQianListAdapter.setNewData(list);
                            } else {
                                lingQianListAdapter.addData(list);
                            }
                            // Exactly ten rows leave load-more open. For example, 23 entries
                            // arrive as pages of 10, 10 and 3, and only the 3-row page ends
                            // paging.
                            if (list.size() < 10) {
                                lingQianListAdapter.loadMoreEnd(false);
                                lingQianListAdapter.setEmptyView(errorView);
                            } else {
                                lingQianListAdapter.loadMoreComplete();
                            }
                        }

                    }

                    // Runs after success only; onError stops the dialog and the spinner itself.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    protected void updateViews() {

    }

    @Override
    protected int attachLayoutRes() {
        // Shares its layout with CustomerActivity.
        return R.layout.activity_coupons_list;
    }
}
