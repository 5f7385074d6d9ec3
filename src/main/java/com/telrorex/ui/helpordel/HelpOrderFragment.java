/*
 * Shows one tab's help requests for the logged-in user, loaded in pages of 10 from
 * api/jsonapi/helpList and filtered by the tab index sent as "iid". updateViews sets up the list
 * and starts the first load. Pull-to-refresh resets the page to 1, and scrolling to the end moves
 * to the next page. The callback replaces or appends items according to the page captured when the
 * request was sent, and a page shorter than 10 ends paging. Tapping an item opens
 * HelpOrderDetailActivity with that entity, and reloadData reloads page 1 when mIsMulti is set.
 */
package com.telrorex.ui.helpordel;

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
import com.telrorex.adapter.HelpOrderListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.HelpListEntity;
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

/**
 * 求助列表(待审核  已审核  失败)
 */
public class HelpOrderFragment extends BaseFragment {
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private HelpOrderListAdapter helpOrderListAdapter;
    /**
     * Tab index taken from the arguments and sent as "iid".
     */
    private int currentId;
    /**
     * Page to request next; page 1 replaces the list and any higher page appends to it.
     */
    private int page = 1;
    /**
     * Each successful response reassigns this to the page just parsed, so the adapter's data, not
     * this field, holds the full list.
     */
    private List<HelpListEntity> list = new ArrayList<>();
    private View errorView;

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
        // The default of 1 applies only when the argument is missing; HelpOrderActivity always
        // sets it.
        currentId = getArguments().getInt("currentId",1);
        // Inflated with the list's parent for layout parameters but not attached; it is used as
        // the adapter's empty view.
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        helpOrderListAdapter = new HelpOrderListAdapter(R.layout.item_help_order_list, list);
        helpOrderListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        // The spinner is turned on for the first load and turned off in onCompleted or onError.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.setAdapter(helpOrderListAdapter);
        refresh();
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        helpOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvList);

        helpOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter because the list field holds only the most recently
                // loaded page.
                HelpListEntity helpListEntity = (HelpListEntity) adapter.getData().get(position);
                Intent i = new Intent(getActivity(), HelpOrderDetailActivity.class);
                i.putExtra("helpListEntity",helpListEntity);
                startActivity(i);
            }
        });
    }

    private void refresh() {
        page = 1;
        helpOrderListApi();
    }

    private void loadMore() {
        // Incremented before the request; a failed request rolls it back.
        page++;
        helpOrderListApi();
    }

    /**
     * 求助列表接口
     */
    private void helpOrderListApi() {
        HttpParams params = new HttpParams();
        // Requires a stored login entity; its id identifies whose requests are listed.
        params.put("id", "" + UserHelper.getInstance().getloginEntity(getActivity()).getId());
        params.put("iid", "" + currentId);
        // Captured so the response is handled by the page it requested, even if a refresh resets
        // page while the request is still running.
        final int requestPage = page;
        params.put("page", "" + page);
        // The page size of 10 must match the list.size() < 10 check in onSuccess.
        params.put("size", "10");
        MyLog.e("yang", "params==" + params.toString());

        EasyHttp.post("api/jsonapi/helpList")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "获取帮助列表失败==" + e.toString());
                        MToast.makeTextShort(getActivity(), getString(R.string.service_error)).show();
                        swipeRefresh.setRefreshing(false);
                        // Only load-more failures roll back: if page 3 fails, page returns to 2
                        // and the next load-more asks for 3 again.
                        if (page > 1) {
                            page--;
                            helpOrderListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        MyLog.e("yang", "帮助列表==" + response);
                        // When this returns null, the list and the paging state are left
                        // unchanged.
                        String data = PhoneUtils.checkResponseFlag2(getActivity(), response, TAG);
                        if (data != null) {
                            list = new Gson().fromJson(data, new TypeToken<List<HelpListEntity>>() {
                            }.getType());
                            MyLog.e("yang", "list.size===" + list.size());
                            if (requestPage == 1) helpOrderListAdapter.setNewData(list);
                            else {
                                helpOrderListAdapter.addData(list);
                            }

                            // Fewer than 10 items means there are no further pages; for example, 7
                            // items end paging. Exactly 10 keeps load-more active, so the next
                            // request may return 0 items and end it then. errorView shows only
                            // when the adapter holds no items.
                            if (list.size() < 10) {
                                helpOrderListAdapter.loadMoreEnd(false);
                                helpOrderListAdapter.setEmptyView(errorView);
                            } else {
                                helpOrderListAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Reloads page 1 only when the base class flag mIsMulti is set; otherwise nothing is done.
        if (mIsMulti) {
            page = 1;
            helpOrderListApi();
        }
    }
}
