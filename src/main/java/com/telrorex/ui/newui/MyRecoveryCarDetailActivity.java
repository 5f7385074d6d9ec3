/*
 * Lists the per-user entries under one recovered car and lets the user discard an entry. The car
 * id and name arrive as intent extras. Paging works as on the list screen: refresh resets page to
 * 1, loadMore advances it, and getData posts user id, car id, page and size 10, then replaces or
 * appends rows depending on page. Discarding runs from the adapter's pao callback to paoDialog for
 * confirmation, then to paoCarApi on the positive button. A successful response removes the row at
 * the captured position.
 */
package com.telrorex.ui.newui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.MyRecoveryDetailListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.MyRecoveryDetailEntity;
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

public class MyRecoveryCarDetailActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Owns the displayed rows, which paoCarApi removes from directly.
     */
    private MyRecoveryDetailListAdapter myRecoveryDetailListAdapter;
    private List<MyRecoveryDetailEntity> list = new ArrayList<>();
    private int page = 1;
    private View errorView;
    /**
     * Read from the "carId" extra, defaulting to 0 when absent, and sent as the carId parameter of
     * every list request.
     */
    private int cardId;
    /**
     * Shown as the toolbar title.
     */
    private String name;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_recovery_car_detail;
    }

    @Override
    protected void initViews() {
        cardId = getIntent().getIntExtra("carId", 0);
        name = getIntent().getStringExtra("name");
        getToolbarTitle().setText(name);
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        myRecoveryDetailListAdapter = new MyRecoveryDetailListAdapter(list);
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(myRecoveryDetailListAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The callback gives the entry and its adapter position; the id is turned into a string
        // for the request.
        myRecoveryDetailListAdapter.setOnItemPaoListener(new MyRecoveryDetailListAdapter.OnSetItemPaoListener() {
            @Override
            public void setOnPaoListener(MyRecoveryDetailEntity myRecoveryDetailEntity, int position) {
                paoDialog(myRecoveryDetailEntity.getId() + "", position);
            }
        });
        myRecoveryDetailListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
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

    private void getData() {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("userId", UserHelper.getInstance().getloginEntity(this).getId());
        // Narrows the user's list to the car chosen on the previous screen.
        params.put("carId", cardId + "");
        params.put("page", page + "");
        params.put("size", "10");
        EasyHttp.post("api/jsonapi/MyCarListUser")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        MToast.makeTextShort(MyRecoveryCarDetailActivity.this, getString(R.string.service_error)).show();
                        // Only a failed load-more is rolled back. For example, page 3 returns to 2
                        // and the footer offers a retry.
                        if (page > 1) {
                            page--;
                            myRecoveryDetailListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.d("yang", "s==" + s);
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        String listArray = PhoneUtils.checkResponseFlag2(MyRecoveryCarDetailActivity.this, s, TAG);
                        if (listArray != null) {
                            list = new Gson().fromJson(listArray, new TypeToken<List<MyRecoveryDetailEntity>>() {
                            }.getType());
                            if (page == 1) {
                                myRecoveryDetailListAdapter.setNewData(list);
                            } else {
                                myRecoveryDetailListAdapter.addData(list);
                            }
                            // Fewer than 10 rows ends paging with the end footer visible, and
                            // shows errorView if the adapter is empty.
                            if (list.size() < 10) {
                                myRecoveryDetailListAdapter.loadMoreEnd(false);
                                myRecoveryDetailListAdapter.setEmptyView(errorView);
                            } else {
                                myRecoveryDetailListAdapter.loadMoreComplete();
                            }
                        }
                    }
                });
    }


    @Override
    protected void initInjector() {

    }

    @Override
    protected void updateViews() {

    }


    /**
     * id and p are final so the anonymous button listener can capture them. The negative button's
     * empty handler still closes the dialog, because AlertDialog buttons dismiss it by default.
     */
    private void paoDialog(final String id, final int p) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示").setMessage("确定立即抛弃吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        paoCarApi(id, p);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Posts the user id and the entry id, with no paging parameters.
     */
    private void paoCarApi(String id, final int p) {
        HttpParams params = new HttpParams();
        params.put("userId", UserHelper.getInstance().getloginEntity(this).getId());
        params.put("id", id);
        EasyHttp.post("api/jsonapi/PaoCar")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        MToast.makeTextShort(MyRecoveryCarDetailActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.d("yang", "s==" + s);
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        // Uses checkResponseFlag rather than checkResponseFlag2, and only a
                        // non-null result counts as success; the value is not used otherwise.
                        String carUrl = PhoneUtils.checkResponseFlag(MyRecoveryCarDetailActivity.this, s, TAG);
                        if (carUrl != null) {
                            // Removes by the position captured when the discard button was tapped,
                            // then redraws the whole list.
                            myRecoveryDetailListAdapter.getData().remove(p);
                            myRecoveryDetailListAdapter.notifyDataSetChanged();
                            MToast.makeTextShort(MyRecoveryCarDetailActivity.this, "抛弃成功").show();
                        }
                    }
                });
    }
}
