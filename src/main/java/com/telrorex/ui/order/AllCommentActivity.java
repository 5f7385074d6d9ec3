/*
 * Shows a pull-to-refresh, paged list of comments for one item, fetched by POST ten at a time.
 * refresh() and loadMore() both only set the page number and call commentListApi(); the response
 * handler either replaces the adapter data for page 1 or appends it for later pages. The shared
 * page counter is moved forward by loadMore() and moved back when a later page fails. The swipe
 * spinner is stopped by the request's completion or error callback.
 */
package com.telrorex.ui.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.AllCommentListAdapter;
import com.telrorex.entity.AllCommentEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.RecycleViewDivider;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class AllCommentActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    private AllCommentListAdapter allCommentListAdapter;

    /**
     * Item id taken from the "iid" intent extra, 0 when the extra is missing, and sent with every
     * page request.
     */
    private int iid;
    private View errorView;

    /**
     * Page numbers start at 1; refresh(), loadMore() and onError all change this one counter.
     */
    private int page = 1;
    /**
     * Reassigned to each parsed response, so it holds only the most recent page, not the whole
     * list.
     */
    private List<AllCommentEntity> list = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_all_comment;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        getToolbarTitle().setText(R.string.all_comment);

        iid = getIntent().getIntExtra("iid", 0);
        // Inflated against the list's parent for layout parameters but not attached; it is handed
        // to the adapter as its empty view later.
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        allCommentListAdapter = new AllCommentListAdapter(R.layout.item_all_comment, list);
        allCommentListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // The spinner is turned on before the first request so it is visible while refresh() loads
        // page 1; onCompleted or onError turns it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, R.drawable.shape_recyclerview_decoration));
        rvList.setAdapter(allCommentListAdapter);

        refresh();

        // A pull gesture goes through refresh(), so it always restarts at page 1 and replaces the
        // shown data.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                AllCommentActivity.this.refresh();
            }
        });

        // The adapter calls this as the list scrolls to its end, until loadMoreEnd reports that no
        // page is left.
        allCommentListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvList);
    }

    @Override
    protected void updateViews() {

    }

    private void refresh() {
        page = 1;
        commentListApi();
    }

    private void loadMore() {
        // The page is advanced before the request and rolled back if it fails, so a retry asks
        // for the same page.
        page++;
        commentListApi();
    }

    private void commentListApi() {
        HttpParams params = new HttpParams();
        // Values go as strings; for example iid 42 on page 3 is sent as iid=42, page=3, size=10.
        params.put("iid", "" + iid);
        params.put("page", "" + page);
        params.put("size", "10");
        // A refresh may reset page while a load-more is pending; each answer keeps its own page.
        final int requestPage = page;

        MyLog.e("yang", "params==" + params.toString());

        EasyHttp.post("api/jsonapi/commentlist")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after a successful response, so the spinner stops whether or not
                        // the response carried data.
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "获取评论列表失败==" + e.toString());
                        MToast.makeTextShort(AllCommentActivity.this, getString(R.string.service_error)).show();
                        swipeRefresh.setRefreshing(false);
                        // Only a failed later page is rolled back: if loadMore moved page from 2
                        // to 3 and fails, page returns to 2 and the next scroll asks for 3 again.
                        // A failed refresh leaves page at 1.
                        if (page > 1) {
                            page--;
                            allCommentListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.e("yang", "评论列表==" + s);

                        // A null result leaves the adapter untouched; the spinner is still stopped
                        // by onCompleted.
                        String data = PhoneUtils.checkResponseFlag2(AllCommentActivity.this, s, TAG);

                        if (data != null) {
                            list = new Gson().fromJson(data, new TypeToken<List<AllCommentEntity>>() {
                            }.getType());

                            // Using the page captured at send time keeps a late page-1 answer from
                            // being appended and a late later-page answer from replacing the list.
                            if (requestPage == 1) {
                                allCommentListAdapter.setNewData(list);
                            } else {
                                allCommentListAdapter.addData(list);
                            }

                            // Fewer than 10 items marks the last page: 7 items on page 2 ends
                            // loading, while 10 items re-arms load-more for page 3. The empty view
                            // shows only when the adapter holds no data.
                            if (list.size() < 10) {
                                allCommentListAdapter.loadMoreEnd(false);
                                allCommentListAdapter.setEmptyView(errorView);
                            } else {
                                allCommentListAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }
}
