/*
 * Shows one product's detail page: the product id from the launching intent drives a detail
 * request, which fills the banner, prices, stock, a sample comment and the detail image list, and
 * a spec request, which loads the spec groups. Buy and add-to-cart open a bottom popup built from
 * those groups, and each value tapped there updates selectSpecValueListBean, which holds one pick
 * per group keyed by group index. The joined pick ids are sent to the server, and the spec it
 * returns (price, stock, image) is stored in selectSpecEntity. The popup's confirm button reads
 * that spec to add to the cart or to start order submission. Pull-to-refresh reruns both requests
 * through a delayed handler message, and scrolling fades a colored top bar in over the plain one.
 */
package com.telrorex.ui.product;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.telrorex.adapter.SingleImgAdapter;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.CommitProductEntity;
import com.telrorex.entity.ProductDetailEntity;
import com.telrorex.entity.ProductSpecEntity;
import com.telrorex.entity.SelectSpecEntity;
import com.telrorex.event.InfoEnent;
import com.telrorex.shopping.R;
import com.telrorex.ui.BaseActivity;
import com.telrorex.ui.MainActivity;
import com.telrorex.ui.order.AllCommentActivity;
import com.telrorex.ui.order.CommitOrderActivity;
import com.telrorex.utils.GlideImageLoader;
import com.telrorex.utils.ImageLoadUtil;
import com.telrorex.utils.JsonUtil;
import com.telrorex.utils.MyLog;
import com.telrorex.utils.PhoneUtils;
import com.telrorex.utils.StatusBarUtil;
import com.telrorex.utils.tiputils.MToast;
import com.telrorex.widget.TagsLayout;
import com.youth.banner.Banner;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;
import com.zhouyou.http.cache.model.CacheMode;
import com.zhouyou.http.cache.model.CacheResult;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 商品详情
 */
