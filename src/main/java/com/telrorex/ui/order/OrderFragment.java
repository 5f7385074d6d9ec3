/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list and opens
 * OrderDetailActivity when an order is tapped. updateViews reads the tab's currentId argument,
 * builds the adapter and its listeners, and starts the first load. refresh and loadMore only set
 * page before they call orderListApi, which asks the order-list endpoint for ten orders at a time.
 * The page field is shared state: refresh sets it to 1, load-more raises it by one, and a failed
 * load-more lowers it again. A reply for page 1 replaces the adapter's data, and replies for later
 * pages are appended.
 */
package com.telrorex.ui.order;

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
import com.telrorex.adapter.OrderListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.OrderListEntity;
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

public class OrderFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * The 1-based page of the latest request.
     */
    private int page = 1;
    /**
     * Starts as the adapter's backing list; each successful reply replaces it with only that
     * reply's page, not the whole list shown.
     */
    private List<OrderListEntity> list = new ArrayList<>();
    private OrderListAdapter orderListAdapter;
    private View errorView;
    /**
     * The tab id from the fragment arguments, sent as "iid".
     */
    private int currentId;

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
        // getArguments is expected to be non-null; if the key is missing, the tab id is 0.
        currentId= getArguments().getInt("currentId", 0);
        // The view is inflated against the RecyclerView's parent without being attached, so its
        // layout params fit; it later serves as the adapter's empty view.
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        orderListAdapter = new OrderListAdapter(getActivity(), R.layout.item_order_list, list);
        orderListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // The spinner is turned on before the first request; onCompleted or onError turns it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));

        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(orderListAdapter);
        refresh();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The adapter calls this when rvList scrolls near the end of the loaded rows.
        orderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvList);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position indexes the adapter's data, which holds every page loaded so far.
                OrderListEntity orderListEntity = (OrderListEntity) baseQuickAdapter.getData().get(i);
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The detail screen receives the order id under the key "id".
                intent.putExtra("id", orderListEntity.getId());
                startActivity(intent);
            }
        });
    }


    private void refresh() {
        // Starting again from the first page makes the reply replace the adapter's data rather
        // than add to it.
        page = 1;
        orderListApi();
    }

    private void loadMore() {
        // page is raised before the request; onError undoes the raise if the request fails.
        page++;
        orderListApi();
    }

     private void orderListApi() {
        HttpParams params = new HttpParams();
        // The logged-in user is expected to exist; its id is sent as a string.
        params.put("id", UserHelper.getInstance().getloginEntity(getActivity()).getId() + "");
        params.put("iid", currentId + "");
        params.put("page", page + "");
        // The page size of 10 matches the size < 10 check that detects the last page.
        params.put("size", "10");
        // A refresh may reset page while a load-more is pending; each answer keeps its own page.
        final int requestPage = page;
         MyLog.e("yang", "params==" + params.toString());
         EasyHttp.post("api/jsonapi/orderlist")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        swipeRefresh.setRefreshing(false);
                    }
                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "获取订单列表失败==" + e.toString());
                        MToast.makeTextShort(getActivity(), getString(R.string.service_error)).show();
                        swipeRefresh.setRefreshing(false);
                        // Only a failed load-more is undone; for example, if page 3 fails, page
                        // goes back to 2, so the next scroll asks for page 3 again. A failed
                        // refresh leaves page at 1.
                        if (page > 1) {
                            page--;
                            orderListAdapter.loadMoreFail();
                        }

                    }
                    @Override
                    public void onSuccess(String response) {
                        MyLog.e("yang", "订单列表==" + response);
                        // A null result skips the rest, so neither the list nor the load-more
                        // state changes.
                        String checkResponseFlag = PhoneUtils.checkResponseFlag2(getActivity(), response, TAG);
                        MyLog.e("yang", "page==" + page);
                        if(checkResponseFlag!=null){
                            Gson gson = new Gson();
                            list = gson.fromJson(checkResponseFlag, new TypeToken<List<OrderListEntity>>() {}.getType());
                            MyLog.e("yang", "list.size===" + list.size());
                            // requestPage, not the shared page field, decides whether the reply
                            // replaces the data or is appended.
                            if(requestPage==1){
                                orderListAdapter.setNewData(list);
                            } else {
                                orderListAdapter.addData(list);
                            }
                          // A short page marks the end: 7 rows stop further loading, while exactly
                          // 10 keep it on, even if the next page then returns 0 rows.
                          if (list.size() < 10) {
                                orderListAdapter.loadMoreEnd(false);
                                orderListAdapter.setEmptyView(errorView);
                            } else {
                                orderListAdapter.loadMoreComplete();
                            }
                        }

                    }
                });
    }




    @Override
    public void reloadData() {
        super.reloadData();
        // When mIsMulti is set, the first page is reloaded; otherwise only the base class reload
        // runs.
        if (mIsMulti) {
            page = 1;
            orderListApi();
        }
    }
}
