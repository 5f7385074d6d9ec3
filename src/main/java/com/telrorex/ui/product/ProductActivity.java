/*
 * Shows a two-column grid of products for the category passed in the "type" intent extra, narrowed
 * by an optional name typed into the search box, and fetches it ten items per page from the
 * productlist endpoint. initViews wires the views and listeners, then calls refresh; refresh and
 * loadMore only set the paging state and call productListApi. The callback replaces the adapter's
 * data for page 1 and appends for later pages. The fields page, name and listName carry the paging
 * and query state between the search listeners and the request. Tapping an item opens
 * ProductDetailActivity with that product's id.
 */
package com.telrorex.ui.product;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.ProductAdapter;
import com.telrorex.entity.ProductEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.DividerGridItemDecoration;
import com.telrorex.widget.SearchEditText;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表
 */

public class ProductActivity extends BaseActivity {
    @BindView(R.id.et_search)
    SearchEditText etSearch;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private ProductAdapter productAdapter;
    /**
     * Initial backing list handed to the adapter; each successful response later reassigns it to
     * the page just parsed, so it does not hold the whole grid.
     */
    private List<ProductEntity> list = new ArrayList<>();
    /**
     * One-based page number sent with each request: refresh resets it to 1 and loadMore increments
     * it.
     */
    private int page = 1;
    private String name = "";//商品 名称
    /**
     * Copied from name only in refresh, and it is the value actually sent as the name parameter.
     */
    private String listName = "";//列表的商品名称
    /**
     * Used as the adapter's empty view, so it shows only when the loaded data is empty.
     */
    private View errorView;
    /**
     * Sent unchanged as the type request parameter and also picks the toolbar title.
     */
    private String type = ""; //类型


    @Override
    protected int attachLayoutRes() {

        return R.layout.activity_product_list;

    }

    @Override
    protected void initInjector() {

    }

    @Override
    protected void initViews() {
        String[] home_classification = getResources().getStringArray(R.array.home_classification);
        type = getIntent().getStringExtra("type");
        // Values "1", "2" and "3" select entries 8, 9 and 6 of home_classification; any other
        // value leaves the toolbar title as it is.
        switch (type) {
            case "1":
                getToolbarTitle().setText(home_classification[8]);
                break;
            case "2":
                getToolbarTitle().setText(home_classification[9]);
                break;
            case "3":
                getToolbarTitle().setText(home_classification[6]);
                break;
        }
        // Inflated with the list's parent as layout parent but not attached, so it gets matching
        // layout params and is only placed when the adapter shows it.
        errorView = getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) rvList.getParent(), false);
        productAdapter = new ProductAdapter(R.layout.item_product_list, list);
        productAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        // The spinner starts on because initViews ends by calling refresh.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.appThemeColor));
        rvList.setLayoutManager(new GridLayoutManager(this, 2));
        rvList.addItemDecoration(new DividerGridItemDecoration(this, 6, R.drawable.shape_recyclerview_divider_decoration_commen));
        rvList.setAdapter(productAdapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Passing rvList lets the adapter watch scrolling and call loadMore when the last item
        // comes into view.
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, rvList);

        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
                // Reads from the adapter's data rather than the list field, because the adapter
                // holds every page loaded so far.
                ProductEntity productEntity = (ProductEntity) adapter.getData().get(position);
                Intent intent = new Intent(ProductActivity.this, ProductDetailActivity.class);
                intent.putExtra("productId", productEntity.getId());
                startActivity(intent);
            }
        });

        etSearch.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {

            @Override

            public void onSearchClick(View view) {

                // Concatenating with "" turns the Editable into a String.
                name = etSearch.getText() + "";
                page = 1;
                refresh();
            }
        });
        etSearch.setOnClearClickListener(new SearchEditText.OnClearClickListener() {

            @Override

            public void onClearClick(View view) {
                name = "";
                page = 1;
                refresh();

            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Typing only updates the query; nothing is fetched until search, clear or
            // pull-to-refresh, and load-more keeps the query of the list shown.
            @Override
            public void afterTextChanged(Editable editable) {
                name = editable + "";
            }
        });
        // First load sends an empty name, so all products of the type are requested.
        refresh();
    }

    @Override
    protected void updateViews() {


    }


    private void refresh() {
        page = 1;
        listName = name;
        productListApi();

    }

    /**
     * The page is incremented before the request and rolled back on error, so a failed load-more
     * asks for the same page again.
     */
    private void loadMore() {
        page++;
        productListApi();
    }

    private void productListApi() {
        // Shown for every request, including pull-to-refresh and load-more; onError and
        // onCompleted both dismiss it.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // productid and classid are always sent empty; size 10 matches the size check in
        // onSuccess.
        params.put("productid", "");
        params.put("type", "" + type);
        params.put("name", listName);
        params.put("classid", "");
        params.put("page", page + "");
        params.put("size", "10");
        EasyHttp.post("api/jsonapi/productlist")
                .params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        swipeRefresh.setRefreshing(false);
                        MyLog.d(TAG, "获取商品列表失败==" + e.toString());
                        MToast.makeTextShort(ProductActivity.this, getString(R.string.service_error)).show();
                        // A failed first page leaves page at 1 and keeps whatever data the adapter
                        // already shows.
                        if (page > 1) {
                            page--;
                            productAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        // Only a non-null result is parsed; when it is null, the adapter data is
                        // left unchanged.
                        String data = PhoneUtils.checkResponseFlag2(ProductActivity.this, s, TAG);
                        if (data != null) {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic element type so Gson builds
                            // ProductEntity objects for the JSON array.
                            list = gson.fromJson(data, new TypeToken<List<ProductEntity>>() {
                            }.getType());

                            if (page == 1) {
                                productAdapter.getData().clear();
                                productAdapter.setNewData(list);
                            } else {
                                productAdapter.addData(list);
                            }
                            // A short page marks the end: for example, 7 items end load-more,
                            // while exactly 10 allow another request, which may come back empty
                            // and end it then.
                            if (list.size() < 10) {
                                // Passing false keeps the end-of-list footer visible instead of
                                // hiding it.
                                productAdapter.loadMoreEnd(false);
                                productAdapter.setEmptyView(errorView);
                            } else {
                                productAdapter.loadMoreComplete();
                            }

                        }
                    }
                });
    }

}
