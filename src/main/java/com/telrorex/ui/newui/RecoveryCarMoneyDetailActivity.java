/*
 * Shows the user's earnings records from one paged endpoint, with pull-to-refresh and load-more,
 * on the coupons-list layout. refresh and loadMore set the shared page field and call getData,
 * which replaces rows for page 1 and appends them otherwise. Unlike the other list screens,
 * success does not hide the progress indicators; onCompleted does. A null checked response on a
 * later page is also rolled back like an error.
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
import com.telrorex.adapter.RecoveryCarDetailListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.RecoveryCarDetailEntity;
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

public class RecoveryCarMoneyDetailActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private View errorView;
    private RecoveryCarDetailListAdapter recoveryCarDetailListAdapter;

    private List<RecoveryCarDetailEntity> list = new ArrayList<>();
    private int page = 1;

    @Override
    protected int attachLayoutRes() {
        // This layout must contain the rv_list and swipe_refresh ids bound above.
        return R.layout.activity_coupons_list;
    }

    @Override
    protected void initViews() {
        // Unlike the other two screens, the toolbar title is fixed.
        getToolbarTitle().setText("收益明细");
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        recoveryCarDetailListAdapter = new RecoveryCarDetailListAdapter(list);
        // Applies the adapter's built-in slide-in-from-bottom animation to rows as they appear.
        recoveryCarDetailListAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(recoveryCarDetailListAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recoveryCarDetailListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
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
        page++;
        getData();
    }

    /**
     * 收益明细
     */
    private void getData() {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // No car id is sent; the request covers every record of the signed-in user.
        params.put("userId", UserHelper.getInstance().getloginEntity(RecoveryCarMoneyDetailActivity.this).getId());
        params.put("page", "" + page);
        params.put("size", "10");
        EasyHttp.post("api/jsonapi/CarMoneyList")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Logs the exception before telling the user; the page rollback below
                        // follows the same rule as the other screens.
                        MyLog.d(TAG, "收益明细失败==" + e.toString());
                        MToast.makeTextShort(RecoveryCarMoneyDetailActivity.this, getString(R.string.service_error)).show();
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        if (page > 1) {
                            page--;
                            recoveryCarDetailListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.d("yang", "s===" + s);
                        String listArray = PhoneUtils.checkResponseFlag2(RecoveryCarMoneyDetailActivity.this, s, TAG);
                        if (listArray != null) {
                            list = new Gson().fromJson(listArray, new TypeToken<List<RecoveryCarDetailEntity>>() {
                            }.getType());
                            if (page == 1) {
                                // Empties the adapter's current rows before setNewData installs
                                // the parsed page.
                                recoveryCarDetailListAdapter.getData().clear();
                                recoveryCarDetailListAdapter.setNewData(list);
                            } else {
                                recoveryCarDetailListAdapter.addData(list);
                            }
                            // A short page, such as 4 rows against size 10, ends paging with the
                            // end footer kept visible and shows errorView if nothing is listed.
                            if (list.size() < 10) {
                                recoveryCarDetailListAdapter.loadMoreEnd(false);
                                recoveryCarDetailListAdapter.setEmptyView(errorView);
                            } else {
                                recoveryCarDetailListAdapter.loadMoreComplete();
                            }
                        } else if (page > 1) {
                            // A null checked body during load-more is treated like a failure. For
                            // example, page 3 returns to 2 and the footer offers a retry.
                            page--;
                            recoveryCarDetailListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }


    @Override
    protected void initInjector() {

    }

    @Override
    protected void updateViews() {

    }
}
