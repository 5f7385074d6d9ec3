/*
 * Fetches ten count values for the logged-in user's id from MyUserSum and lists them, one per row.
 * The request runs on start and on each swipe refresh. The JSON reply is parsed into TeamEntity2,
 * and its count1 to count10 replace list2, which backs TeamListAdapter2. Tapping row n opens
 * TeamMemberActivity with iid n+1, so the row order is what ties each count to its member list.
 */
package com.telrorex.ui.newui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telrorex.adapter.TeamListAdapter2;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.TeamEntity;
import com.telrorex.entity.TeamEntity2;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

public class TeamActivity extends BaseActivity {
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_coupons_list;
    }

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private TeamListAdapter2 teamListAdapter2;

    @Override
    protected void initInjector() {

    }

    private List<TeamEntity> list = new ArrayList<>();
    /**
     * Backing list for the adapter, cleared and refilled in place by onSuccess with count1 to
     * count10 in that order.
     */
    private List<String> list2 = new ArrayList<>();
    private View errorView;
    private int page = 1;
    @Override
    protected void initViews() {
        getToolbarTitle().setText("我的团队");
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        teamListAdapter2 = new TeamListAdapter2(list2);
        // Shows the refresh spinner before the first load; onCompleted turns it off.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(teamListAdapter2);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
 // position is zero-based while iid starts at 1: the first row (position 0) sends "1" and the
 // tenth sends "10", passed as a string extra.
 teamListAdapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
     @Override
     public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
         Intent intent = new Intent(TeamActivity.this,TeamMemberActivity.class);
         intent.putExtra("iid",""+(1+position));
         startActivity(intent);
     }
 });
        // Loads data immediately instead of waiting for a pull.
        refresh();
    }

    @Override
    protected void updateViews() {

    }

    /**
     * No paging here; every refresh refetches the whole summary.
     */
    private void refresh() {
        getData();
    }

    private void getData() {
        // Dismissed in onCompleted together with the swipe spinner.
        mMProgressDialog.show();
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", UserHelper.getInstance().getloginEntity(this).getId());

        PostRequest request = EasyHttp
                .post("api/jsonapi/MyUserSum")
                .params(httpParams);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                MyLog.d(TAG, "获取我的团队失败==" + e.toString());
                MToast.makeTextShort(TeamActivity.this, getString(R.string.service_error)).show();
            }

            @Override
            public void onSuccess(String s) {
                MyLog.d("yang", "s===" + s);
                // A null body leaves the previous counts on screen.
                if (s!=null) {
                    list2.clear();
                    Gson gson = new GsonBuilder().create();
                    TeamEntity2 teamEntity2 = gson.fromJson(s, TeamEntity2.class);
                    MyLog.d("yang", "teamEntity2===" +teamEntity2.getCount1());
                    list2.add(teamEntity2.getCount1());
                    list2.add(teamEntity2.getCount2());
                    list2.add(teamEntity2.getCount3());
                    list2.add(teamEntity2.getCount4());
                    list2.add(teamEntity2.getCount5());
                    list2.add(teamEntity2.getCount6());
                    list2.add(teamEntity2.getCount7());
                    list2.add(teamEntity2.getCount8());
                    list2.add(teamEntity2.getCount9());
                    list2.add(teamEntity2.getCount10());
                    // setNewData receives the same list instance the adapter was built with, so it
                    // redraws with the refilled contents.
                    teamListAdapter2.setNewData(list2);
                }
            }

            @Override
            public void onCompleted() {
                // Runs the shared cleanup so both the dialog and the pull spinner stop.
                super.onCompleted();
                mMProgressDialog.dismiss();
                swipeRefresh.setRefreshing(false);
            }
        });
    }
}
