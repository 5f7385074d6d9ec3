/*
 * Drives the app's screens under Robolectric against the stub shop server: the home page, banners,
 * notices, category grid, product list search and paging, product detail, the spec popup, cart,
 * buy-now, comments, donations, and runs with the server set down. Each test starts from
 * Harness.reset(). It calls Harness.login() before any step that needs a user and seeds extra rows
 * through rows(table) before opening the screen that should show them. start builds an activity
 * from an intent's component. started pops the next started intent and checks its target. waitFor
 * advances the main looper in 100 ms steps through Harness.waitFor until its condition holds.
 * clickText and tap click, then let the looper run once more.
 */
package com.telrorex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telrorex.entity.CommitProductEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.MainActivity;
import com.telrorex.ui.WebViewActivity;
import com.telrorex.ui.WebViewH5Activity;
import com.telrorex.ui.bottom.ShoppingCarFragment;
import com.telrorex.ui.donation.DonationActivity;
import com.telrorex.ui.help.HelpActivity;
import com.telrorex.ui.login.LoginActivity;
import com.telrorex.ui.newui.ActiveActivity;
import com.telrorex.ui.order.AllCommentActivity;
import com.telrorex.ui.order.CommitOrderActivity;
import com.telrorex.ui.product.ProductActivity;
import com.telrorex.ui.product.ProductDetailActivity;
import com.telrorex.ui.recoveryclass.RecoveryCommonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void browseHomePage() {
        Harness.reset();
        MainActivity a = home();
        // The banner pager is expected to have 8 pages; clickBanner uses positions 0 through 7.
        assertEquals(8, pager(a).getAdapter().getCount());
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.marqueeView)).getChildCount());
        assertTrue(texts(a).containsAll(Arrays.asList("平台上线公告", "回收旧衣", "最新活动", "旧衣服回收后去了哪里")));
        // Ten articles are added to the two already seeded, 12 in all. The first page shows 10, up
        // to 文章10, so 文章11 and 文章12 only arrive with the load-more page.
        for (int k = 3; k <= 12; k++) {
            rows("articles").add(json("{id:" + k + ",img:'',title:'文章" + k + "'}"));
        }
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        // The rows were seeded after the page loaded, so a refresh is needed for them to appear.
        waitFor(refresh::autoRefresh);
        waitFor(() -> texts(a).contains("文章10"));
        assertFalse(texts(a).contains("文章11"));
        waitFor(refresh::autoLoadMore);
        waitFor(() -> texts(a).contains("文章12"));
        assertEquals(12, adapter(a.findViewById(R.id.rv_list_sale)).getData().size());
        View top = a.findViewById(R.id.ll_top);
        ViewGroup scroll = a.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, 10);
        // A deep scroll shows the top bar with an opaque orange background, and scrolling back to
        // 0 hides it again.
        scroll.scrollTo(0, 5000);
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(0xFFFF7A00, ((android.graphics.drawable.ColorDrawable) top.getBackground()).getColor());
        scroll.scrollTo(0, 0);
        assertEquals(View.GONE, top.getVisibility());
    }

    @Test
    public void openBanner() {
        Harness.reset();
        MainActivity a = home();
        // Before login, banner 1 leads to LoginActivity.
        clickBanner(a, 1);
        started(a, LoginActivity.class);
        Harness.login();
        // After login, banners 1 to 5 open RecoveryCommonActivity, each passing its own position
        // as the "iid" extra.
        for (int type = 1; type <= 5; type++) {
            clickBanner(a, type);
            Intent i = started(a, RecoveryCommonActivity.class);
            assertEquals(type, i.getIntExtra("iid", 0));
        }
        clickBanner(a, 0);
        Activity web = start(started(a, WebViewActivity.class));
        assertTrue(texts(web).contains("环保活动"));
        // Banner 0 opens an in-app web page. The page's URL is read from the WebView shadow.
        assertEquals("http://www.shop.example/page/activity.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        clickBanner(a, 6);
        started(a, DonationActivity.class);
        // Banner 7 opens product 1's detail, which shows the name 环保帆布袋.
        clickBanner(a, 7);
        Activity detail = start(started(a, ProductDetailActivity.class));
        waitFor(() -> texts(detail).contains("环保帆布袋"));
    }

    @Test
    public void readNotice() {
        Harness.reset();
        MainActivity a = home();
        // Clicking the notice's text climbs to the marquee line's clickable view.
        clickText(a.findViewById(R.id.marqueeView), "回收服务覆盖更多城市");
        Intent i = started(a, WebViewH5Activity.class);
        Activity web = start(i);
        assertTrue(texts(web).contains("详情"));
        // The body text is checked on the served page, since Robolectric's WebView does not render
        // it.
        assertTrue(page(web).contains("上门回收服务已覆盖广东、北京。"));
    }

    @Test
    public void readArticle() {
        Harness.reset();
        MainActivity a = home();
        clickText(a.findViewById(R.id.rv_list_sale), "垃圾分类小知识");
        Activity web = start(started(a, WebViewActivity.class));
        assertTrue(texts(web).contains("详情"));
        assertTrue(page(web).contains("可回收物包括纸张、塑料、金属等。"));
    }

    @Test
    public void useCategoryGrid() {
        Harness.reset();
        MainActivity a = home();
        View grid = a.findViewById(R.id.rv_list_classfy);
        clickText(grid, "回收旧衣");
        started(a, LoginActivity.class);
        clickText(grid, "需要帮助");
        started(a, LoginActivity.class);
        // These four entries only show a "not yet open" dialog, and each must start no activity.
        for (String name : new String[]{"回收电子产品", "回收书籍", "回收家具", "可回收垃圾"}) {
            clickText(grid, name);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("暂未开放", shadowOf(d).getTitle().toString());
            d.dismiss();
            assertNull(next(a));
        }
        clickText(grid, "爱心捐赠");
        started(a, DonationActivity.class);
        clickText(grid, "大地资源");
        Intent i = started(a, ProductActivity.class);
        // The product type travels as a string extra: "3" for 大地资源, "1" for 闲置拍品.
        assertEquals("3", i.getStringExtra("type"));
        clickText(grid, "闲置拍品");
        i = started(a, ProductActivity.class);
        assertEquals("1", i.getStringExtra("type"));
        assertEquals("闲置拍品", ((TextView) start(i).findViewById(R.id.toolbar_title)).getText().toString());
        clickText(grid, "最新活动");
        started(a, ActiveActivity.class);
        // After login, the two entries that sent the user to login now open their own screens.
        Harness.login();
        clickText(grid, "回收旧衣");
        i = started(a, RecoveryCommonActivity.class);
        assertEquals(1, i.getIntExtra("iid", 0));
        clickText(grid, "需要帮助");
        started(a, HelpActivity.class);
    }

    @Test
    public void browseAndSearchProductList() {
        Harness.reset();
        ProductActivity a = productsWithTenMore();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // The first page holds 10 of the 11 type-3 products: the seeded one plus 商品5 to 商品14.
        waitFor(() -> adapter(rv).getData().size() == 10);
        // Large stock shows as 剩余9999+, while the seeded rows with count 3 show 剩余: 3 and the cost
        // price 10.0.
        assertTrue(texts(a).containsAll(Arrays.asList("大地资源", "有机大米", "剩余9999+", "45.0/袋", "8人付款", "商品5", "剩余: 3", "10.0")));
        // The first row's image has loaded, so it is no longer the app_logo placeholder. 商品5 has
        // no images, so after the search it keeps the placeholder.
        waitFor(() -> !placeholder(rv.getChildAt(0).findViewById(R.id.img_product)));
        EditText search = a.findViewById(R.id.et_search);
        search.setText("商品5");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> adapter(rv).getData().size() == 1);
        assertTrue(placeholder(rv.getChildAt(0).findViewById(R.id.img_product)));
        // A tap 2 px from the field's right edge clears the search. The list then reloads
        // unfiltered, back to 10 rows.
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, search.getWidth() - 2, 5, 0));
        search.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, search.getWidth() - 2, 5, 0));
        assertEquals("", search.getText().toString());
        waitFor(() -> adapter(rv).getData().size() == 10);
        // Scrolling to position 10 triggers load-more. It brings the 11th and last row, and the
        // list footer then shows its end text.
        rv.scrollToPosition(10);
        waitFor(() -> adapter(rv).getData().size() == 11 && texts(a).contains("没有更多数据"));
        // Index 3 of the products table is product 4, as the productId 4 asserted below confirms.
        // The rename only shows after a pull to refresh.
        rows("products").get(3).getAsJsonObject().addProperty("name", "新米");
        Harness.pull(a.findViewById(R.id.swipe_refresh));
        rv.scrollToPosition(0);
        waitFor(() -> texts(a).contains("新米"));
        clickText(rv, "新米");
        assertEquals(4, started(a, ProductDetailActivity.class).getIntExtra("productId", 0));
    }

    @Test
    public void viewProduct() {
        Harness.reset();
        ProductDetailActivity a = detail(1);
        assertTrue(texts(a).containsAll(Arrays.asList("环保帆布袋", "￥29.9", "￥39.9", "库存100个", "快递: 5.0", "月销12笔",
                "商品评价1", "测试用户", "袋子很结实")));
        // The original price is struck through next to the discount price.
        assertTrue((((TextView) a.findViewById(R.id.tv_product_old_price)).getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_comment_img)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_product_img)).getAdapter().getItemCount());
        ProductDetailActivity b = detail(2);
        assertTrue(texts(b).containsAll(Arrays.asList("￥59.0", "库存9999+", "快递: 免运费", "商品评价0")));
        // Index 1 is product 2. Its new sales count must show after a pull to refresh.
        rows("products").get(1).getAsJsonObject().addProperty("paycount", 31);
        Harness.pull(b.findViewById(R.id.swipe_refresh));
        waitFor(() -> texts(b).contains("月销31笔"));
        // With MainActivity marked as not in the foreground, leaving the detail screen is expected
        // to finish it and start MainActivity.
        MainActivity.isForeground = false;
        tap(b.findViewById(R.id.img_back_normal));
        assertTrue(b.isFinishing());
        started(b, MainActivity.class);
    }

    @Test
    public void chooseSpecAndQuantity() {
        Harness.reset();
        Harness.login();
        ProductDetailActivity a = detail(2);
        View pop = popup(a, R.id.tv_buy);
        TextView price = pop.findViewById(R.id.tv_goods_price), stock = pop.findViewById(R.id.tv_kucun);
        // With only one of the two spec groups chosen, the price falls back to ￥0.00 and a toast
        // asks for a full spec.
        clickText(pop, "白色");
        waitFor(() -> "￥0.00".equals(price.getText().toString()));
        assertEquals("请选择完整的商品规格", ShadowToast.getTextOfLatestToast());
        clickText(pop, "M");
        waitFor(() -> "￥59.0".equals(price.getText().toString()));
        // White/M has stock 10; white/L shows its stock as +9999.
        assertEquals("库存: 10", stock.getText().toString());
        assertEquals("已选择白色,M", ((TextView) pop.findViewById(R.id.tv_pop_choose_spec)).getText().toString());
        clickText(pop, "L");
        waitFor(() -> "库存: +9999".equals(stock.getText().toString()));
        assertEquals("已选择白色,L", ((TextView) pop.findViewById(R.id.tv_pop_choose_spec)).getText().toString());
        // Selected tags (白色, L) use the theme colour, and the replaced M goes back to the subtitle
        // colour.
        assertEquals(a.getResources().getColor(R.color.appThemeColor), ((TextView) Harness.find(pop, "L")).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.appThemeSubTitleColor), ((TextView) Harness.find(pop, "M")).getCurrentTextColor());
        assertEquals(a.getResources().getColor(R.color.appThemeColor), ((TextView) Harness.find(pop, "白色")).getCurrentTextColor());
        TextView count = pop.findViewById(R.id.tv_goods_count);
        // Minus at a quantity of 1 leaves it at 1. Two taps on plus then give 3.
        pop.findViewById(R.id.iv_goods_minus).performClick();
        assertEquals("1", count.getText().toString());
        pop.findViewById(R.id.iv_goods_add).performClick();
        pop.findViewById(R.id.iv_goods_add).performClick();
        assertEquals("3", count.getText().toString());
    }

    @Test
    public void addToCart() {
        Harness.reset();
        Harness.login();
        MainActivity main = home();
        ProductDetailActivity a = detail(2);
        View pop = popup(a, R.id.tv_add_car);
        chooseBlackM(pop);
        // Quantity 1+1 = 2, so the cart row must carry count 2 and the black/M specid 13.
        pop.findViewById(R.id.iv_goods_add).performClick();
        pop.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray cart = result(Harness.server().call("api/jsonapi/carlist", "id", "1"));
        assertEquals(1, cart.size());
        assertEquals(13, cart.get(0).getAsJsonObject().get("specid").getAsInt());
        assertEquals(2, cart.get(0).getAsJsonObject().get("count").getAsInt());
        // A successful add closes the popup.
        assertFalse(popupWindow().isShowing());
        ShoppingCarFragment f = null;
        // Keeps the last ShoppingCarFragment found. Its list must pick up the new row without
        // being reopened.
        for (Fragment x : main.getSupportFragmentManager().getFragments()) {
            f = x instanceof ShoppingCarFragment ? (ShoppingCarFragment) x : f;
        }
        RecyclerView carList = f.getView().findViewById(R.id.rv_list);
        waitFor(() -> adapter(carList).getData().size() == 1);
    }

    @Test
    public void buyNow() {
        Harness.reset();
        Harness.login();
        ProductDetailActivity a = detail(2);
        View pop = popup(a, R.id.tv_buy);
        chooseBlackM(pop);
        pop.findViewById(R.id.tv_sure).performClick();
        Intent i = started(a, CommitOrderActivity.class);
        // The extra defaults to true here, so reading false shows buy-now set it explicitly.
        assertFalse(i.getBooleanExtra("isShopCar", true));
        @SuppressWarnings("unchecked")
        List<CommitProductEntity> lines = (List<CommitProductEntity>) i.getSerializableExtra("commitProductEntityList");
        assertEquals(1, lines.size());
        assertEquals(13, lines.get(0).getSpecid());
        // Black/M costs 69.0, not the product's base 59.0, and its spec text joins the two values
        // with a comma.
        assertEquals(69.0, lines.get(0).getProductPrice(), 0.001);
        assertEquals("黑色,M", lines.get(0).getProductSpec());
        Activity order = start(i);
        waitFor(() -> texts(order).contains("纯棉T恤"));
    }

    @Test
    public void readAllComments() {
        Harness.reset();
        // Eleven comments are added to product 1's seeded one, 12 in all, so the list needs two
        // pages of 10.
        for (int k = 2; k <= 12; k++) {
            rows("comments").add(json("{id:" + k + ",productid:'1',username:'用户" + k + "',userimg:'',time:'2024-02-01',level:4,content:'评价" + k + "',imgs:[]}"));
        }
        ProductDetailActivity d = detail(1);
        tap(d.findViewById(R.id.tv_all_comment));
        Intent i = started(d, AllCommentActivity.class);
        assertEquals(1, i.getIntExtra("iid", 0));
        AllCommentActivity a = start(i);
        RecyclerView rv = a.findViewById(R.id.rv_list);
        waitFor(() -> adapter(rv).getData().size() == 10);
        assertTrue(texts(a).containsAll(Arrays.asList("全部评论", "用户12", "评价12", "2024-02-01")));
        // The row at position 0 is expected to show its comment's level 4 as 4 stars.
        assertEquals(4, ((RatingBar) rv.getChildAt(0).findViewById(R.id.rating_bar)).getRating(), 0.01);
        rv.scrollToPosition(10);
        waitFor(() -> adapter(rv).getData().size() == 12);
        // The seeded comment is the last row, so it is brought on screen to be checked.
        rv.scrollToPosition(11);
        waitFor(() -> texts(a).contains("袋子很结实"));
    }

    @Test
    public void donationProjects() {
        Harness.reset();
        // Ten projects are added to the two seeded ones, so a second page is needed.
        for (int k = 3; k <= 12; k++) {
            rows("donations").add(json("{id:" + k + ",title:'项目" + k + "',content:'',goodstype:'',count:10,havecount:" + (k - 2) + ",img:[]}"));
        }
        DonationActivity a = start(new Intent(RuntimeEnvironment.getApplication(), DonationActivity.class));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> adapter(rv).getData().size() == 10);
        // The first seeded project: 120 of 500 raised, which shows as 24.0% and a progress of 24.
        assertTrue(texts(a).containsAll(Arrays.asList("爱心捐赠", "山区儿童冬衣募捐", "为山区儿童募集冬衣。", "冬衣", "500", "120", "24.0%")));
        assertEquals(24, ((ProgressBar) rv.getChildAt(0).findViewById(R.id.myProgressBar)).getProgress());
        rv.scrollToPosition(10);
        waitFor(() -> adapter(rv).getData().size() == 12);
    }

    @Test
    public void donationPercentsReadCleanAndRowsAreBoundAnew() {
        Harness.reset();
        Harness.login();
        JsonObject first = rows("donations").get(0).getAsJsonObject();
        // 145 of 500 gives 29.0%.
        first.addProperty("havecount", 145);
        DonationActivity a = start(new Intent(RuntimeEnvironment.getApplication(), DonationActivity.class));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> texts(a).contains("29.0%"));
        // A goal of 0 must show 0.0% and progress 0 once the donation reloads the list and the row
        // is bound again.
        first.addProperty("count", 0);
        donate(rv, 1, "5");
        waitFor(() -> texts(a).contains("0.0%"));
        assertEquals(0, ((ProgressBar) rv.getChildAt(0).findViewById(R.id.myProgressBar)).getProgress());
    }

    @Test
    public void donateToTwoProjects() {
        Harness.reset();
        MainActivity m = home();
        clickText(m.findViewById(R.id.rv_list_classfy), "爱心捐赠");
        DonationActivity a = start(started(m, DonationActivity.class));
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        // Only the two seeded projects exist here.
        waitFor(() -> rv.getChildCount() == 2);
        tap(rv.getChildAt(0));
        started(a, LoginActivity.class);
        Harness.login();
        // Row 0 goes from 120 to 125 of 500, which is 25.0%.
        donate(rv, 0, "5");
        waitFor(() -> "捐赠成功".equals(ShadowToast.getTextOfLatestToast()) && texts(a).containsAll(Arrays.asList("125", "25.0%")));
        // Row 1 reaches 320 and 32.0%. By those figures its goal is 1000 and it held 300 before.
        donate(rv, 1, "20");
        waitFor(() -> texts(a).containsAll(Arrays.asList("125", "25.0%", "320", "32.0%")));
        // An empty count is refused with a toast, and the server's havecount stays at 320.
        donate(rv, 1, "");
        waitFor(() -> "请输入捐赠数量".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(320, rows("donations").get(1).getAsJsonObject().get("havecount").getAsInt());
    }

    @Test
    public void specMustBeChosenBeforeCartOrOrder() {
        Harness.reset();
        Harness.login();
        ProductDetailActivity a = detail(2);
        View pop = popup(a, R.id.tv_add_car);
        // nothing chosen: the empty SKU (id 0) is refused before any request
        pop.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        assertTrue(popupWindow().isShowing());
        // half a choice: selectSpec fails and leaves no SKU
        clickText(pop, "白色");
        waitFor(() -> "请选择完整的商品规格".equals(ShadowToast.getTextOfLatestToast()));
        pop.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        // Neither refused confirm reached the server's cart.
        assertEquals(0, result(Harness.server().call("api/jsonapi/carlist", "id", "1")).size());
        popupWindow().dismiss();
        ProductDetailActivity b = detail(2);
        popup(b, R.id.tv_buy).findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        // Buy-now with no spec chosen starts no order screen.
        assertNull(next(b));
    }

    @Test
    public void cartAndBuyNeedLogin() {
        Harness.reset();
        ProductDetailActivity a = detail(1);
        // Without login, both buttons lead to LoginActivity and open no spec popup.
        tap(a.findViewById(R.id.tv_add_car));
        started(a, LoginActivity.class);
        tap(a.findViewById(R.id.tv_buy));
        started(a, LoginActivity.class);
        assertNull(popupWindow());
    }

    @Test
    public void failedCommentPageCanBeRetried() {
        Harness.reset();
        for (int k = 2; k <= 12; k++) {
            rows("comments").add(json("{id:" + k + ",productid:'1',username:'用户" + k + "',userimg:'',time:'2024-02-01',level:4,content:'评价" + k + "',imgs:[]}"));
        }
        // The first page request fails with the server down. The refresh spinner must still stop,
        // and a pull after recovery loads 10 rows.
        Harness.server().setDown(true);
        AllCommentActivity a = start(new Intent(RuntimeEnvironment.getApplication(), AllCommentActivity.class).putExtra("iid", 1));
        SwipeRefreshLayout swipe = a.findViewById(R.id.swipe_refresh);
        waitFor(() -> !swipe.isRefreshing());
        Harness.server().setDown(false);
        Harness.pull(swipe);
        RecyclerView rv = a.findViewById(R.id.rv_list);
        waitFor(() -> adapter(rv).getData().size() == 10);
        Harness.server().setDown(true);
        rv.scrollToPosition(10);
        // A failed load-more shows a retry footer. Clicking it once the server is back fetches the
        // remaining 2 rows.
        waitFor(() -> texts(a).contains("加载失败，请点我重试"));
        Harness.server().setDown(false);
        clickText(rv, "加载失败，请点我重试");
        waitFor(() -> adapter(rv).getData().size() == 12);
    }

    @Test
    public void commentWithoutPicturesShowsNone() {
        Harness.reset();
        AllCommentActivity a = start(new Intent(RuntimeEnvironment.getApplication(), AllCommentActivity.class).putExtra("iid", 1));
        RecyclerView rv = a.findViewById(R.id.rv_list);
        waitFor(() -> texts(a).contains("袋子很结实"));
        // This comment has no "imgs" field at all. The row at position 0, expected to hold it,
        // must show no pictures.
        rows("comments").add(json("{id:2,productid:'1',username:'用户2',userimg:'',time:'2024-02-01',level:4,content:'评价2'}"));
        Harness.pull(a.findViewById(R.id.swipe_refresh));
        waitFor(() -> texts(a).contains("评价2"));
        assertEquals(0, adapter(rv.getChildAt(0).findViewById(R.id.rv_comment_img)).getItemCount());
    }

    @Test
    public void productWithoutSpecOrDiscount() {
        Harness.reset();
        Harness.login();
        ProductActivity list = products("2");
        // Product 3 has no spec and no discount price, so it shows its unit and a payment count of
        // 0.
        waitFor(() -> texts(list).containsAll(Arrays.asList("二手自行车", "剩余: 2辆", "200.0/辆", "0人付款")));
        ProductDetailActivity a = detail(3);
        assertTrue(texts(a).containsAll(Arrays.asList("￥200.0", "库存2辆", "快递: 20.0", "月销0笔")));
        // Without a discount, the old-price line is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.tv_product_old_price).getVisibility());
        View pop = popup(a, R.id.tv_buy);
        assertEquals("￥200.0", ((TextView) pop.findViewById(R.id.tv_goods_price)).getText().toString());
        pop.findViewById(R.id.tv_sure).performClick();
        @SuppressWarnings("unchecked")
        CommitProductEntity line = ((List<CommitProductEntity>) started(a, CommitOrderActivity.class).getSerializableExtra("commitProductEntityList")).get(0);
        // A spec-less buy-now line carries specid -1, while the cart row added below stores specid
        // 0.
        assertEquals(-1, line.getSpecid());
        assertEquals(200.0, line.getProductPrice(), 0.001);
        // Lets one looper turn pass so the next tap opens a fresh popup.
        waitFor(() -> true);
        popup(a, R.id.tv_add_car).findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject row = result(Harness.server().call("api/jsonapi/carlist", "id", "1")).get(0).getAsJsonObject();
        assertEquals(3, row.get("productid").getAsInt());
        assertEquals(0, row.get("specid").getAsInt());
    }

    @Test
    public void emptyListsAndMissingProduct() {
        Harness.reset();
        ProductActivity list = products("3");
        EditText search = list.findViewById(R.id.et_search);
        search.setText("没有这个");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search result, a product with no comments, and an unknown productId (99) each
        // have their own empty or error message.
        waitFor(() -> texts(list).contains("暂无数据"));
        AllCommentActivity comments = start(new Intent(RuntimeEnvironment.getApplication(), AllCommentActivity.class).putExtra("iid", 3));
        waitFor(() -> texts(comments).contains("暂无数据"));
        start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", 99));
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity home() {
        // setup() runs create through resume. The wait ends once the home page shows the seeded
        // notice and article text from the server.
        final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> texts(a).contains("平台上线公告") && texts(a).contains("垃圾分类小知识"));
        return a;
    }

    /** The 大地资源 list with ten more products (商品5..商品14) seeded, so it has a second page. */
    private static ProductActivity productsWithTenMore() {
        for (int k = 5; k <= 14; k++) {
            // Type '3' puts them in the 大地资源 list. The empty imgs makes them show the placeholder
            // image, and count 3 gives 剩余: 3.
            rows("products").add(json("{id:" + k + ",name:'商品" + k + "',type:'3',unit:'',costprice:10,discountprice:0,count:3,paycount:1,imgs:[],detailimgs:[],isSpec:0}"));
        }
        return products("3");
    }

    private static ProductActivity products(String type) {
        return start(new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("type", type));
    }

    private static ProductDetailActivity detail(int id) {
        ProductDetailActivity a = start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", id));
        // Waits until the product name is filled in and no dialog is still showing, so the caller
        // acts on a loaded screen.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_product_name)).getText().length() > 0
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return a;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent i) {
        try {
            // The intent's component names the activity class. A missing class fails the test as
            // an AssertionError.
            return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A click on a ButterKnife-bound view; the looper turn that lets the next click through follows. */
    private static void tap(View v) {
        v.performClick();
        waitFor(() -> true);
    }

    private static View popup(Activity a, int button) {
        tap(a.findViewById(button));
        // The popup is read back as the application's latest PopupWindow.
        waitFor(() -> popupWindow() != null && popupWindow().isShowing());
        return popupWindow().getContentView();
    }

    /** One value per spec group, each answered by selectSpec before the next tap. */
    private static void chooseBlackM(View pop) {
        TextView price = pop.findViewById(R.id.tv_goods_price);
        clickText(pop, "黑色");
        // After the colour alone the price stays ￥0.00. The complete black/M choice gives ￥69.0.
        waitFor(() -> "￥0.00".equals(price.getText().toString()));
        clickText(pop, "M");
        waitFor(() -> "￥69.0".equals(price.getText().toString()));
    }

    private static boolean placeholder(ImageView v) {
        // Compares the resource id the drawable was created from with R.mipmap.app_logo.
        return shadowOf(v.getDrawable()).getCreatedFromResId() == R.mipmap.app_logo;
    }

    /** Taps a project and donates the count through the dialog's field and 确定. */
    private static void donate(RecyclerView rv, int row, String count) {
        // Tapping a row opens an AlertDialog whose custom view is the count field.
        tap(rv.getChildAt(row));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(d).getView()).setText(count);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static PopupWindow popupWindow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The page the screen's web view loads, as the server serves it. */
    private static String page(Activity web) {
        return Harness.get(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static Intent started(Activity a, Class<?> screen) {
        Intent i = next(a);
        // getNextStartedActivity removes the intent it returns, so successive calls check started
        // screens in order. A null intent fails here with a NullPointerException.
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static List<String> texts(Activity a) {
        return Harness.texts(a.getWindow().getDecorView());
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> c) {
        Harness.waitFor(() -> {
            // Each poll first runs main-looper tasks due within the next 100 ms, so posted and
            // delayed work gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return c.call();
        });
    }

    private static BaseQuickAdapter<?, ?> adapter(View rv) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) rv).getAdapter();
    }

    private static ViewPager pager(Activity a) {
        // The banner's first child is its ViewPager.
        return (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
    }

    private static void clickBanner(Activity a, int position) {
        ViewPager pager = pager(a);
        // Jumps without animation, then clicks the child whose left edge lies at the pager's
        // scroll offset, which is the page on screen. The pager's other children are off-screen
        // neighbours.
        pager.setCurrentItem(position, false);
        waitFor(() -> true);
        for (int k = 0; k < pager.getChildCount(); k++) {
            if (pager.getChildAt(k).getLeft() == pager.getScrollX()) {
                pager.getChildAt(k).performClick();
            }
        }
        waitFor(() -> true);
    }

    /** Clicks the clickable view holding the text (a list row, a tag, a marquee line). */
    private static void clickText(View root, String text) {
        // Waits until the text appears, since lists fill in asynchronously.
        waitFor(() -> Harness.find(root, text) != null);
        View v = Harness.find(root, text);
        // Climbs from the text view to the nearest ancestor with a click listener, such as a row,
        // a tag or a marquee line.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        waitFor(() -> true);
    }

    /** A table of the server replacement's in-memory state, for rows the seed lacks. */
    private static JsonArray rows(String table) {
        return Harness.db().getAsJsonArray(table);
    }

    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    private static JsonArray result(String body) {
        return json(body).getAsJsonArray("result");
    }

    @Test
    public void homeArticlePageFailsThenLoads() {
        Harness.reset();
        for (int k = 3; k <= 12; k++) {
            rows("articles").add(json("{id:" + k + ",img:'',title:'文章" + k + "'}"));
        }
        MainActivity a = home();
        SmartRefreshLayout refresh = a.findViewById(R.id.refresh_layout);
        // With the server down, load-more must return the layout to RefreshState.None and leave no
        // dialog showing. Once the server is back, a second load-more brings 文章12.
        Harness.server().setDown(true);
        waitFor(refresh::autoLoadMore);
        waitFor(() -> refresh.getState() == RefreshState.None);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        Harness.server().setDown(false);
        waitFor(refresh::autoLoadMore);
        waitFor(() -> texts(a).contains("文章12"));
    }

    @Test
    public void leaveHomeBeforeItsRequestsFail() {
        Harness.reset();
        Harness.server().setDown(true);
        // The home screen is destroyed while its first requests are still failing. The test passes
        // if their late responses throw nothing.
        Robolectric.buildActivity(MainActivity.class).create().start().destroy();
        // the failed index and article responses reach a detached fragment
        Harness.settle(1500);
    }

    @Test
    public void buyOrCartBeforeTheProductLoads() {
        Harness.reset();
        Harness.login();
        // With the product unloaded, buy and add-to-cart open no popup. After recovery and a pull
        // to refresh, buy-now opens it.
        Harness.server().setDown(true);
        ProductDetailActivity a = start(new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", 2));
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        tap(a.findViewById(R.id.tv_buy));
        tap(a.findViewById(R.id.tv_add_car));
        assertNull(popupWindow());
        Harness.server().setDown(false);
        Harness.pull(a.findViewById(R.id.swipe_refresh));
        waitFor(() -> texts(a).contains("纯棉T恤"));
        assertTrue(popup(a, R.id.tv_buy).isShown());
    }

    @Test
    public void productListLoadMoreKeepsItsQueryAndRetries() {
        Harness.reset();
        ProductActivity a = productsWithTenMore();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        waitFor(() -> adapter(rv).getData().size() == 10);
        ((EditText) a.findViewById(R.id.et_search)).setText("商品5");
        Harness.server().setDown(true);
        rv.scrollToPosition(10);
        waitFor(() -> texts(a).contains("加载失败，请点我重试"));
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.swipe_refresh)).isRefreshing());
        Harness.server().setDown(false);
        // After a retry the list reaches the full 11 rows, so load-more kept the unfiltered query
        // it was loaded with and ignored the unsubmitted text.
        clickText(rv, "加载失败，请点我重试");
        waitFor(() -> adapter(rv).getData().size() == 11 && texts(a).contains("没有更多数据"));
    }
}