public class ProductDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Message code sent by onRefresh and matched in mHandler; any other code is ignored by the
     * callback.
     */
    private static final int REFRESH = 0x0110;

    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.rv_product_img)
    RecyclerView rvProductImg;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_product_now_price)
    TextView tvProductNowPrice;
    @BindView(R.id.tv_product_old_price)
    TextView tvProductOldPrice;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_expressprice)
    TextView tvExpressprice;
    @BindView(R.id.tv_paycount)
    TextView tvPaycount;
    @BindView(R.id.ll_good_spec)
    LinearLayout llGoodSpec;
    @BindView(R.id.tv_good_spec)
    TextView tvGoodSpec;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.tv_all_comment)
    TextView tvAllComment;
    @BindView(R.id.tv_comment_name)
    TextView tvCommentName;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_add_car)
    TextView tvAddCar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rel_top_normal)
    RelativeLayout relTopNormal;
    @BindView(R.id.rv_comment_img)
    RecyclerView rvCommentImg;
    @BindView(R.id.img_user)
    CircleImageView imgUser;

    /**
     * Stays null until the first successful detail response; showGoodsStandard returns early while
     * it is null, so the popup cannot open before the product loads.
     */
    private ProductDetailEntity productDetailEntity;
    /**
     * Read from the "productId" intent extra, 0 when absent, and sent as the "iid" string
     * parameter in every request of this screen.
     */
    private int productId;
    /**
     * A new window is made on each popup open; the confirm paths and a successful cart request
     * dismiss the current one.
     */
    private PopupWindow popWnd;
    private SingleImgAdapter commentImgAdapter;
    private SingleImgAdapter productImgAdapter;
    /**
     * On REFRESH it reruns both requests and stops the spinner at once, not when the responses
     * arrive; returning false also lets the Handler's own handleMessage see the message.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH) {
                productDetailApi();
                productSpecApi();
                mSwipeLayout.setRefreshing(false);
            }
            return false;
        }
    });
    //图片集合
    private List<String> bannerList = new ArrayList<>();
    /**
     * Backs commentImgAdapter; the detail response replaces this list with a new instance, so the
     * adapter is handed that instance through setNewData.
     */
    private List<String> commentImgList = new ArrayList<>();
    /**
     * Backs productImgAdapter; it is cleared and refilled in place before being passed to
     * setNewData.
     */
    private List<String> productImgList = new ArrayList<>();
    //存放TabView
    private ArrayList<TextView> tvTabs = new ArrayList<>();
    //商品规格
    private List<ProductSpecEntity> productSpecEntityList = new ArrayList<>();
    /**
     * Holds at most one picked value per spec group, matched on the group index stored as myId;
     * cleared on each popup open and on each new spec response.
     */
    private List<ProductSpecEntity.ValueBean> selectSpecValueListBean = new ArrayList<>();
    //根据规格id 查询的库存,图片,价格
    private SelectSpecEntity selectSpecEntity = new SelectSpecEntity();
    //选择的规格名称
    private String spec = "";

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void initInjector() {
    }

    @Override
    protected void initViews() {
        // 透明状态栏
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
        // Registers the scroll listener that swaps the two top bars; it reads llTop's height from
        // its layout params, so the layout must set a fixed height.
        setTopView();
        mSwipeLayout.setOnRefreshListener(this);
        // Must run before the two requests below, which send this id.
        productId = getIntent().getIntExtra("productId", 0);
        commentImgAdapter = new SingleImgAdapter(R.layout.item_comment_img_recycler, commentImgList);
        // Comment images are laid out four to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rvCommentImg.setLayoutManager(gridLayoutManager);
        rvCommentImg.setAdapter(commentImgAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            /**
             * 禁止RecyclerView滑动，因为在布局中是用ScrollView嵌套的
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Detail images stack vertically inside the nested scroll view, so the page scrolls as one
        // piece.
        productImgAdapter = new SingleImgAdapter(R.layout.item_product_detail_img_recycler, productImgList);
        rvProductImg.setLayoutManager(linearLayoutManager);
        rvProductImg.setAdapter(productImgAdapter);
        //商品详情
        productDetailApi();
        //商品规格
        productSpecApi();
    }

    private void setTopView() {
        // The declared pixel height of the top bar; scrolling this far makes it fully opaque.
        final int height = llTop.getLayoutParams().height;
        MyLog.e("yang","height=="+height);
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Kept in the listener across calls, so the else branch repaints only once after the
            // scroll passes the bar height.
            int alpha = 0;
            float scale = 0f;
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                MyLog.e("yang", "scrollY==" + scrollY);
                if (scrollY <= height) {
                    // Opacity grows linearly with the scroll; with height 200 and scrollY 50,
                    // scale is 0.25 and alpha is (int)63.75 = 63 on an orange color.
                    scale = (float) scrollY / (float)height;
                    alpha = (int) (255 * scale);
                    llTop.setBackgroundColor(Color.argb(alpha, 255, 122, 0));
                } else if (alpha < 255) {
                    alpha = 255;
                    llTop.setBackgroundColor(Color.argb(alpha, 255, 122, 0));
                }
                // At the very top the fading bar is hidden and the plain bar shown; any positive
                // scroll reverses this.
                if (scrollY == 0) {
                    llTop.setVisibility(View.GONE);
                    relTopNormal.setVisibility(View.VISIBLE);
                }
                if (scrollY > 0) {
                    llTop.setVisibility(View.VISIBLE);
                    relTopNormal.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    protected void updateViews() {
    }

    @Override
    public void onRefresh() {
        // Queues a REFRESH message 1.5 s later; each pull queues its own message.
        mHandler.sendEmptyMessageDelayed(REFRESH, 1500);
    }

    /**
     * 商品详情
     */
    private void productDetailApi() {
        HttpParams params = new HttpParams();
        // The product id is sent as a string under "iid".
        params.put("iid", "" + productId);
        // The cache key carries the product id, so each product has its own cached response;
        // onSuccess clears the lists before refilling, so a later delivery replaces the content
        // instead of appending to it.
        EasyHttp.post("api/jsonapi/productdetail")
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheKey("api/jsonapi/productdetail" + "_" + productId)
                .cacheDiskConverter(new SerializableDiskConverter())
                .params(params)
                .execute(new SimpleCallBack<CacheResult<String>>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(ApiException e) {
                        MyLog.d(TAG, "获取商品详情失败==" + e.toString());
                        MToast.makeTextShort(ProductDetailActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(CacheResult<String> stringCacheResult) {
                        MyLog.e("yang", "商品详情==" + stringCacheResult.data);
                        // A "code" of 0 means success; any other code shows the server's "msg" as
                        // a toast and leaves the screen as it was.
                        int code = JsonUtil.getJsonValuesInt(stringCacheResult.data, "code");
                        String msg = JsonUtil.getJsonValuesString(stringCacheResult.data, "msg");
                        if (code == 0) { //success
                            Gson gson = new GsonBuilder().create();
                            productDetailEntity = gson.fromJson(stringCacheResult.data, ProductDetailEntity.class);
                            // Cleared first, so the banner shows only this response's images.
                            bannerList.clear();
                            //轮播图
                            for (int j = 0; j < productDetailEntity.getImgs().size(); j++) {
                                //添加banner图片
                                bannerList.add(productDetailEntity.getImgs().get(j).getUrl());
                            }
                            // The banner starts only when at least one image URL was collected.
                            if (bannerList != null && bannerList.size() > 0) {
                                //初始化轮播图
                                initBanner();
                            }
                            tvProductName.setText(productDetailEntity.getName());
                            // A nonzero discount price counts as the sale price, and the cost
                            // price is then shown struck through; for example discount 59 and cost
                            // 79 show "￥59" over a struck "￥79". A discount of 0 shows only the
                            // cost price.
                            if (productDetailEntity.getDiscountprice() != 0) {
                                tvProductNowPrice.setText("￥" + productDetailEntity.getDiscountprice());
                                tvProductOldPrice.setText("￥" + productDetailEntity.getCostprice());
                                tvProductOldPrice.setVisibility(View.VISIBLE);
                                tvProductOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            } else {
                                tvProductNowPrice.setText("￥" + productDetailEntity.getCostprice());
                                tvProductOldPrice.setVisibility(View.GONE);
                            }
                            // An express price of 0 is shown as free shipping; any other value is
                            // shown as the number.
                            if (productDetailEntity.getExpressprice() == 0) {
                                tvExpressprice.setText("快递: 免运费");
                            } else {
                                tvExpressprice.setText("快递: " + productDetailEntity.getExpressprice());
                            }
                            tvPaycount.setText("月销" + productDetailEntity.getPaycount() + "笔");
                            // A count of -1 means unlimited and shows as 9999+; otherwise the
                            // count is shown, followed by the unit when one is present.
                            if (productDetailEntity.getCount() != -1) {
                                tvCount.setText("库存" + productDetailEntity.getCount() + (productDetailEntity.getUnit() == null ? "" : productDetailEntity.getUnit()));
                            } else {
                                tvCount.setText("库存9999+");
                            }
                            tvCommentCount.setText("商品评价" + productDetailEntity.getCommentcount());
                            ImageLoadUtil.displayImage(ProductDetailActivity.this,imgUser,productDetailEntity.getCommentuserimg(),R.mipmap.icon_person_head,R.mipmap.icon_person_head);
                            tvCommentName.setText(productDetailEntity.getCommentname());
                            tvCommentContent.setText(productDetailEntity.getCommentcontent());
                            //评论图片列表
                            if (!TextUtils.isEmpty(productDetailEntity.getCommentimgs())) {
                                commentImgList.clear();
                                commentImgList = new ArrayList<>(Arrays.asList(productDetailEntity.getCommentimgs().split(",")));
                                commentImgAdapter.setNewData(commentImgList);
                            }
                            //商品详情图片列表
                            if (productDetailEntity.getDetailimgs() != null && productDetailEntity.getDetailimgs().size() > 0) {
                                productImgList.clear();
                                for (int i = 0; i < productDetailEntity.getDetailimgs().size(); i++) {
                                    //添加详情图片
                                    productImgList.add(productDetailEntity.getDetailimgs().get(i).getUrl());
                                }
                                productImgAdapter.setNewData(productImgList);
                                MyLog.e("yang", "productImgList.size==" + productImgAdapter.getData().size());
                            }
                        } else {
                            MToast.makeTextShort(ProductDetailActivity.this, msg).show();
                        }
                    }
                });
    }

    /**
     * 商品规格
     */
    private void productSpecApi() {
        // The progress dialog is dismissed in both onCompleted and onError, so it closes whichever
        // way the request ends.
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("iid", "" + productId);
        EasyHttp.post("api/jsonapi/ProductSpec")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        MyLog.d(TAG, "获取商品规格失败==" + e.toString());
                        MToast.makeTextShort(ProductDetailActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.e("yang", "获取商品规格==" + s);
                        // checkResponseFlag2 yields the payload, or null; a null or "[]" payload
                        // leaves the previous spec list in place.
                        String response = PhoneUtils.checkResponseFlag2(ProductDetailActivity.this, s, TAG);
                        if (response != null && !response.equals("[]")) {
                            productSpecEntityList.clear();
                            selectSpecValueListBean.clear();
                            Gson gson = new Gson();
                            // The parsed list replaces the field rather than filling the cleared
                            // one.
                            productSpecEntityList = gson.fromJson(response, new TypeToken<List<ProductSpecEntity>>() {
                            }.getType());
                            // Each group and each of its values are stamped with the group's index
                            // as myId; for example a color group at index 0 and a size group at
                            // index 1 give all color values myId 0 and all size values myId 1,
                            // which updateSelectTabs uses to find the pick from the same group.
                            for (int i = 0; i < productSpecEntityList.size(); i++) {
                                for (int j = 0; j < productSpecEntityList.get(i).getValue().size(); j++) {
                                    //规格id
                                    productSpecEntityList.get(i).setMyId(i);
                                    //给规格值添加id
                                    productSpecEntityList.get(i).getValue().get(j).setMyId(i);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        //banner设置
        banner.setImages(bannerList)
                .setImageLoader(new GlideImageLoader())
                .start();
    }

    /**
     * Routes the page's clicks: both back icons go to myBack, buy and add-to-cart open the spec
     * popup, and the all-comments link opens the comment list.
     */
    @OnClick({R.id.img_back, R.id.img_back_normal, R.id.ll_good_spec, R.id.tv_all_comment, R.id.tv_add_car, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                myBack();
                break;
            case R.id.img_back_normal:
                myBack();
                break;
            case R.id.tv_buy:
                // The popup opens only when checkLoginState returns true; the boolean chooses the
                // add-to-cart path (true) or the buy-now path (false).
                if (checkLoginState()) {
                    showGoodsStandard(view,false);
                }
                break;
            case R.id.tv_add_car:
                if (checkLoginState()) {
                    showGoodsStandard(view,true);
                }
                break;
            case R.id.tv_all_comment:
                Intent intent = new Intent(ProductDetailActivity.this, AllCommentActivity.class);
                // The comment screen receives the product id under "iid".
                intent.putExtra("iid", productId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 创建商品规格窗
     */
    private void showGoodsStandard(View view,boolean isAddShoppingCar) {
        // Without a loaded product there is nothing to buy yet.
        if (productDetailEntity == null) {
            return;
        }
        // Each time the window opens it rebuilds the tabs and clears the picks, with the spec
        // resolved for them.
        tvTabs.clear();
        selectSpecValueListBean.clear();
        selectSpecEntity = new SelectSpecEntity();
        spec = "";
        //初始化商品规格信息
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_goods_standard, null);
        // The window fills the screen; a touch that reaches the backdrop view itself dismisses it,
        // while the inner controls handle their own clicks.
        popWnd = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popWnd != null && popWnd.isShowing()) {
                    popWnd.dismiss();
                }
                return false;
            }
        });
        // A translucent black backdrop, with alpha 0x77, dims the page behind the popup.
        ColorDrawable colorDrawable = new ColorDrawable(0x77000000);
        popWnd.setBackgroundDrawable(colorDrawable);
        popWnd.setOutsideTouchable(true);
        // 设置PopupWindow可获得焦点
        popWnd.setFocusable(true);
        //设置PopupWindow弹出窗体的动画效果
        popWnd.setAnimationStyle(R.style.ShoppingCartPopupAnimation);
        // These views are passed to updateSelectTabs and selectSpecApi, which update the price,
        // spec text, image and stock in place.
        LinearLayout llContainer = popView.findViewById(R.id.ll_container);
        TextView tvSure = popView.findViewById(R.id.tv_sure);
        TextView tvPopChooseSpec = popView.findViewById(R.id.tv_pop_choose_spec);//已选择
        TextView tvGoodsPrice = popView.findViewById(R.id.tv_goods_price);//选择产品价格
        ImageView ivPopGoodsDetail = popView.findViewById(R.id.iv_pop_goods_detail);//选择产品图片
        TextView tvKuCun = popView.findViewById(R.id.tv_kucun);//选择商品规格的库存
        ImageView ivGoodsMinus = popView.findViewById(R.id.iv_goods_minus);
        TextView tvGoodsCount = popView.findViewById(R.id.tv_goods_count);
        ImageView ivGoodsAdd = popView.findViewById(R.id.iv_goods_add);
        //默认显示第一张商品图片
        if (productDetailEntity.getImgs() != null && productDetailEntity.getImgs().size() > 0) {
            // The first product image is shown until a picked spec supplies its own image.
            ImageLoadUtil.displayImage(ProductDetailActivity.this, ivPopGoodsDetail, productDetailEntity.getImgs().get(0).getUrl(), R.mipmap.app_logo, R.mipmap.app_logo);
        }
        // With no spec groups the popup shows the product price, using the same discount-or-cost
        // rule as the page, and an empty spec text.
        if (productSpecEntityList == null || productSpecEntityList.size() <= 0) {
            if (productDetailEntity.getDiscountprice() != 0) {
                tvGoodsPrice.setText("￥" + productDetailEntity.getDiscountprice());
            } else {
                tvGoodsPrice.setText("￥" + productDetailEntity.getCostprice());
            }
            spec = "";
            tvPopChooseSpec.setText(spec);
        } else {
            for (int index = 0; index < productSpecEntityList.size(); index++) {
                // Each spec group gets a block with its name and a TagsLayout of value chips.
                View childView = LayoutInflater.from(ProductDetailActivity.this).inflate(R.layout.include_goods_standard, null);
                TagsLayout tagsLayout = childView.findViewById(R.id.tags_classify);
                TextView tvClassifyName = childView.findViewById(R.id.tv_classify_name);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // 设置分类名称
                tvClassifyName.setText(productSpecEntityList.get(index).getName());
                // 设置子标签
                for (int i = 0; i < productSpecEntityList.get(index).getValue().size(); i++) {
                    View inflate = View.inflate(ProductDetailActivity.this, R.layout.item_screen_brand, null);
                    TextView tvScreenItem = inflate.findViewById(R.id.tv_screen_item);
                    ProductSpecEntity.ValueBean valueBean = productSpecEntityList.get(index).getValue().get(i);
                    tvScreenItem.setText(valueBean.getVal());
                    // The chip's TextView carries its ValueBean as its tag and joins tvTabs, so
                    // updateSelectTabs can read the value and restyle every chip.
                    tvScreenItem.setTag(valueBean);
                    tvTabs.add(tvScreenItem);
                    inflate.setTag(false);

                    inflate.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The click lands on the chip's root view, so the inner TextView
                            // holding the tag is looked up before updating the selection.
                            TextView view = v.findViewById(R.id.tv_screen_item);
                            //更新标签切换之后Tabs的状态
                            updateSelectTabs(view, tvGoodsPrice, tvPopChooseSpec, ivPopGoodsDetail, tvKuCun);
                        }

                    });
                    // Chips are wrap-content, so the TagsLayout sizes and places them.
                    tagsLayout.addView(inflate, lp);
                }
                // Blocks are stacked in the order the spec groups came from the server.
                llContainer.addView(childView);

            }
        }
        //弹出窗创建显示规格
        popWnd.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // The quantity never goes below 1; a tap at 1 does nothing.
        ivGoodsMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity lives only in the TextView text and is parsed from it on each tap.
                int tempCount = Integer.valueOf(tvGoodsCount.getText().toString());
                if (tempCount > 1) {
                    tempCount--;
                    tvGoodsCount.setText("" + tempCount);
                }
            }
        });
        // Each tap adds one; the count is not compared against the shown stock here.
        ivGoodsAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tempCount = Integer.valueOf(tvGoodsCount.getText().toString());
                tempCount++;
                tvGoodsCount.setText("" + tempCount);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When isSpec is 1, a spec must be resolved. Both paths reject a null spec and an
                // id of 0.
                if (productDetailEntity.getIsSpec() == 1) {
                    //使用规格，加入购物车
                    if (isAddShoppingCar) {
                        if (selectSpecEntity != null && selectSpecEntity.getId() != 0) {
                            // The resolved spec id and the quantity text go to the cart request as
                            // strings.
                            setCarApi("" + selectSpecEntity.getId(), tvGoodsCount.getText().toString());
                        } else {
                            MToast.makeTextLong(ProductDetailActivity.this, "请选择规格").show();
                        }
                    } else {
                        //立即购买 有规格
                        MyLog.e("yang", "有规格立即购买");
                        if (selectSpecEntity != null && selectSpecEntity.getId() != 0) {
                            Intent intent = new Intent(ProductDetailActivity.this, CommitOrderActivity.class);
                            // Buy-now passes a one-item list to order submission, marked as not
                            // coming from the cart; the popup is dismissed after the new screen
                            // starts.
                            intent.putExtra("commitProductEntityList",  (Serializable)selectProductList(tvGoodsCount));
                            intent.putExtra("isShopCar", false);
                            ProductDetailActivity.this.startActivity(intent);
                            popWnd.dismiss();
                        } else {
                            MToast.makeTextLong(ProductDetailActivity.this, "请选择规格").show();
                        }
                    }
                } else {
                    //不使用规格，加入购物车
                    if (isAddShoppingCar) {
                        // Without specs the cart request sends an empty spec id.
                        setCarApi("", tvGoodsCount.getText().toString());
                    } else {
                        //立即购买 无规格
                        MyLog.e("yang", "无规格立即购买");
                        Intent intent = new Intent(ProductDetailActivity.this, CommitOrderActivity.class);
                        intent.putExtra("commitProductEntityList",  (Serializable)selectProductList(tvGoodsCount));
                        intent.putExtra("isShopCar", false);
                        ProductDetailActivity.this.startActivity(intent);
                        popWnd.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Builds the single order line for buy-now from the product, the quantity text and the current
     * spec pick.
     */
    private List<CommitProductEntity> selectProductList(TextView tvGoodsCount) {
        //选择的商品数据
        CommitProductEntity commitProductEntity = new CommitProductEntity();
        commitProductEntity.setProductid(productId);
        // The quantity is parsed from the popup text, which the minus and add buttons keep at 1 or
        // more.
        commitProductEntity.setCount(Integer.parseInt(tvGoodsCount.getText().toString()));
        commitProductEntity.setExpressprice(productDetailEntity.getExpressprice());
        // Copies the product's two maximum deduction values onto the order line unchanged.
        commitProductEntity.setDaijin(productDetailEntity.getMaxDaiJin());
        commitProductEntity.setJinbao(productDetailEntity.getMaxJinBao());
        //商品规格
        if (productDetailEntity.getIsSpec() == 1) {
            // A spec product with an unresolved spec (selectSpecEntity null) gets spec id -1, the
            // same value used for products without specs.
            if (selectSpecEntity != null) {
                commitProductEntity.setSpecid(selectSpecEntity.getId());
            } else {
                //无规格
                commitProductEntity.setSpecid(-1);
            }
        } else {
            //无规格
            commitProductEntity.setSpecid(-1);
        }
        //商品图片
        if (productDetailEntity.getImgs() != null && productDetailEntity.getImgs().size() > 0) {
            // The first product image is used as the order line's picture when any exists.
            commitProductEntity.setProductImg(productDetailEntity.getImgs().get(0).getUrl());
        }
        //商品名称
        commitProductEntity.setProductName(productDetailEntity.getName());
        //商品价格
        if (productDetailEntity.getIsSpec() == 1) {
            // For spec products the price comes from the resolved spec; if no spec id is resolved,
            // the price is left at the entity's default.
            if (selectSpecEntity != null && selectSpecEntity.getId() != 0) {
                commitProductEntity.setProductPrice(selectSpecEntity.getPrice());
            }
        } else {
            // Products without specs use the discount price when nonzero, otherwise the cost
            // price, as on the page.
            if (productDetailEntity.getDiscountprice() != 0) {
                commitProductEntity.setProductPrice(productDetailEntity.getDiscountprice());
            } else {
                commitProductEntity.setProductPrice(productDetailEntity.getCostprice());
            }
        }
        //商品规格名称
        commitProductEntity.setProductSpec(spec);
        List<CommitProductEntity> commitProductEntityList = new ArrayList<>();
        commitProductEntityList.add(commitProductEntity);
        return commitProductEntityList;
    }

    /**
     * Records a tapped chip as its group's pick, restyles that group's chips, rebuilds the spec
     * text and id list, and asks the server for the matching spec.
     */
    private void updateSelectTabs(TextView view, TextView tvGoodsPrice, TextView tvPopChooseSpec, ImageView ivPopGoodsDetail, TextView tvKuCun) {
        ProductSpecEntity.ValueBean tag = (ProductSpecEntity.ValueBean) view.getTag();
        // A value already picked is not added again; otherwise any earlier pick with the same
        // group index is removed before the new one is added.
        if (!selectSpecValueListBean.contains(tag)) {
            for (int index = 0; index < selectSpecValueListBean.size(); index++) {
                if (selectSpecValueListBean.get(index).getMyId() == tag.getMyId()) {
                    selectSpecValueListBean.remove(index);
                    break;
                }
            }
            selectSpecValueListBean.add(tag);
        }
        int id = tag.getId();
        int myId = tag.getMyId();

        // Only chips in the tapped group are restyled: the picked one gets the theme color and
        // frame, and its siblings get gray; other groups keep their look.
        for (int index = 0; index < tvTabs.size(); index++) {
            ProductSpecEntity.ValueBean tag1 = (ProductSpecEntity.ValueBean) tvTabs.get(index).getTag();
            if (tag1.getMyId() == myId) {
                if (tag1.getId() == id) {
                    tvTabs.get(index).setTextColor(getResources().getColor(R.color.appThemeColor));
                    tvTabs.get(index).setBackgroundResource(R.drawable.shape_app_theme_frame);
                } else {
                    tvTabs.get(index).setTextColor(getResources().getColor(R.color.appThemeSubTitleColor));
                    tvTabs.get(index).setBackgroundResource(R.drawable.shape_gray_frame);
                }
            }
        }
        // Picks are sorted by value id, so the id string does not depend on tap order; picking id
        // 12 then id 5 gives "5,12", and the names follow that same order.
        Collections.sort(selectSpecValueListBean, new SortBySpecId());
        String selectSpecID = "";
        String selectSpecName = "";
        for (int i = 0; i < selectSpecValueListBean.size(); i++) {
            // Ids and names are joined with commas, with no leading comma before the first item.
            selectSpecID += (TextUtils.isEmpty(selectSpecID) ? "" : ",") + selectSpecValueListBean.get(i).getId();
            MyLog.e("yang", "id==" + selectSpecValueListBean.get(i).getId() + ".....val==" + selectSpecValueListBean.get(i).getVal());
            selectSpecName += (TextUtils.isEmpty(selectSpecName) ? "" : ",") + selectSpecValueListBean.get(i).getVal();
        }
        spec = selectSpecName;
        // The popup shows "已选择" followed by the joined names; selectProductList reads the same
        // spec value.
        tvPopChooseSpec.setText("已选择" + spec);

        // The request is sent after every tap, even when only some groups have a pick.
        selectSpecApi(selectSpecID, tvGoodsPrice, ivPopGoodsDetail, tvKuCun);
    }

    /**
     * 选中规格
     */
    private void selectSpecApi(String sid, TextView tvGoodsPrice, ImageView ivPopGoodsDetail, TextView tvKuCun) {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        params.put("iid", "" + productId);
        // sid is the sorted, comma-joined list of picked value ids.
        params.put("sid", sid);
        EasyHttp.post("api/jsonapi/selectSpec")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        MyLog.d(TAG, "获取商品库存失败==" + e.toString());
                        MToast.makeTextShort(ProductDetailActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        MyLog.e("yang", "商品库存==" + s);
                        int code = JsonUtil.getJsonValuesInt(s, "code");
                        String msg = JsonUtil.getJsonValuesString(s, "msg");
                        if (code == 0) { //success
                            Gson gson = new GsonBuilder().create();
                            // On success the response becomes the current spec; its price, stock
                            // and image replace the popup's defaults.
                            selectSpecEntity = gson.fromJson(s, SelectSpecEntity.class);
                            tvGoodsPrice.setText("￥" + selectSpecEntity.getPrice());
                            // A count of -1 means unlimited and shows as +9999.
                            if (selectSpecEntity.getCount() == -1) {
                                tvKuCun.setText("库存: +9999");
                            } else {
                                tvKuCun.setText("库存: " + selectSpecEntity.getCount());
                            }
                            // The popup image changes only when the spec has an image of its own.
                            if (!TextUtils.isEmpty(selectSpecEntity.getImg())) {
                                ImageLoadUtil.displayImage(ProductDetailActivity.this, ivPopGoodsDetail, selectSpecEntity.getImg(), R.mipmap.app_logo, R.mipmap.app_logo);
                            }
                        } else {
                            // On failure the spec is cleared and the price shows 0.00, so the
                            // confirm checks, which require a non-null spec with a nonzero id,
                            // refuse to proceed.
                            selectSpecEntity = null;
                            tvGoodsPrice.setText("￥0.00");
                            MToast.makeTextShort(ProductDetailActivity.this, msg).show();
                        }
                    }
                });
    }

    /**
     * 加入购物车
     */
    private void setCarApi(String specid, String count) {
        mMProgressDialog.show();
        HttpParams params = new HttpParams();
        // The user id comes from the stored login, which the click handler required before the
        // popup opened.
        params.put("userid", "" + UserHelper.getInstance().getloginEntity(ProductDetailActivity.this).getId());
        params.put("productid", "" + productId);
        params.put("specid", specid);
        params.put("count", count);
        MyLog.e("yang", "params==" + params.toString());
        EasyHttp.post("api/jsonapi/setcar")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mMProgressDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiException e) {
                        mMProgressDialog.dismiss();
                        MyLog.d(TAG, "加入购物车失败==" + e.toString());
                        MToast.makeTextShort(ProductDetailActivity.this, getString(R.string.service_error)).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // checkResponseFlag yields a non-null result on success; only then is the
                        // user told, an InfoEnent is posted on the default EventBus for
                        // subscribers elsewhere, and the popup is closed.
                        String response = PhoneUtils.checkResponseFlag(ProductDetailActivity.this, s, TAG);
                        if (response != null) {
                            MToast.makeTextShort(ProductDetailActivity.this, "加入购物车成功").show();
                            EventBus.getDefault().post(new InfoEnent("加入购物车成功"));
                            popWnd.dismiss();
                        }
                    }
                });
    }

    /**
     * Ends this screen; if MainActivity is not in the foreground, it is also started with NEW_TASK
     * and CLEAR_TOP, so going back leads to the main screen instead of leaving the app.
     */
    private void myBack() {
        if (!MainActivity.isForeground) {
            //主界面为后台
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            //主界面为前台
            finish();
        }
    }

    /**
     * Orders spec values by ascending id, which gives the stable id order used for the selectSpec
     * request.
     */
    class SortBySpecId implements Comparator<ProductSpecEntity.ValueBean> {
        @Override
        public int compare(ProductSpecEntity.ValueBean o1, ProductSpecEntity.ValueBean o2) {
            // A negative result puts o1 first; for example ids 5 and 12 give -7, so 5 sorts before
            // 12.
            return o1.getId() - o2.getId();
        }
    }
}
