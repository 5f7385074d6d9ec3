/*
 * Lists a user's account records page by page, with pull-to-refresh, load-more and tap-to-detail,
 * for one of two account kinds chosen by the "type" intent extra (2 versus any other value).
 * refresh and loadMore only set the shared page counter and then call moneyListApi. That method
 * posts the page with a fixed size of 10 and reads the response through a cache keyed by type and
 * page. Page 1 replaces the adapter data and the balance header, and later pages are appended. A
 * failed later page rolls page back, so the next load-more asks for the same page again.
 */
package com.telrorex.ui.account;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrorex.adapter.MoneyListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.MoneyListEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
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

/*
 * 描述	      我的金宝
 */

public class MoneyListActivity extends BaseActivity {
    @BindView(R.id.tv_money_type)
    TextView tvMoneyType;
    @BindView(R.id.tv_current_balance)
    TextView tvCurrentBalance;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Empty view inflated once against the RecyclerView's parent without attaching it. It is
     * handed to the adapter when a page comes back short.
     */
    private View errorView;

    private MoneyListAdapter moneyListAdapter;

    /**
     * The default of 1 is overwritten in initViews, where a missing extra gives 2.
     */
    private int type = 1;
    /**
     * Next page to request, counted from 1. Only refresh, loadMore and the failure rollbacks
     * change it.
     */
    private int page = 1;
    /**
     * Starts empty and is passed to the adapter at construction. After that the adapter's
     * setNewData and addData decide what is shown.
     */
    private List<MoneyListEntity.ListBean> list = new ArrayList<>();
    private MoneyListEntity moneyListEntity;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_money_list;
    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        // type is also sent as the "iid" request parameter and forms part of the cache key, so
        // each kind keeps its own cached pages.
        type = getIntent().getIntExtra("type", 2);
        if (type == 2) {
            getToolbarTitle().setText("我的金宝");
        } else {
            getToolbarTitle().setText("我的余额");
        }

        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        moneyListAdapter = new MoneyListAdapter(R.layout.item_money_list, list);
        moneyListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // The spinner shows at once because refresh() runs at the end of this method. onCompleted
        // and onError turn it off.
        swipeRefresh.setRefreshing(true);
        //设置刷新时动画的颜色，可以设置4个
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(moneyListAdapter);

        //下拉刷新
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        //上拉加载更多
        moneyListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvList);

        moneyListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, which after load-more holds every
                // page appended so far.
                startActivity(new Intent(MoneyListActivity.this, MoneyDetailActivity.class)
                        .putExtra("iid", moneyListAdapter.getData().get(position).getId()));
            }
        });

        refresh();
    }

    @Override
    protected void updateViews() {

    }

    /**
     * 刷新
     */
    private void refresh() {
        // Reset before the request so that onSuccess takes the page-1 branch and replaces the list
        // instead of appending to it.
        page = 1;
        moneyListApi();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Incremented before the request. onError and a non-zero code decrement it again, so a
        // failure on page 3 leaves page at 2.
        page++;
        moneyListApi();
    }

    private void moneyListApi() {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("id", "" + UserHelper.getInstance().getloginEntity(this).getId());
        params.put("iid", "" + type);
        params.put("page", "" + page);
        params.put("size", "10");
        // The cache key for type 2, page 1 is "api/jsonapi/moneylist_2_1". In this cache mode
        // EasyHttp reads the cached copy as well as the network, so onSuccess may run for a cached
        // body and again for a fresh one.
        EasyHttp.post("api/jsonapi/moneylist")
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheKey("api/jsonapi/moneylist_" + type + "_" + page)
                .cacheDiskConverter(new SerializableDiskConverter())
                .params(params)
                .execute(new SimpleCallBack<CacheResult<String>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "获取金宝余额列表失败==" + e.toString());
                        MToast.makeTextShort(MoneyListActivity.this, getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        // Only load-more pages roll back. A failed page 1 leaves the list already
                        // shown in place.
                        if (page > 1) {
                            page--;
                            moneyListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(CacheResult<String> result) {
                        MyLog.e("yang", "我的金宝==" + result);
                        // result.data is the JSON body, whether it came from the cache or the
                        // network.
                        int code = JsonUtil.getJsonValuesInt(result.data, "code");
                        String msg = JsonUtil.getJsonValuesString(result.data, "msg");
                        if (code == 0) {
                            Gson gson = new GsonBuilder().create();
                            moneyListEntity = gson.fromJson(result.data, MoneyListEntity.class);

                            // Page 1 also refreshes the header balance, formatted to two decimals,
                            // so 12.5 shows as "12.50".
                            if (page == 1) {
                                moneyListAdapter.setNewData(moneyListEntity.getList());
                                if (type == 2) {
                                    tvMoneyType.setText("剩余金宝");
                                    tvCurrentBalance.setText("" + String.format("%.2f", moneyListEntity.getJinbao()));
                                    tvUnit.setText("金");
                                } else {
                                    tvMoneyType.setText("剩余余额");
                                    tvCurrentBalance.setText("" + String.format("%.2f", moneyListEntity.getMoney()));
                                    tvUnit.setText("元");
                                }
                            } else {
                                moneyListAdapter.addData(moneyListEntity.getList());
                            }
                            // Fewer than 10 items marks the last page, so 7 items end load-more.
                            // Exactly 10 keeps load-more open, and a following empty page then
                            // ends it. errorView is set as the adapter's empty view, which the
                            // adapter shows only when it holds no items.
                            if (moneyListEntity.getList().size() < 10) {
                                //不足一页，没有更多数据
                                moneyListAdapter.loadMoreEnd(false);
                                moneyListAdapter.setEmptyView(errorView);
                            } else {
                                moneyListAdapter.loadMoreComplete();
                            }
                        } else {
                            MToast.makeTextShort(MoneyListActivity.this, msg).show();
                            // Same rollback as onError, used when the server answers with a
                            // non-zero code; msg is shown as a toast.
                            if (page > 1) {
                                page--;
                                moneyListAdapter.loadMoreFail();
                            }
                        }
                    }
                });
    }
}
