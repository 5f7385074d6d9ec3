/*
 * Builds the home screen of the shopping app: an image banner, a ten-item category grid, a
 * scrolling notice marquee and a paged two-column article grid, all inside one NestedScrollView
 * wrapped by a pull-to-refresh layout. initViews wires the views and adapters first, then fires
 * indexApi and articleListApi. indexApi reads a cached-then-remote JSON response and feeds one
 * parsed IndexEntity to both initBanner and setMarqueeView. articleListApi shares the page counter
 * with the refresh and load-more listeners, replacing the grid data for page 1 and appending for
 * later pages. The progress dialog shown by indexApi is dismissed when either request completes,
 * and every click handler navigates through the shared ti field.
 */
package com.telrorex.ui.bottom;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.HomeClassificationListAdapter;
import com.telrorex.adapter.ProductAdapter;
import com.telrorex.adapter.SaleAdapter;
import com.telrorex.entity.ArticleEntity;
import com.telrorex.entity.HomeClassificationEntity;
import com.telrorex.entity.IndexEntity;
import com.telrorex.entity.MarqueeEntity;
import com.telrorex.entity.ProductEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseFragment;
import com.telrorex.ui.WebViewActivity;
import com.telrorex.ui.WebViewH5Activity;
import com.telrorex.ui.donation.DonationActivity;
import com.telrorex.ui.help.HelpActivity;
import com.telrorex.ui.newui.ActiveActivity;
import com.telrorex.ui.product.ProductActivity;
import com.telrorex.ui.product.ProductDetailActivity;
import com.telrorex.ui.recoveryclass.RecoveryCommonActivity;
import com.telrorex.utils.GlideImageLoader;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.StatusBarUtil;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.DividerGridItemDecoration;
import com.telrorex.widget.MarqueeView;
import com.telrorex.widget.UniversalDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面
 */
public class ShoppingFragment extends BaseFragment {

    //***********************Banner
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Image values taken from the index response's banner entries, in the same order, so a banner
     * click position also indexes getBanner_list().
     */
    private List<String> bannerList = new ArrayList<String>();

    //**********************首页分类Item
    @BindView(R.id.rv_list_classfy)
    RecyclerView rvListClassfy;
    private HomeClassificationListAdapter homeClassificationListAdapter;

    /**
     * Filled once from string resources in initHomeClassifiCation; each item's list position is
     * what the grid click switch dispatches on.
     */
    private List<HomeClassificationEntity> homeClassificationEntityList = new ArrayList<>();

    /**
     * Top bar whose background alpha follows the scroll offset; its layout height is the scroll
     * distance over which it fades in.
     */
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    //**********************热门闲置拍品，逛街
    @BindView(R.id.rv_list_product)
    RecyclerView rvListProduct;
    private ProductAdapter productAdapter;

    //**********************推荐文章列表
    @BindView(R.id.rv_list_sale)
    RecyclerView rvListSale;
    /**
     * Shows the article list; data is replaced on page 1 and appended on later pages in
     * articleListApi.
     */
    private SaleAdapter saleAdapter;

    //**********************公告
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    //**********************刷新
    @BindView(R.id.srl_footer)
    ClassicsFooter srlFooter;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    /**
     * Shared by all navigation handlers; each handler assigns a new Intent before calling
     * startActivity, so no extras carry over between clicks.
     */
    private Intent ti = null;
    /**
     * One-based article page. Refresh resets it to 1, load-more increments it before the request,
     * and a failed load-more decrements it again.
     */
    private int page = 1;

    /**
     * Last successfully parsed index response; the banner and marquee handlers use the copy passed
     * to them, not this field.
     */
    private IndexEntity indexEntity;

    private List<ProductEntity> list = new ArrayList<>();

