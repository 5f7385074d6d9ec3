/*
 * Lists members for the group number passed as the "iid" extra, ten per page, with pull-to-refresh
 * and load-more. refresh resets page to 1 and loadMore increments it; both call getData, which
 * posts id, iid, page and size 10 to MyUser. The reply passes through
 * PhoneUtils.checkResponseFlag2 and is parsed as a TeamEntity list. That list replaces the adapter
 * data on page 1 and is appended on later pages.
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
import com.telrorex.adapter.TeamListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.TeamEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberActivity extends BaseActivity {
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_coupons_list;
    }

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private TeamListAdapter teamListAdapter;

    @Override
    protected void initInjector() {

    }

    private List<TeamEntity> list = new ArrayList<>();
    private View errorView;
    /**
     * The page last requested. loadMore bumps it before the request, so it advances even if that
     * request fails.
     */
    private int page = 1;
    /**
     * The default "1" is overwritten by the extra in initViews; with no extra it becomes null and
     * is sent as "null".
     */
    private String iid="1";
    @Override
    protected void initViews() {
        getToolbarTitle().setText("我的团队");
        iid = getIntent().getStringExtra("iid");
        MyLog.d("yang","iid=="+iid);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        teamListAdapter = new TeamListAdapter(list);
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(teamListAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // BaseQuickAdapter calls this when the list scrolls to its end while load-more is still
        // open.
        teamListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvList);

        refresh();
    }

    @Override
    protected void updateViews() {

    }

    private void refresh() {
        page = 1;
        getData();
    }

    private void loadMore() {
        page++;
        getData();
    }

    private void getData() {
        mMProgressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", UserHelper.getInstance().getloginEntity(this).getId());
        // Every value goes as a string; for example, the third page of group 2 sends iid "2", page
        // "3", size "10".
        httpParams.put("iid", "" + iid);
        httpParams.put("page", "" + page);
        httpParams.put("size", "10");

        PostRequest request = EasyHttp
                .post("api/jsonapi/MyUser")
                .params(httpParams);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                MyLog.d(TAG, "获取我的团队失败==" + e.toString());
                MToast.makeTextShort(TeamMemberActivity.this, getString(R.string.service_error)).show();
            }

            @Override
            public void onSuccess(String s) {
                MyLog.d("yang", "s===" + s);
                // s is replaced with whatever checkResponseFlag2 returns, and a null result skips
                // all the list updates below.
                s=  PhoneUtils.checkResponseFlag2(TeamMemberActivity.this,s, TAG);
                if (s!=null) {
                    Gson gson = new Gson();
                    List<TeamEntity> ls = gson.fromJson(s, new TypeToken<List<TeamEntity>>(){}.getType());
                    // Page 1 replaces any earlier rows, so a refresh after several load-mores
                    // starts the list over.
                    if (page == 1) {
                        teamListAdapter.getData().clear();
                        teamListAdapter.setNewData(ls);
                    } else {
                        teamListAdapter.addData(ls);
                    }
                    // Fewer than 10 rows marks the last page. Load-more is ended, and errorView
                    // becomes the empty view, which shows only when the adapter has no rows.
                    // Exactly 10 rows leaves load-more open, so a final full page costs one more
                    // request.
                    if (ls.size() < 10) {
                        teamListAdapter.loadMoreEnd(false);
                        teamListAdapter.setEmptyView(errorView);
                    } else {
                        teamListAdapter.loadMoreComplete();
                    }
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
}
