/*
 * Shows the signed-in user's recovered cars as a paged list with pull-to-refresh, backed by one
 * POST endpoint. initViews wires the adapter's refresh, load-more, row-click and buy callbacks,
 * then starts the first load. refresh resets the shared page field to 1 and loadMore advances it;
 * both call getData, whose callback reads page to decide whether the response replaces or extends
 * the adapter's rows. A row click opens the detail screen with the car id and name. The buy button
 * opens the purchase screen for a result, and a RESULT_OK answer under BUY_SUCCESS reloads from
 * page 1.
 */
package com.telrorex.ui.newui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.MyRecoveryListAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.MyRecoveryEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class MyRecoveryCarActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_detail)
    SuperTextView tvDetail;
    @BindView(R.id.img)
    ImageView img;

    /**
     * Inflated once and passed to the adapter as its empty view whenever a response holds fewer
     * than 10 rows.
     */
    private View errorView;
    private MyRecoveryListAdapter myRecoveryListAdapter;

    /**
     * Holds only the most recently parsed page, because each success reassigns it; the adapter
     * keeps the accumulated rows.
     */
    private List<MyRecoveryEntity> list = new ArrayList<>();
    /**
     * 1-based page number sent with every request; refresh, loadMore and the request callbacks all
     * read or change it.
     */
    private int page = 1;

    /**
     * Request code for the purchase screen, matched again in onActivityResult.
     */
    public static final int BUY_SUCCESS = 291;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_recovery_car;
    }

    @Override
    protected void initViews() {
        // The parent supplies layout params, and attachToRoot false keeps the view out of the
        // hierarchy so the adapter can place it itself.
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        myRecoveryListAdapter = new MyRecoveryListAdapter(list);
        // The spinner is shown at once because initViews ends by starting the first load.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(myRecoveryListAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Passing rvList lets the adapter watch scrolling and call loadMore when the list end is
        // reached.
        myRecoveryListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvList);
        myRecoveryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the adapter's current data, so the position indexes all rows loaded so
                // far, not just the last page.
                MyRecoveryEntity myRecoveryEntity = (MyRecoveryEntity) adapter.getData().get(position);
                Intent intent = new Intent(MyRecoveryCarActivity.this, MyRecoveryCarDetailActivity.class);
                intent.putExtra("carId", myRecoveryEntity.getId());
                intent.putExtra("name", myRecoveryEntity.getName());
                startActivity(intent);
            }
        });

        myRecoveryListAdapter.setOnItemBuyListener(new MyRecoveryListAdapter.OnSetItemBuyListener() {
            @Override
            public void setOnBuyListener(MyRecoveryEntity myRecoveryEntity, int position) {
                Intent intent = new Intent(MyRecoveryCarActivity.this, BuyRecoveryCarActivity.class);
                // The whole entity goes into the extra, so MyRecoveryEntity must be Serializable
                // or Parcelable for putExtra to accept it.
                intent.putExtra("myRecoveryEntity", myRecoveryEntity);
                // Started for a result so a completed purchase can trigger a reload here.
                startActivityForResult(intent, BUY_SUCCESS);
            }
        });
        refresh();
    }

    private void refresh() {
        // Page 1 makes the success callback call setNewData, replacing every row instead of
        // appending.
        page = 1;
        getData();
    }

    private void loadMore() {
        page++;
        // The page is advanced before the request and rolled back on error.
        getData();
    }


    /**
     * 我回收的车列表
     */
    private void getData() {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // Sends the user id under "id" and a fixed size of 10; that size must match the short-page
        // check in the success callback.
        params.put("id", UserHelper.getInstance().getloginEntity(this).getId());
        params.put("page", page + "");
        params.put("size", "10");
        EasyHttp.post("api/jsonapi/MyCarList")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        MToast.makeTextShort(MyRecoveryCarActivity.this, getString(R.string.service_error)).show();
                        // Only load-more attempts are undone. For example, loadMore raises page
                        // from 2 to 3, the request fails, page returns to 2 and the footer offers
                        // a retry. A failed refresh leaves page at 1.
                        if (page > 1) {
                            page--;
                            myRecoveryListAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.d("yang", "s==" + s);
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        String listArray = PhoneUtils.checkResponseFlag2(MyRecoveryCarActivity.this, s, TAG);
                        // A null result skips every list and image update below.
                        if (listArray != null) {
                            list = new Gson().fromJson(listArray, new TypeToken<List<MyRecoveryEntity>>() {
                            }.getType());
                            // The image URL is read from the whole response body, not from the
                            // list array, and shown in the header image with the app logo as
                            // fallback.
                            String img_url = JsonUtil.getJsonValuesString(s, "imgUrl");
                            ImageLoadUtil.displayImage(MyRecoveryCarActivity.this, img, img_url, R.mipmap.app_logo, R.mipmap.app_logo);
                            if (page == 1) {
                                myRecoveryListAdapter.setNewData(list);
                            } else {
                                myRecoveryListAdapter.addData(list);
                            }
                            // A short page is taken as the last one. For example, 7 rows against
                            // size 10 calls loadMoreEnd(false), which stops further requests and
                            // keeps the end footer visible. The empty view appears only if the
                            // adapter holds no rows.
                            if (list.size() < 10) {
                                myRecoveryListAdapter.loadMoreEnd(false);
                                myRecoveryListAdapter.setEmptyView(errorView);
                            } else {
                                myRecoveryListAdapter.loadMoreComplete();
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
     * The back view closes the screen, and the detail view opens the earnings screen.
     */
    @OnClick({R.id.img_back, R.id.tv_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_detail:
                startActivity(new Intent(this,RecoveryCarMoneyDetailActivity.class));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user leaving the purchase screen without buying, skips the
        // reload.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case BUY_SUCCESS:
                refresh();
                break;
        }
    }
}
