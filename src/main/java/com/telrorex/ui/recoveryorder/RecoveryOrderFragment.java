/*
 * Shows one category's recovery orders as a paged list with pull-to-refresh and load-more.
 * `updateViews` reads the category from the "currentId" argument, sets up the adapter and loads
 * the first page. `refresh`, `loadMore` and `reloadData` all set the shared `page` field, then
 * call `recoveryOrderListApi`. That method posts the user id, category, page and a page size of
 * 10. A reply with fewer than 10 rows ends paging. Tapping a row opens the detail screen with that
 * order's id.
 */
package com.telrorex.ui.recoveryorder;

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
import com.telrorex.adapter.RecoveryOrderListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.RecoveryOrderEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseFragment;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class RecoveryOrderFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private View errorView;
    private RecoveryOrderListAdapter recoveryOrderListAdapter;
    /**
     * Starts as the adapter's backing list, then is replaced by each parsed page.
     */
    private List<RecoveryOrderEntity> list = new ArrayList<>();
    /**
     * Category sent as "iid". It comes from the fragment arguments and defaults to 1 when absent.
     */
    private int currentId;
    /**
     * 1-based page number shared by refresh, load-more and the request builder.
     */
    private int page = 1;

    @Override
    protected int attachLayoutRes() {
        return R.layout.base_fragment_order;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void updateViews() {
        // Arguments are read here, not in `initViews`, because all setup and the first load happen
        // in this method.
        currentId = getArguments().getInt("currentId", 1);
        // Inflated against the list's parent without attaching. It is later handed to the adapter
        // to show when results run short.
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);

        //实例化适配器
        recoveryOrderListAdapter = new RecoveryOrderListAdapter(R.layout.item_recovery_order_list, list);
        recoveryOrderListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // Shows the spinner before the first request; `onCompleted` or `onError` turns it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(recoveryOrderListAdapter);

        //刷新加载
        refresh();

        //下拉刷新
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        //加载更多
        recoveryOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvList);

        //条目监听
        recoveryOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the entity from the adapter's current data, so the positions match what is
                // on screen after appends.
                RecoveryOrderEntity entity = (RecoveryOrderEntity) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), RecoveryOrderDetailActivity.class);
                intent.putExtra("id", entity.getId());
                startActivity(intent);
            }
        });
    }

    private void refresh() {
        page = 1;
        recoveryOrderListApi();
    }

    private void loadMore() {
        // The page is advanced before the request and rolled back on error.
        page = page + 1;
        recoveryOrderListApi();
    }

    private void recoveryOrderListApi() {
        HttpParams httpParams = new HttpParams();
        // The user id comes from the stored login record, so a logged-in user is required before
        // this runs.
        httpParams.put("id", "" + UserHelper.getInstance().getloginEntity(getActivity()).getId());
        httpParams.put("iid", "" + currentId);
        httpParams.put("page", "" + page);
        httpParams.put("size", "10");
        MyLog.e("yang", "params==" + httpParams.toString());
        EasyHttp.post("api/jsonapi/RecoveryList")
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Skips all UI work once the fragment has no host, since `getString` and
                        // `getActivity` need one.
                        if (!isAdded()) {
                            return;
                        }
                        MyLog.d(TAG, "获取回收订单列表失败==" + e.toString());
                        MToast.makeTextShort(getActivity(), getString(R.string.service_error)).show();
                        swipeRefresh.setRefreshing(false);
                        // Only a failed load-more rolls the page back. For example, a failed page
                        // 3 returns `page` to 2, and `loadMoreFail` lets the user retry it. A
                        // failed refresh leaves `page` at 1.
                        if (page > 1) {
                            page--;
                            recoveryOrderListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.e("yang", "回收订单列表==" + s);
                        // A null result skips all list updates, so the previous rows stay on
                        // screen.
                        String data = PhoneUtils.checkResponseFlag2(getActivity(), s, TAG);
                        if (data != null) {
                            Gson gson = new Gson();
                            list = gson.fromJson(data, new TypeToken<List<RecoveryOrderEntity>>() {
                            }.getType());
                            MyLog.e("yang", "list.size===" + list.size());
                            // Page 1 replaces the rows; later pages append to them.
                            if (page == 1) recoveryOrderListAdapter.setNewData(list);
                            else recoveryOrderListAdapter.addData(list);

                            // A short page means the server has no more rows. For example, 23
                            // orders arrive as 10, 10 and 3, and the third reply ends load-more.
                            if (list.size() < 10) {
                                recoveryOrderListAdapter.loadMoreEnd(false);
                                recoveryOrderListAdapter.setEmptyView(errorView);
                            } else {
                                // A full page of 10 lets the adapter request the next page when
                                // the user scrolls to the end.
                                recoveryOrderListAdapter.loadMoreComplete();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Stops the spinner on success; onError stops it too.
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Reloads only when the inherited `mIsMulti` flag is set, restarting from page 1 so the
        // reply replaces the rows.
        if (mIsMulti) {
            page = 1;
            recoveryOrderListApi();
        }
    }
}