    /**
     * Reassigned to each parsed page, so after a load-more it holds only the newest page, not
     * everything the adapter shows.
     */
    private List<ArticleEntity> articleEntityList = new ArrayList<>();


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shopping;
    }

    @Override
    protected void initInjector() {
    }

    /**
     * Order matters: initSaleActivity must create saleAdapter before articleListApi runs, because
     * the response callback writes straight into that adapter.
     */
    @Override
    protected void initViews() {
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), null);
        initRefreshLayout();//初始化刷新规则
        setTopView();//顶部栏随滚动渐变
        initHomeClassifiCation();//初始化首页分类Item
        initSaleActivity();//初始化推荐活动列表
        indexApi();//首页
        articleListApi();//获取推荐文章
    }

    @Override
    protected void updateViews() {
        // Runs no request; data loading is started only from initViews and the refresh listeners.
        MyLog.e("shop", "ShoppingFragment");
    }

    private void initRefreshLayout() {
        refreshLayout.setEnableAutoLoadMore(true);//开启自动加载功能（非必须）

        // Pull-to-refresh reloads both the index data and article page 1 after a 500 ms delay on
        // the layout's handler.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {//刷新
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MyLog.e("shop", "111111111");
                        // Reset before articleListApi so the request sends page 1 and its captured
                        // requestPage is 1, which makes the response replace rather than append.
                        page = 1;
                        indexApi();//首页
                        articleListApi();//获取推荐文章
                        // Ends the refresh animation without waiting for the requests;
                        // setNoMoreData(false) re-enables load-more after an empty page earlier
                        // called finishLoadMoreWithNoMoreData.
                        refreshlayout.finishRefresh();
                        refreshlayout.setNoMoreData(false);
                    }
                }, 500);
            }
        });


        // Load-more only pages the article list; the banner and marquee are not reloaded here.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//加载
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Incremented before the request so the next page is asked for; onError in
                        // articleListApi rolls it back on failure.
                        page++;
                        articleListApi();//获取推荐文章
                    }
                }, 500);
            }
        });
    }

    private void setTopView() {
        // Read once when the listener is attached; the fade range is from 0 to this value in
        // pixels of scrollY.
        final int height = llTop.getLayoutParams().height;
        MyLog.e("shop", "height==" + height);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Kept across scroll callbacks in the listener so the else branch can tell whether
            // full opacity was already applied.
            int alpha = 0;
            float scale = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                MyLog.e("shop", "scrollY==" + scrollY);
                if (scrollY <= height) {
                    llTop.setVisibility(View.VISIBLE);
                    // Example: height 200 and scrollY 50 give scale 0.25 and alpha (int) 63.75 =
                    // 63, a mostly transparent bar in the RGB 255,122,0 colour.
                    scale = (float) scrollY / (float) height;
                    alpha = (int) (scale * 255);
                    llTop.setBackgroundColor(Color.argb(alpha, 255, 122, 0));//setting alpha
                } else if (alpha < 255) {
                    alpha = 255;
                    llTop.setBackgroundColor(Color.argb(alpha, 255, 122, 0));//setting alpha
                }
                // Checked after the first branch, which made the bar visible with alpha 0 at
                // scrollY 0, so at the very top the bar ends up hidden.
                if (scrollY == 0) {
                    llTop.setVisibility(View.GONE);
                }
            }
        });
    }

    /**********************************************************************************************************
     * Item 首页分类
     **********************************************************************************************************
     */
    /**
     * 初始化首页item分类
     */
    private void initHomeClassifiCation() {
        String[] homeClassification = getResources().getStringArray(R.array.home_classification);
        // Parallel to the home_classification string array: the loop indexes icons by the string
        // index, so the string array must not hold more than these ten entries.
        int[] homeClassificationIcon = new int[]{R.mipmap.home_yf, R.mipmap.home_dzcp, R.mipmap.home_sj,
                R.mipmap.home_jj, R.mipmap.home_lj, R.mipmap.home_axjz, R.mipmap.home_ddzy,
                R.mipmap.home_xybz, R.mipmap.home_xzbb, R.mipmap.home_cjhd};
        for (int i = 0; i < homeClassification.length; i++) {
            HomeClassificationEntity homeClassificationEntity = new HomeClassificationEntity();
            homeClassificationEntity.setName(homeClassification[i]);
            homeClassificationEntity.setIcon(homeClassificationIcon[i]);

            homeClassificationEntityList.add(homeClassificationEntity);
        }

        homeClassificationListAdapter = new HomeClassificationListAdapter(R.layout.item_home_classification_list, homeClassificationEntityList);
        // Five columns lay the ten categories out as two rows.
        rvListClassfy.setLayoutManager(new GridLayoutManager(getActivity(), 5));//5列网格
        rvListClassfy.setAdapter(homeClassificationListAdapter);//关联适配器

        homeClassificationListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow the string array order: 0 opens recovery class 1 behind a login
                // check, 1 to 4 show the not-yet-open dialog, 5 to 9 open their own screens, and 7
                // also requires login.
                switch (position) {
                    case 0:
                        toRecoveryCommonActivity(1);
                        break;
                    case 1:
                        tipDialog();
                        break;
                    case 2:
                        tipDialog();
                        break;
                    case 3:
                        tipDialog();
                        break;
                    case 4:
                        tipDialog();
                        break;
                    case 5://爱心捐赠
                        ti = new Intent(getActivity(), DonationActivity.class);
                        startActivity(ti);
                        break;
                    case 6://大地之源
                        ti = new Intent(getActivity(), ProductActivity.class);
                        // The type extra is passed as a string; "3" here and "1" for item 8 select
                        // what ProductActivity lists.
                        ti.putExtra("type", "3");
                        startActivity(ti);
                        break;
                    case 7:
                        if (checkLoginState()) {//检查登录状态
                            ti = new Intent(getActivity(), HelpActivity.class);
                            startActivity(ti);
                        }
                        break;
                    case 8://闲置拍品
                        ti = new Intent(getActivity(), ProductActivity.class);
                        ti.putExtra("type", "1");
                        startActivity(ti);
                        break;
                    case 9://最新活动
                        ti = new Intent(getActivity(), ActiveActivity.class);
                        startActivity(ti);
                        break;
                }

            }
        });
    }


    private void tipDialog() {
        // Shows a title-only dialog whose confirm handler does nothing beyond the dialog's own
        // button handling.
        new UniversalDialog(getActivity()).builder()
                .setTitle("暂未开放")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }


    /**********************************************************************************************************
     * Banner
     **********************************************************************************************************
     */
    private void initBanner(final IndexEntity indexEntity) {
        // Cleared before refilling so a refresh replaces the images instead of adding duplicates;
        // a null entity or empty banner list starts the banner with no images.
        bannerList.clear();
        if (indexEntity != null && indexEntity.getBanner_list().size() > 0) {
            for (int i = 0; i < indexEntity.getBanner_list().size(); i++) {
                bannerList.add(indexEntity.getBanner_list().get(i).getImg());
            }
        }
        banner.setImages(bannerList)
                .setImageLoader(new GlideImageLoader())
                .start();

        // Set again on every call; it closes over the indexEntity parameter, so a click resolves
        // against the same response that supplied the images.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                int mType = indexEntity.getBanner_list().get(position).getType();
                MyLog.e("shop", "type==" + mType);
                // Banner type codes: 0 opens a web page titled by the entry with its value as the
                // URL, 1 to 5 open the recovery screen with that number as class id, 6 opens
                // donation, 7 opens product detail; any other type does nothing.
                switch (mType) {
                    case 0://网页
                        ti = new Intent(getActivity(), WebViewActivity.class);
                        ti.putExtra("title", indexEntity.getBanner_list().get(position).getTitle());
                        ti.putExtra("url", indexEntity.getBanner_list().get(position).getValue());
                        startActivity(ti);
                        break;
                    case 1:
                        toRecoveryCommonActivity(1);
                        break;
                    case 2:
                        toRecoveryCommonActivity(2);
                        break;
                    case 3:
                        toRecoveryCommonActivity(3);

                        break;
                    case 4:
                        toRecoveryCommonActivity(4);
                        break;
                    case 5:
                        toRecoveryCommonActivity(5);
                        break;
                    case 6://爱心捐赠

                        ti = new Intent(getActivity(), DonationActivity.class);
                        startActivity(ti);
                        break;
                    case 7://商品详情
                        ti = new Intent(getActivity(), ProductDetailActivity.class);
                        // For type 7 the entry's value is the product id as decimal text, parsed
                        // to the int extra ProductDetailActivity receives.
                        ti.putExtra("productId", Integer.parseInt(indexEntity.getBanner_list().get(position).getValue()));
                        startActivity(ti);
                        break;
                }
            }
        });
    }

    /**********************************************************************************************************
     * 跑马灯
     **********************************************************************************************************
     */
    private void setMarqueeView(IndexEntity indexEntity) {
        // Final local so the click listener reads the same list the marquee is showing; each entry
        // keeps a notice's title and id.
        final List<MarqueeEntity> marqueeBaseModelList = new ArrayList<>();
        if (indexEntity != null && indexEntity.getNotice_list().size() > 0) {
            for (int i = 0; i < indexEntity.getNotice_list().size(); i++) {
                marqueeBaseModelList.add(new MarqueeEntity(indexEntity.getNotice_list().get(i).getTitle(),
                        indexEntity.getNotice_list().get(i).getId()));
            }
        }
        marqueeView.startWithList(marqueeBaseModelList);
        marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {//添加点击事件
            @Override
            public void onItemClick(int position, TextView textView) {
                ti = new Intent(getActivity(), WebViewH5Activity.class);
                // The notice id, not its title, is what WebViewH5Activity receives to load the
                // notice.
                ti.putExtra("id", marqueeBaseModelList.get(position).getId());
                startActivity(ti);
            }
        });
    }

    /**********************************************************************************************************
     * 自定义方法跳转界面
     **********************************************************************************************************
     */
    private void toRecoveryCommonActivity(int classId) {
        // Navigation happens only when checkLoginState returns true; otherwise this method starts
        // nothing itself.
        if (checkLoginState()) {//检查登录状态
            ti = new Intent(getActivity(), RecoveryCommonActivity.class);
            // The class id travels as the int extra "iid".
            ti.putExtra("iid", classId);
            startActivity(ti);
        }
    }
    /**********************************************************************************************************
     * 闲置拍品，逛街
     **********************************************************************************************************
     */

    /**
     * 初始化展示闲置、逛街列表
     */
    private void initProductView() {
        productAdapter = new ProductAdapter(R.layout.item_product_list, list);
        productAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);//设置内置加载动画为从下到上加载

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {//禁止纵向滚动
                return false;
            }
        };
        rvListProduct.setLayoutManager(gridLayoutManager);
        rvListProduct.addItemDecoration(new DividerGridItemDecoration(getActivity(), 6, R.drawable.shape_recyclerview_divider_decoration_commen));
        rvListProduct.setAdapter(productAdapter);
        rvListProduct.setNestedScrollingEnabled(false);//解决滑动冲突
        rvListProduct.setHasFixedSize(true);//设置RecyclerView固定高度

        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductEntity productEntity = (ProductEntity) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("productId", productEntity.getId());
                startActivity(intent);
            }
        });
    }


    /**********************************************************************************************************
     * 推荐活动
     **********************************************************************************************************
     */
    private void initSaleActivity() {
        // Starts on the field list; the grid disables its own vertical scrolling so the outer
        // NestedScrollView scrolls and the refresh layout's load-more can trigger paging.
        saleAdapter = new SaleAdapter(R.layout.item_sale_list, articleEntityList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {//禁止纵向滚动
                return false;
            }
        };
        rvListSale.setLayoutManager(gridLayoutManager);
        rvListSale.addItemDecoration(new DividerGridItemDecoration(getActivity(), 1, R.drawable.shape_recyclerview_divider_decoration_commen));
        rvListSale.setAdapter(saleAdapter);
        rvListSale.setNestedScrollingEnabled(false);//解决滑动冲突
        rvListSale.setHasFixedSize(true);//设置RecyclerView固定高度

        saleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Read from the adapter rather than articleEntityList because the adapter holds
                // every loaded page, so position is valid across appended pages.
                ArticleEntity articleEntity = (ArticleEntity) adapter.getData().get(position);
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "详情");
                // The detail URL is the article-detail address with this article's id appended as
                // the id query parameter.
                intent.putExtra("url", "http://www.recycle-shop.example/manage/ArticleDetail?id=" + articleEntity.getId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 网络请求 获取商品列表
     */
    private void productListApi() {
        HttpParams params = new HttpParams();
        params.put("productid", "");
        params.put("type", "0");
        params.put("name", "");
        params.put("classid", "");
        params.put("page", page + "");
        params.put("size", 10 + "");

        PostRequest postRequest = EasyHttp.post("api/jsonapi/productlist").
                params(params);

        postRequest.execute(new SimpleCallBack<String>() {


            @Override
            public void onCompleted() {
                super.onCompleted();

            }

            @Override
            public void onError(ApiException e) {//访问网络错误
                MyLog.d(TAG, "获取商品列表失败==" + e.toString());
                MToast.makeTextShort(getActivity(), getString(R.string.service_error)).show();
            }

            @Override
            public void onSuccess(String s) {
                String str = PhoneUtils.checkResponseFlag2(getActivity(), s, TAG);
                if (null != str) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ProductEntity>>() {
                    }.getType();
                    list = gson.fromJson(str, type);

                    if (page == 1) {
                        productAdapter.setNewData(list);
                    } else {
                        productAdapter.addData(list);
                        productAdapter.notifyDataSetChanged();
                        if (list.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            }

        });
    }

    /**
     * 网络请求 获取文章列表
     */
    private void articleListApi() {
        HttpParams params = new HttpParams();
        // Snapshot of the page this request asks for, since page can change before the response
        // arrives. Example: load-more sets page 3, then a refresh resets page to 1; the page-3
        // response still appends because requestPage is 3.
        final int requestPage = page;

        params.put("page", page + "");
        params.put("size", 10 + "");

        PostRequest postRequest = EasyHttp.post("api/jsonapi/ArticleList").
                params(params);

        postRequest.execute(new SimpleCallBack<String>() {


            @Override
            public void onCompleted() {
                super.onCompleted();
                // Also hides the dialog that indexApi showed, so whichever request completes first
                // dismisses it.
                mMProgressDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {//访问网络错误
                // getString and getActivity need an attached fragment, so a callback arriving
                // after detach returns early.
                if (!isAdded()) {
                    return;
                }
                mMProgressDialog.dismiss();
                MyLog.d(TAG, "首页文章数据失败==" + e.toString());
                MToast.makeTextShort(getActivity(), getString(R.string.service_error)).show();
                // Only a failed load-more is rolled back, so the next load-more retries the same
                // page; finishLoadMore(false) ends the footer as failed. A failed page 1 keeps
                // page at 1.
                if (page > 1) {
                    page--;
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(String s) {
                MyLog.d("shop", "首页文章==" + s);
                // A null result leaves the list and refresh state untouched.
                String str = PhoneUtils.checkResponseFlag2(getActivity(), s, TAG);
                if (null != str) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ArticleEntity>>() {
                    }.getType();
                    // The server's data is a JSON array of articles parsed into a new list.
                    articleEntityList = gson.fromJson(str, type);

                    // Page 1 replaces the whole grid and ends the refresh animation.
                    if (requestPage == 1) {
                        saleAdapter.setNewData(articleEntityList);
                        refreshLayout.finishRefresh();
                    } else {
                        saleAdapter.addData(articleEntityList);
                        saleAdapter.notifyDataSetChanged();
                        //自动滑到底部
                        rvListSale.scrollToPosition(saleAdapter.getData().size());
                        // An empty later page marks no more data, blocking load-more until a
                        // refresh calls setNoMoreData(false).
                        if (articleEntityList.size() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            }

        });
    }

    /**
     * 网络请求 获取首页数据（banner、公告）
     */

    private void indexApi() {
        // Shown before the request; dismissed in onCompleted or onError of this or the article
        // request.
        mMProgressDialog.show();
        final PostRequest indexRequest = EasyHttp.post("api/jsonapi/index")
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheKey("api/jsonapi/index")
                .cacheDiskConverter(new SerializableDiskConverter());
        indexRequest.execute(new SimpleCallBack<CacheResult<String>>() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                mMProgressDialog.dismiss();
            }

            @Override
            public void onError(ApiException e) {//访问网络错误
                if (!isAdded()) {
                    return;
                }
                mMProgressDialog.dismiss();
                MyLog.d(TAG, "首页数据失败==" + e.toString());
                MToast.makeTextShort(getActivity(), getString(R.string.service_error)).show();
            }

            @Override
            public void onSuccess(CacheResult<String> stringCacheResult) {
                MyLog.e("shop", "首页==" + stringCacheResult);
                // code and msg are read from the raw JSON before full parsing; code 0 means the
                // data is usable, any other code shows msg as a toast and leaves the banner and
                // marquee as they were.
                int code = JsonUtil.getJsonValuesInt(stringCacheResult.data, "code");
                String msg = JsonUtil.getJsonValuesString(stringCacheResult.data, "msg");
                if (code == 0) {
                    Gson gson = new GsonBuilder().create();
                    // The whole response parses into one IndexEntity that supplies both
                    // banner_list and notice_list.
                    indexEntity = gson.fromJson(stringCacheResult.data, IndexEntity.class);
                    initBanner(indexEntity);//banner图
                    setMarqueeView(indexEntity);//跑马灯
                } else {
                    MToast.makeTextShort(getActivity(), msg).show();
                }
            }
        });
    }
}
