/*
 * Robolectric tests that drive the cart, order form, payment, order list and detail, comment,
 * address and coupon screens against the in-process server that Harness provides. Each test seeds
 * server data through call and its wrappers, starts screens with start, and acts through click and
 * type, which idle the main looper after each step. Harness.waitFor polls until asynchronous loads
 * show up, and results are checked both on screen and by reading the server back. The cart field
 * is the only state shared between steps: settleFromCart sets it so that a later check can see the
 * cart screen refresh.
 */
package com.telrorex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.AddressListEntity;
import com.telrorex.entity.CommitProductEntity;
import com.telrorex.entity.OrderListEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.MainActivity;
import com.telrorex.ui.address.AddNewAddressActivity;
import com.telrorex.ui.address.AddressListActivity;
import com.telrorex.ui.coupons.CouponsActivity;
import com.telrorex.ui.order.CommentProductActivity;
import com.telrorex.ui.order.CommentProductDetailActivity;
import com.telrorex.ui.order.CommitOrderActivity;
import com.telrorex.ui.order.OrderActivity;
import com.telrorex.ui.order.OrderDetailActivity;
import com.telrorex.ui.order.PaidOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Cart screen that settleFromCart opened; submitOrderFromCart uses it afterwards to see the
     * ordered rows disappear.
     */
    private MainActivity cart;

    /**
     * Runs before every test, so each one starts from the state Harness.reset leaves, with the
     * default account logged in.
     */
    @Before
    public void setUp() throws Exception {
        Harness.reset();
        Harness.login();
    }

    @Test
    public void viewMyCart() {
        // Product 1 with count 2 is seeded on the server; its single row must show the name, the
        // unit price and the count, and start unchecked.
        cart("1", "2");
        RecyclerView rv = rows(cartScreen(), R.id.rv_list, 1);
        assertTrue(Harness.texts(rv).containsAll(Arrays.asList("环保帆布袋", "￥29.9", "2")));
        assertFalse(((android.widget.CheckBox) rv.getChildAt(0).findViewById(R.id.cb_goods)).isChecked());
    }

    @Test
    public void selectRowsAndAll() {
        // Two lines: product 1 at 29.9 × 2, and product 4 × 1. Checking only the first row gives 2
        // items and 2 × 29.9 = 59.80. Select-all adds product 4, giving 3 items and 104.80, so
        // that line adds 45.00. A second select-all click unchecks every row, and the count falls
        // to 0.
        cart("1", "2");
        cart("4", "1");
        MainActivity a = cartScreen();
        click(rows(a, R.id.rv_list, 2).getChildAt(0).findViewById(R.id.cb_goods));
        assertEquals("共2件商品", text(a, R.id.tv_goods_count));
        assertEquals("￥ 59.80", text(a, R.id.tv_goods_price));
        click(a.findViewById(R.id.cb_check_all));
        assertEquals("共3件商品", text(a, R.id.tv_goods_count));
        assertEquals("￥ 104.80", text(a, R.id.tv_goods_price));
        click(a.findViewById(R.id.cb_check_all));
        assertEquals("共0件商品", text(a, R.id.tv_goods_count));
    }

    @Test
    public void changeCount() {
        cart("1", "2");
        MainActivity a = cartScreen();
        View row = rows(a, R.id.rv_list, 1).getChildAt(0);
        click(row.findViewById(R.id.cb_goods));
        // The plus button raises the checked row from 2 to 3. The footer count updates at once,
        // and the server entry holds 3 only after the success toast.
        click(row.findViewById(R.id.iv_goods_add));
        assertEquals("共3件商品", text(a, R.id.tv_goods_count));
        waitToast("修改成功");
        assertEquals(3, carts().get(0).getAsJsonObject().get("count").getAsInt());
    }

    @Test
    public void deleteSelectedRows() {
        cart("1", "2");
        cart("4", "1");
        MainActivity a = cartScreen();
        RecyclerView rv = rows(a, R.id.rv_list, 2);
        // The toolbar subtitle switches the footer button from settling to deleting, which the
        // label assertion on the next line confirms.
        click(visible(a.getWindow().getDecorView(), R.id.toolbar_subtitle));
        assertEquals("删除", text(a, R.id.tv_settle_delete));
        click(rv.getChildAt(0).findViewById(R.id.cb_goods));
        click(a.findViewById(R.id.tv_settle_delete));
        waitToast("删除成功");
        assertEquals(1, carts().size());
        // The server keeps one entry, and the list redraws to a single row that shows the other
        // product.
        Harness.waitFor(() -> rv.getChildCount() == 1 && Harness.texts(rv).contains("有机大米"));
    }

    @Test
    public void settleCart() {
        cart("1", "2");
        // Settling a checked row starts the order form with isShopCar set, and the form receives
        // one CommitProductEntity per line with its name and count.
        Intent i = settleFromCart();
        assertEquals(CommitOrderActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(i.getBooleanExtra("isShopCar", false));
        List<?> l = (List<?>) i.getSerializableExtra("commitProductEntityList");
        assertEquals("环保帆布袋", ((CommitProductEntity) l.get(0)).getProductName());
        assertEquals(2, ((CommitProductEntity) l.get(0)).getCount());
    }

    @Test
    public void anotherAccountSeesNoCachedCart() {
        cart("1", "2");
        // Waiting for the row loads the first account's cart on screen before the account is
        // switched.
        rows(cartScreen(), R.id.rv_list, 1);
        loginAs("13900000002");
        // With the server down, the second account's cart must show the service error and stop
        // refreshing with an empty adapter; rows left over from the first account would fail the
        // last check.
        Harness.server().setDown(true);
        MainActivity a = cartScreen();
        waitToast(a.getString(R.string.service_error));
        Harness.waitFor(() -> !((SwipeRefreshLayout) visible(a.getWindow().getDecorView(), R.id.swipe_refresh)).isRefreshing());
        assertTrue(((BaseQuickAdapter<?, ?>) rows(a, R.id.rv_list, 0).getAdapter()).getData().isEmpty());
    }

    @Test
    public void failedDeleteKeepsCartForCheckout() {
        cart("1", "2");
        cart("4", "1");
        MainActivity a = cartScreen();
        RecyclerView rv = rows(a, R.id.rv_list, 2);
        View mode = visible(a.getWindow().getDecorView(), R.id.toolbar_subtitle);
        click(mode);
        click(rv.getChildAt(0).findViewById(R.id.cb_goods));
        // The delete request fails while the server is down. After the error and the dialog are
        // gone, the test leaves delete mode, checks all rows and settles, and the order form must
        // still receive both lines.
        Harness.server().setDown(true);
        click(a.findViewById(R.id.tv_settle_delete));
        waitToast(a.getString(R.string.service_error));
        Harness.server().setDown(false);
        Harness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(mode);
        click(a.findViewById(R.id.cb_check_all));
        click(a.findViewById(R.id.tv_settle_delete));
        assertEquals(2, ((List<?>) next(a).getSerializableExtra("commitProductEntityList")).size());
    }

    @Test
    public void rejectedDeleteLeavesButtonUsable() {
        cart("1", "2");
        cart("4", "1");
        MainActivity a = cartScreen();
        RecyclerView rv = rows(a, R.id.rv_list, 2);
        click(visible(a.getWindow().getDecorView(), R.id.toolbar_subtitle));
        click(rv.getChildAt(0).findViewById(R.id.cb_goods));
        // the row was deleted meanwhile on another device
        call("deletecar", "id", "1", "sid", carts().get(0).getAsJsonObject().get("id").getAsString());
        // Deleting a row that the server no longer has must still end with the button enabled
        // again and the list reloaded to one row.
        click(a.findViewById(R.id.tv_settle_delete));
        Harness.waitFor(() -> a.findViewById(R.id.tv_settle_delete).isEnabled() && rv.getChildCount() == 1);
    }

    @Test
    public void settleAfterCartEmptiedElsewhere() {
        cart("1", "2");
        MainActivity a = cartScreen();
        RecyclerView rv = rows(a, R.id.rv_list, 1);
        click(a.findViewById(R.id.cb_check_all));
        // The only entry is removed on the server after every row was checked. The pull refresh
        // then shows the empty-list text, select-all on the empty list leaves 0 items, and
        // settling shows the nothing-selected toast.
        call("deletecar", "id", "1", "sid", carts().get(0).getAsJsonObject().get("id").getAsString());
        pull(a);
        Harness.waitFor(() -> Harness.texts(rv).contains("暂无数据"));
        click(a.findViewById(R.id.cb_check_all));
        assertEquals("共0件商品", text(a, R.id.tv_goods_count));
        click(a.findViewById(R.id.tv_settle_delete));
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chooseDeliveryAddress() {
        address("张三", "1");
        // Tapping the address area starts the address list with backModel set. Its result, fed
        // back with RESULT_OK, fills in the name, the phone, and an address that joins city and
        // detail.
        CommitOrderActivity a = start(CommitOrderActivity.class, commitIntent());
        click(a.findViewById(R.id.ll_address));
        Intent pick = next(a);
        assertTrue(pick.getBooleanExtra("backModel", false));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, pickAddress(pick));
        assertEquals("姓名: 张三", text(a, R.id.tv_name));
        assertEquals("13900000000", text(a, R.id.tv_phone));
        assertEquals("详细地址: 浙江省杭州市西湖区文三路1号", text(a, R.id.tv_detail_address));
    }

    @Test
    public void chooseCouponForLine() {
        CommitOrderActivity a = start(CommitOrderActivity.class, commitIntent());
        TextView daijin = rows(a, R.id.rv_list, 1).getChildAt(0).findViewById(R.id.tv_daijin);
        // Row 1 of the coupon list is the 10-unit voucher, so the order costs 29.9 + 5.0 shipping
        // − 10 = 24.90 and the discount line shows −10.0.
        chooseCoupon(a, daijin, 1);
        assertEquals("10元代金券", daijin.getText().toString());
        assertEquals("-￥10.0", text(a, R.id.tv_discount_amount));
        assertEquals("￥24.90", text(a, R.id.tv_all_price));
    }

    @Test
    public void spendJinbaoOnLine() throws Exception {
        CommitOrderActivity a = start(CommitOrderActivity.class, commitIntent());
        // Waits until the line knows the user holds 20 jinbao. Typing 3 then takes 3 off:
        // tv_total_price shows 29.9 − 3 = 26.90, and tv_all_price adds the 5.0 shipping for 31.90.
        EditText et = jinbaoField(a, 20, 0);
        type(et, "3");
        assertEquals("-￥3", text(a, R.id.tv_jinbao));
        assertEquals("￥26.90", text(a, R.id.tv_total_price));
        assertEquals("￥31.90", text(a, R.id.tv_all_price));
    }

    @Test
    public void pastedHugeJinbaoIsCut() throws Exception {
        CommitOrderActivity a = start(CommitOrderActivity.class, commitIntent());
        EditText et = jinbaoField(a, 20, 0);
        et.setSelection(et.length());
        // All eleven digits are appended in one edit, as a paste does; the field must end as "1"
        // with a discount of 1, within the line's cap of 5 from commitIntent.
        et.getText().append("12345678901");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", et.getText().toString());
        assertEquals("-￥1", text(a, R.id.tv_jinbao));
    }

    @Test
    public void submitOrderFromCart() throws Exception {
        // The cart holds product 4 × 1, then product 1 × 2. The 5-unit voucher (coupon row 0), 3
        // jinbao and a note all go on the second line of the order form.
        cart("4", "1");
        cart("1", "2");
        address("张三", "1");
        CommitOrderActivity a = start(CommitOrderActivity.class, settleFromCart());
        click(a.findViewById(R.id.ll_address));
        Intent pick = next(a);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, pickAddress(pick));
        chooseCoupon(a, rows(a, R.id.rv_list, 2).getChildAt(1).findViewById(R.id.tv_daijin), 0);
        type(jinbaoField(a, 20, 1), "3");
        type(rows(a, R.id.rv_list, 2).getChildAt(1).findViewById(R.id.et_note), "周末送");
        click(a.findViewById(R.id.tv_commit_order));
        Harness.waitFor(a::isFinishing);
        Intent paid = next(a);
        assertEquals(PaidOrderActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals(2, paid.getIntExtra("fromType", 0));
        // Expected total: 45.0 + 2 × 29.9 + 5.0 shipping − 5.0 voucher − 3 jinbao = 101.8.
        assertEquals(45.0 + 2 * 29.9 + 5.0 - 5.0 - 3, Double.parseDouble(paid.getStringExtra("allPrice")), 0.001);
        // Each line becomes its own order under tab "0". The first one listed is the product 1
        // line, carries the memo, jinbao and voucher, and shares the order number sent to the
        // payment screen.
        JsonArray placed = orders("0");
        assertEquals(2, placed.size());
        JsonObject o = placed.get(0).getAsJsonObject();
        assertEquals(paid.getStringExtra("orderid"), o.get("orderid").getAsString());
        assertEquals(1, o.get("productid").getAsInt());
        assertEquals("周末送", o.get("memo").getAsString());
        assertEquals(3, o.get("jinbao").getAsInt());
        assertEquals("5元代金券", o.get("discard").getAsString());
        assertEquals(0, carts().size());
        // Besides the emptied server cart, the cart screen kept from settleFromCart must drop to
        // zero items and stop showing the product.
        Harness.waitFor(() -> "共0件商品".equals(text(cart, R.id.tv_goods_count)) && !Harness.texts(cart.getWindow().getDecorView()).contains("环保帆布袋"));
    }

    @Test
    public void payFromBalance() {
        order(1);
        PaidOrderActivity a = start(PaidOrderActivity.class, payIntent());
        // The balance line must first show the user's 100.0 before the balance box is checked.
        Harness.waitFor(() -> "100.0元".equals(text(a, R.id.tv_use_yue)));
        click(a.findViewById(R.id.cb_balance));
        click(a.findViewById(R.id.tv_sure_paid));
        Harness.waitFor(a::isFinishing);
        assertEquals(2, next(a).getIntExtra("currentId", 0));
        assertEquals(1, orders("2").size());
        // Paying the 34.9 order from a balance of 100 leaves 100 − 34.9 = 65.1. The order moves to
        // tab 2, and the screen finishes by opening that tab.
        assertEquals(65.1, call("RefreshMoney", "id", "1").get("money").getAsDouble(), 0.001);
    }

    @Test
    public void payWithAlipayAndWechat() {
        order(1);
        PaidOrderActivity a = start(PaidOrderActivity.class, payIntent());
        // Both the default method and the WeChat box end with the unfinished-payment toast.
        // ShadowToast.reset between the two attempts makes the second waitToast need a new toast
        // instead of passing on the first one.
        click(a.findViewById(R.id.tv_sure_paid));
        waitToast("支付未完成");
        ShadowToast.reset();
        click(a.findViewById(R.id.cb_weixin));
        click(a.findViewById(R.id.tv_sure_paid));
        waitToast("支付未完成");
        assertEquals(1, orders("1").size());
        // The order stays unpaid in tab 1, and the back key finishes the screen and opens the
        // order list on tab 1.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        assertEquals(1, next(a).getIntExtra("currentId", 0));
    }

    @Test
    public void ordersByState() {
        order(1);
        order(2);
        // One unpaid and one paid order: tab 1 shows the unpaid row with its cancel and pay
        // buttons, tab 2 the paid one, and tab 0 lists both.
        OrderActivity a = start(OrderActivity.class, new Intent().putExtra("currentId", 1));
        TabLayout tabs = a.findViewById(R.id.tl_order);
        assertEquals("已完成", tabs.getTabAt(5).getText().toString());
        assertTrue(Harness.texts(tab(a, 1, 1)).containsAll(Arrays.asList("待付款", "取消订单", "付款")));
        tabs.getTabAt(2).select();
        assertTrue(Harness.texts(tab(a, 2, 1)).contains("待发货"));
        tabs.getTabAt(0).select();
        Harness.waitFor(() -> tab(a, 0, 2).getChildCount() == 2);
    }

    @Test
    public void orderDetail() {
        // A paid order with 2 jinbao, coupon id 1 (the 5-unit voucher) and a note. Its price is
        // 29.9 + 5.0 − 5.0 − 2 = 27.90, and it shows as waiting for shipment until shipOrder runs.
        String id = order(2, "{\"productid\":1,\"count\":1,\"jinbao\":\"2\",\"discardid\":1,\"memo\":\"放门口\"}");
        OrderDetailActivity shipping = start(OrderDetailActivity.class, new Intent().putExtra("id", id));
        Harness.waitFor(() -> "订单状态: 待发货".equals(text(shipping, R.id.tv_order_status)));
        Harness.server().shipOrder(id);
        // A fresh detail screen is needed to see the shipped state, the confirm-receipt button and
        // an express number that starts with SF.
        OrderDetailActivity a = start(OrderDetailActivity.class, new Intent().putExtra("id", id));
        Harness.waitFor(() -> "订单状态: 待收货".equals(text(a, R.id.tv_order_status)));
        List<String> t = Harness.texts(a.getWindow().getDecorView());
        assertTrue(t.containsAll(Arrays.asList("收货人: 张三", "收货地址: 浙江省杭州市西湖区文三路1号", "环保帆布袋", "2", "5元代金券", "放门口",
                "￥27.90", "订单编号: " + id, "确认收货")));
        assertTrue(text(a, R.id.tv_expressnum).startsWith("快递单号:  SF"));
    }

    @Test
    public void failedOrderPageCanBeRetried() {
        // The first screen loads with the server down and only has to stop refreshing; tabList may
        // still be null while the fragment's view is being made.
        Harness.server().setDown(true);
        OrderActivity down = start(OrderActivity.class, new Intent().putExtra("currentId", 1));
        Harness.waitFor(() -> tabList(down, 1) != null && !((SwipeRefreshLayout) tabList(down, 1).getParent()).isRefreshing());
        Harness.server().setDown(false);
        // Eleven lines in one createorder call give eleven unpaid orders. Scrolling to the last
        // row with the server down makes the load-more footer show its retry text, and tapping it
        // once the server is back must leave exactly eleven entries.
        order(1, String.join(",", Collections.nCopies(11, "{\"productid\":1,\"count\":1}")));
        OrderActivity a = start(OrderActivity.class, new Intent().putExtra("currentId", 1));
        RecyclerView rv = tab(a, 1, 1);
        Harness.waitFor(() -> rv.getAdapter().getItemCount() == 11);
        Harness.server().setDown(true);
        rv.scrollToPosition(10);
        Harness.waitFor(() -> Harness.find(rv, "加载失败，请点我重试") != null);
        Harness.server().setDown(false);
        click(Harness.find(rv, "加载失败，请点我重试"));
        Harness.waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 11);
    }

    @Test
    public void failedDetailOffersNoButtons() {
        // When the detail load fails, the loading dialog must be closed. Any bottom button that is
        // still shown gets clicked, so a click that throws on a screen with no loaded order fails
        // the test.
        String id = order(1);
        Harness.server().setDown(true);
        OrderDetailActivity a = start(OrderDetailActivity.class, new Intent().putExtra("id", id));
        waitToast(a.getString(R.string.service_error));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (int b : new int[]{R.id.tv_bottom_order_left, R.id.tv_bottom_order_right}) {
            if (a.findViewById(b).isShown()) {
                click(a.findViewById(b));
            }
        }
    }

    @Test
    public void cancelUnpaidOrder() {
        String id = order(1);
        OrderActivity a = start(OrderActivity.class, new Intent().putExtra("currentId", 1));
        // The left button of an unpaid row cancels the order. Both toasts appear, the server state
        // becomes 7, and the pager returns to tab 0.
        click(tab(a, 1, 1).getChildAt(0).findViewById(R.id.tv_bottom_order_left));
        waitToast("取消成功");
        assertTrue(ShadowToast.showedToast("取消订单"));
        assertEquals(7, orderState(id));
        Harness.waitFor(() -> ((android.support.v4.view.ViewPager) a.findViewById(R.id.vp_order)).getCurrentItem() == 0);
    }

    @Test
    public void confirmReceipt() {
        String id = order(3);
        // A shipped order (state 3) offers confirm receipt on its right button; confirming
        // finishes the screen and sets state 4.
        OrderDetailActivity a = start(OrderDetailActivity.class, new Intent().putExtra("id", id));
        Harness.waitFor(() -> "确认收货".equals(text(a, R.id.tv_bottom_order_right)));
        click(a.findViewById(R.id.tv_bottom_order_right));
        Harness.waitFor(a::isFinishing);
        assertEquals(4, orderState(id));
    }

    @Test
    public void deleteFinishedOrder() {
        // A commented order (state 5) shows delete on its left button. Deleting sets state 6, and
        // orderdetail can still read the order afterwards.
        String id = order(5);
        OrderActivity a = start(OrderActivity.class, new Intent().putExtra("currentId", 5));
        View row = tab(a, 5, 1).getChildAt(0);
        assertEquals("删除订单", ((TextView) row.findViewById(R.id.tv_bottom_order_left)).getText().toString());
        click(row.findViewById(R.id.tv_bottom_order_left));
        waitToast("删除成功");
        assertEquals(6, orderState(id));
    }

    @Test
    public void commentWithRatingTextAndPhoto() throws Exception {
        // A received order (state 4) opens the comment screen both from the detail page and from
        // the list row; only the second screen is filled in.
        String id = order(4);
        OrderDetailActivity d = start(OrderDetailActivity.class, new Intent().putExtra("id", id));
        Harness.waitFor(() -> "去评价".equals(text(d, R.id.tv_bottom_order_right)));
        click(d.findViewById(R.id.tv_bottom_order_right));
        assertEquals("环保帆布袋", text(start(CommentProductActivity.class, next(d)), R.id.tv_product_name));
        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("currentId", 4));
        click(tab(list, 4, 1).getChildAt(0).findViewById(R.id.tv_bottom_order_right));
        CommentProductActivity a = start(CommentProductActivity.class, next(list));
        ((RatingBar) a.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) a.findViewById(R.id.et_detail_content)).setText("质量不错");
        // Tapping the first picture slot opens a dialog. Its album choice starts a picker, whose
        // result is a temporary JPEG written by Harness.picture.
        click(((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.fiv));
        click(dialogText("相册"));
        File f = File.createTempFile("pic", ".jpg");
        Harness.picture(f);
        shadowOf(a).receiveResult(next(a), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        Harness.waitFor(() -> ((RecyclerView) a.findViewById(R.id.recycler)).getChildCount() == 2);
        Harness.previewPhoto(((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.fiv));
        click(a.findViewById(R.id.tv_comment));
        waitToast("发表成功");
        assertTrue(a.isFinishing());
        // The comment id comes from the order detail. The stored comment must hold rating 4, the
        // text and one image, and the order moves to state 5.
        JsonObject c = call("CommentDetail", "iid", "" + call("orderdetail", "id", "1", "sid", id).get("commentid").getAsInt());
        assertEquals(4, c.get("level").getAsInt());
        assertEquals("质量不错", c.get("content").getAsString());
        assertEquals(1, c.getAsJsonArray("imgs").size());
        assertEquals(5, orderState(id));
    }

    @Test
    public void readMyComment() {
        // order(5) stores a comment rated 5. The list row's right button opens its detail screen,
        // which loads that content, the rating, the product name and the count.
        order(5);
        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("currentId", 5));
        click(tab(list, 5, 1).getChildAt(0).findViewById(R.id.tv_bottom_order_right));
        CommentProductDetailActivity a = start(CommentProductDetailActivity.class, next(list));
        Harness.waitFor(() -> "很好".equals(text(a, R.id.et_detail_content)));
        assertEquals(5f, ((RatingBar) a.findViewById(R.id.rating_bar)).getRating(), 0.01);
        assertEquals("环保帆布袋", text(a, R.id.tv_product_name));
        assertEquals("1", text(a, R.id.tv_product_count));
    }

    @Test
    public void listAddresses() {
        // The address added as default is listed first with its radio checked, and the second one
        // is unchecked.
        address("张三", "1");
        address("李四", "0");
        AddressListActivity a = start(AddressListActivity.class, new Intent());
        RecyclerView rv = rows(a, R.id.rv_list, 2);
        assertTrue(Harness.texts(rv).containsAll(Arrays.asList("张三", "李四", "13900000000", "浙江省杭州市西湖区文三路1号")));
        assertTrue(((android.widget.RadioButton) rv.getChildAt(0).findViewById(R.id.rb_item_default)).isChecked());
        assertFalse(((android.widget.RadioButton) rv.getChildAt(1).findViewById(R.id.rb_item_default)).isChecked());
    }

    @Test
    public void addAddress() {
        AddressListActivity list = start(AddressListActivity.class, new Intent());
        // The add button's intent is kept so the list can later receive RESULT_OK for it and
        // reload with the new entry.
        click(list.findViewById(R.id.tv_add_address));
        Intent add = next(list);
        AddNewAddressActivity a = start(AddNewAddressActivity.class, add);
        fillAddress(a, "王五", "13700000000", "文一路2号");
        click(a.findViewById(R.id.ll_select_location));
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText("确定") != null);
        // Confirming the location dialog fills tv_location, and that text is what the server
        // stores as city.
        click(dialogText("确定"));
        assertFalse(text(a, R.id.tv_location).isEmpty());
        click(a.findViewById(R.id.tv_save));
        Harness.waitFor(a::isFinishing);
        JsonObject ad = addresses().get(0).getAsJsonObject();
        assertEquals("王五", ad.get("name").getAsString());
        assertEquals(text(a, R.id.tv_location), ad.get("city").getAsString());
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
        Harness.waitFor(() -> Harness.texts(rows(list, R.id.rv_list, 1)).contains("王五"));
    }

    @Test
    public void editAddress() {
        // Editing prefills the city. After save the name changes in place, and the server still
        // holds a single address.
        address("张三", "1");
        AddressListActivity list = start(AddressListActivity.class, new Intent());
        click(rows(list, R.id.rv_list, 1).getChildAt(0).findViewById(R.id.tv_item_edit));
        AddNewAddressActivity a = start(AddNewAddressActivity.class, next(list));
        assertEquals("浙江省杭州市西湖区", text(a, R.id.tv_location));
        ((EditText) a.findViewById(R.id.et_name)).setText("张三丰");
        click(a.findViewById(R.id.tv_save));
        Harness.waitFor(a::isFinishing);
        assertEquals("张三丰", addresses().get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, addresses().size());
    }

    @Test
    public void setDefaultAddress() {
        // Clicking the second radio unchecks the first at once. After the toast, the server marks
        // the second address "1" and the first "0".
        address("张三", "1");
        String li = address("李四", "0");
        AddressListActivity a = start(AddressListActivity.class, new Intent());
        RecyclerView rv = rows(a, R.id.rv_list, 2);
        click(rv.getChildAt(1).findViewById(R.id.rb_item_default));
        assertFalse(((android.widget.RadioButton) rv.getChildAt(0).findViewById(R.id.rb_item_default)).isChecked());
        waitToast("默认地址设置成功");
        JsonObject ad = addresses().get(1).getAsJsonObject();
        assertEquals(li, ad.get("id").getAsString());
        assertEquals("1", ad.get("isDefault").getAsString());
        assertEquals("0", addresses().get(0).getAsJsonObject().get("isDefault").getAsString());
    }

    @Test
    public void deleteAddress() {
        address("张三", "1");
        address("李四", "0");
        AddressListActivity a = start(AddressListActivity.class, new Intent());
        RecyclerView rv = rows(a, R.id.rv_list, 2);
        // Deleting the first row leaves one server address and one list row, which shows the other
        // name.
        click(rv.getChildAt(0).findViewById(R.id.tv_item_delete));
        waitToast("删除成功");
        Harness.waitFor(() -> rv.getChildCount() == 1 && Harness.texts(rv).contains("李四"));
        assertEquals(1, addresses().size());
    }

    @Test
    public void deleteAnAddressWithoutDefaultFlag() {
        address("张三", "1");
        String li = address("李四", "0");
        // Removes isDefault from the non-default entry in the harness database, so the list and
        // the delete must cope with an address that lacks the field.
        for (com.google.gson.JsonElement e : Harness.db().getAsJsonArray("addresses")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(li)) {
                e.getAsJsonObject().remove("isDefault");
            }
        }
        AddressListActivity a = start(AddressListActivity.class, new Intent());
        RecyclerView rv = rows(a, R.id.rv_list, 2);
        assertFalse(((android.widget.RadioButton) rv.getChildAt(1).findViewById(R.id.rb_item_default)).isChecked());
        click(rv.getChildAt(1).findViewById(R.id.tv_item_delete));
        waitToast("删除成功");
        assertEquals(1, addresses().size());
        assertEquals("张三", addresses().get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void pickAddressForOrder() {
        address("张三", "1");
        // With backModel set, picking returns the chosen address as a serialized
        // AddressListEntity.
        Intent back = pickAddress(new Intent().putExtra("backModel", true));
        assertEquals("张三", ((AddressListEntity) back.getSerializableExtra("addressListEntity")).getName());
    }

    @Test
    public void viewMyCoupons() {
        // Opened with isCheckBox false, the coupon list is titled as the user's own coupons, shows
        // both vouchers with their dates and values, and hides each row's checkbox.
        CouponsActivity a = start(CouponsActivity.class, new Intent().putExtra("isCheckBox", false));
        RecyclerView rv = rows(a, R.id.rv_list, 2);
        assertEquals("我的优惠券", text(a, R.id.toolbar_title));
        assertTrue(Harness.texts(rv).containsAll(Arrays.asList("5元代金券", "获得时间: 2024-01-01", "到期时间: 2099-12-31", "￥5.0", "10元代金券")));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.cb).getVisibility());
    }

    // ---- rules, branches and error paths ----

    @Test
    public void formsRejectMissingInput() {
        // Each form is submitted with something missing, and the latest toast names the missing
        // part: settle and delete with nothing checked, the order form without an address, and the
        // comment without a rating.
        cart("1", "1");
        MainActivity m = cartScreen();
        rows(m, R.id.rv_list, 1);
        click(m.findViewById(R.id.tv_settle_delete));
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        click(visible(m.getWindow().getDecorView(), R.id.toolbar_subtitle));
        click(m.findViewById(R.id.tv_settle_delete));
        assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
        CommitOrderActivity c = start(CommitOrderActivity.class, commitIntent());
        click(c.findViewById(R.id.tv_commit_order));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        OrderListEntity item = new OrderListEntity();
        item.setId(order(4));
        CommentProductActivity cp = start(CommentProductActivity.class, new Intent().putExtra("item", item));
        click(cp.findViewById(R.id.tv_comment));
        assertEquals("请添加宝贝评分", ShadowToast.getTextOfLatestToast());
        AddNewAddressActivity a = start(AddNewAddressActivity.class, new Intent());
        // The address form fields are filled in one per pass, so each save fails on the next empty
        // field in order: name, contact, area, detail.
        String[] msgs = {"姓名不能为空", "联系方式不能为空", "地区不能为空", "详细地址不能为空"};
        for (int k = 0; k < msgs.length; k++) {
            if (k == 1) {
                ((EditText) a.findViewById(R.id.et_name)).setText("王五");
            } else if (k == 2) {
                ((EditText) a.findViewById(R.id.et_contact)).setText("1");
            } else if (k == 3) {
                ((TextView) a.findViewById(R.id.tv_location)).setText("浙江省");
            }
            click(a.findViewById(R.id.tv_save));
            assertEquals(msgs[k], ShadowToast.getTextOfLatestToast());
        }
        // The only stored address is the one order(4) created; none of the failed saves reached
        // the server.
        assertEquals(1, addresses().size());
    }

    @Test
    public void cartCountStopsAtOne() {
        // Minus at count 1 keeps the count at 1 and no toast appears. Harness.settle(300) lets
        // pending work run first, so a toast posted late would still be caught.
        cart("1", "1");
        MainActivity a = cartScreen();
        View row = rows(a, R.id.rv_list, 1).getChildAt(0);
        click(row.findViewById(R.id.iv_goods_minus));
        Harness.settle(300);
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_goods_count)).getText().toString());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jinbaoIsCappedByLineAndByUser() throws Exception {
        // The user holds 2 jinbao and the line allows 5. Typing 9 exceeds the line cap and 3
        // exceeds the user cap; each rejection shows its own toast and empties the field, and 2 is
        // accepted.
        Harness.server().setJinbao(Harness.PHONE, 2);
        CommitOrderActivity a = start(CommitOrderActivity.class, commitIntent());
        EditText et = jinbaoField(a, 2, 0);
        type(et, "9");
        assertEquals("输入的金宝个数不能大于商品使用的最大金宝个数", ShadowToast.getTextOfLatestToast());
        assertEquals("", et.getText().toString());
        type(et, "3");
        assertEquals("输入的金宝个数不能大于用户的最大金宝个数", ShadowToast.getTextOfLatestToast());
        assertEquals("", et.getText().toString());
        type(et, "2");
        assertEquals("-￥2", text(a, R.id.tv_jinbao));
    }

    @Test
    public void lowBalanceCannotBeChosenAndClearedCouponRestoresHint() {
        // With a balance of 10 against the 34.9 order, the balance box is not clickable. The pay
        // screen opened from the list carries s_orderid and starts nothing on back, unlike
        // payIntent with fromType 2.
        Harness.server().setBalance(Harness.PHONE, 10);
        String id = order(1);
        OrderActivity list = start(OrderActivity.class, new Intent().putExtra("currentId", 1));
        click(tab(list, 1, 1).getChildAt(0).findViewById(R.id.tv_bottom_order_right));
        Intent pay = next(list);
        assertEquals(id, pay.getStringExtra("s_orderid"));
        PaidOrderActivity p = start(PaidOrderActivity.class, pay);
        Harness.waitFor(() -> "10.0元".equals(text(p, R.id.tv_use_yue)));
        assertFalse(p.findViewById(R.id.cb_balance).isClickable());
        p.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(p.isFinishing());
        assertEquals(null, next(p));
        CommitOrderActivity a = start(CommitOrderActivity.class, commitIntent());
        TextView daijin = rows(a, R.id.rv_list, 1).getChildAt(0).findViewById(R.id.tv_daijin);
        // Choosing the same voucher twice clears it: the text empties, the hint returns, and the
        // total is back to 29.9 + 5.0 = 34.90.
        chooseCoupon(a, daijin, 0);
        chooseCoupon(a, daijin, 0);
        assertEquals("", daijin.getText().toString());
        assertEquals("请选择代金券", daijin.getHint().toString());
        assertEquals("￥34.90", text(a, R.id.tv_all_price));
    }

    @Test
    public void couponUsedMeanwhileKeepsTheOrderForm() {
        // The voucher chosen here is spent by another order created with discardid 1. Submitting
        // must show the unusable-coupon toast, keep the form open and leave only that other order
        // on the server.
        address("张三", "1");
        CommitOrderActivity a = start(CommitOrderActivity.class, commitIntent());
        chooseCoupon(a, rows(a, R.id.rv_list, 1).getChildAt(0).findViewById(R.id.tv_daijin), 0);
        click(a.findViewById(R.id.ll_address));
        Intent pick = next(a);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, pickAddress(pick));
        order(1, "{\"productid\":4,\"count\":1,\"discardid\":1}");
        click(a.findViewById(R.id.tv_commit_order));
        waitToast("优惠券不可用");
        assertFalse(a.isFinishing());
        assertEquals(1, orders("0").size());
    }

    // ---- helpers ----

    private static JsonObject call(String api, String... kv) {
        // Sends one request under api/jsonapi/ with alternating key and value strings, and parses
        // the reply as a JSON object. Every seeding and reading helper below goes through here.
        return new JsonParser().parse(Harness.server().call("api/jsonapi/" + api, kv)).getAsJsonObject();
    }

    private static void cart(String product, String count) {
        // Adds a cart line for user "1" with the given product and count.
        call("setcar", "userid", "1", "productid", product, "count", count);
    }

    private static JsonArray carts() {
        // The server's cart entries for user "1", read from the reply's result array.
        return call("carlist", "id", "1").getAsJsonArray("result");
    }

    private static JsonArray addresses() {
        return call("addresslist", "id", "1").getAsJsonArray("result");
    }

    private static JsonArray orders(String tab) {
        // Orders of user "1" in the tab whose id the order screen takes as currentId.
        return call("orderlist", "id", "1", "iid", tab).getAsJsonArray("result");
    }

    private static int orderState(String id) {
        // Server state code of one order. The tests observe 4 after confirm, 5 after comment, 6
        // after delete and 7 after cancel.
        return call("orderdetail", "id", "1", "sid", id).get("state").getAsInt();
    }

    private static String address(String name, String isDefault) {
        // Adds an address for user "1" with a fixed phone, city and detail, and returns the id the
        // server assigned.
        return call("addaddress", "userid", "1", "name", name, "phone", "13900000000", "city", "浙江省杭州市西湖区", "detail", "文三路1号",
                "isDefault", isDefault).getAsJsonObject("result").get("id").getAsString();
    }

    /** An order (by default one 环保帆布袋, 34.90 with shipping) brought to the given state through the server. */
    private static String order(int state) {
        return order(state, "{\"productid\":1,\"count\":1}");
    }

    /**
     * Each call also adds a new default address, then creates the order from a list that is not
     * from the cart. Each higher state adds one step: pay with method 3 gives 2, ship gives 3,
     * confirm gives 4, and a comment rated 5 gives 5.
     */
    private static String order(int state, String line) {
        String ad = address("张三", "1");
        call("createorder", "userid", "1", "addressid", ad, "orderlist", "[" + line + "]", "isShopCar", "false");
        // When several unpaid orders exist, index 0 is whichever one the server lists first.
        String id = orders("1").get(0).getAsJsonObject().get("id").getAsString();
        if (state >= 2) {
            call("payorder", "userid", "1", "s_orderid", id, "pay_method", "3");
        }
        if (state >= 3) {
            Harness.server().shipOrder(id);
        }
        if (state >= 4) {
            call("ConfirmOrder", "id", "1", "sid", id);
        }
        if (state >= 5) {
            call("productcomment", "userid", "1", "orderid", id, "level", "5", "content", "很好", "imgs", "");
        }
        return id;
    }

    /** The order form's start as the product page and the cart send it: one 环保帆布袋. */
    private static Intent commitIntent() {
        // Price 29.9, shipping 5.0, a voucher cap of 10, a jinbao cap of 5 and specid −1; the
        // order-form tests derive their totals from these values.
        CommitProductEntity e = new CommitProductEntity();
        e.setProductid(1);
        e.setCount(1);
        e.setProductPrice(29.9);
        e.setExpressprice(5.0);
        e.setDaijin(10);
        e.setJinbao(5);
        e.setSpecid(-1);
        e.setProductName("环保帆布袋");
        ArrayList<CommitProductEntity> l = new ArrayList<>();
        l.add(e);
        return new Intent().putExtra("commitProductEntityList", l).putExtra("isShopCar", false);
    }

    private static Intent payIntent() {
        // Targets the first unpaid order listed. allPrice is fixed at 34.9, the default order's
        // price with shipping, and fromType 2 matches what the order form sends after submitting.
        return new Intent().putExtra("orderid", orders("1").get(0).getAsJsonObject().get("orderid").getAsString())
                .putExtra("allPrice", "34.9").putExtra("fromType", 2);
    }

    private static MainActivity cartScreen() {
        // Builds a new MainActivity and selects bottom tab 2, which holds the cart list and the
        // footer the cart tests read.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.bottom_tab_layout)).getTabAt(2).select();
        return a;
    }

    /** Signs up a second account and logs it in, as the login screen leaves it. */
    private static void loginAs(String phone) {
        // Requests a code, registers with the code the harness server recorded, then stores the
        // credentials, the user info and the logged-in flag through UserHelper, in place of the
        // account setUp logged in.
        call("getcode", "id", phone);
        String data = call("register", "phone", phone, "pwd", "654321", "code", Harness.server().smsCode(phone)).get("result").toString();
        UserHelper.getInstance().saveUserAuth(phone, "654321", true);
        UserHelper.getInstance().saveUserInfo(null, data);
        UserHelper.getInstance().setIsLogined(true);
    }

    /** A pull on the cart's list, as the refresh gesture ends. */
    private static void pull(MainActivity a) {
        Harness.pull((SwipeRefreshLayout) visible(a.getWindow().getDecorView(), R.id.swipe_refresh));
    }

    private Intent settleFromCart() {
        // Waits until every server cart entry has a row, so select-all covers all of them before
        // settling.
        MainActivity a = cart = cartScreen();
        rows(a, R.id.rv_list, carts().size());
        click(a.findViewById(R.id.cb_check_all));
        click(a.findViewById(R.id.tv_settle_delete));
        return next(a);
    }

    private static Intent pickAddress(Intent start) {
        // Starts the address list with the given intent, taps the first row, and returns the
        // RESULT_OK intent it finished with, ready for receiveResult on the calling screen.
        AddressListActivity l = start(AddressListActivity.class, start);
        click(rows(l, R.id.rv_list, 1).getChildAt(0));
        assertTrue(l.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
        return shadowOf(l).getResultIntent();
    }

    private static void chooseCoupon(CommitOrderActivity a, TextView daijin, int row) {
        // Opens the coupon list from the line's voucher view, checks the given row, confirms with
        // the toolbar subtitle, and hands the result back to the order form.
        click(daijin);
        Intent i = next(a);
        CouponsActivity c = start(CouponsActivity.class, i);
        click(rows(c, R.id.rv_list, 2).getChildAt(row).findViewById(R.id.cb));
        click(visible(c.getWindow().getDecorView(), R.id.toolbar_subtitle));
        assertTrue(c.isFinishing());
        shadowOf(a).receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** The jinbao field of the given line, once the user's jinbao (RefreshMoney) has reached the adapter. */
    private static EditText jinbaoField(CommitOrderActivity a, int userJinbao, int row) throws Exception {
        RecyclerView rv = rows(a, R.id.rv_list, row + 1);
        // userMaxJinbao is private, so reflection reads it. Waiting for the given value makes
        // typed amounts be checked against that user cap and not against one held before the reply
        // came.
        Field f = rv.getAdapter().getClass().getDeclaredField("userMaxJinbao");
        f.setAccessible(true);
        Harness.waitFor(() -> f.getInt(rv.getAdapter()) == userJinbao);
        return rv.getChildAt(row).findViewById(R.id.et_jibao);
    }

    private static void fillAddress(Activity a, String name, String phone, String detail) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_contact)).setText(phone);
        ((EditText) a.findViewById(R.id.et_detail_address)).setText(detail);
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        // Runs the activity through setup (create, start, resume, visible) and returns it.
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static Intent next(Activity a) {
        // Pops the next intent started from a, or null if none was started, as
        // lowBalanceCannotBeChosenAndClearedCouponRestoresHint expects.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void click(View v) {
        // Idling the main looper runs work posted by the click, so assertions that follow see its
        // effect.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types at the end of the field, one character at a time, as a keyboard does. */
    private static void type(EditText et, String s) {
        for (char ch : s.toCharArray()) {
            // The cursor moves to the end and the looper idles after each character, so text
            // watchers handle each keystroke on its own, unlike the one-edit append in
            // pastedHugeJinbaoIsCut.
            et.setSelection(et.length());
            et.getText().append(ch);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void waitToast(String s) {
        // Passes only once the latest toast has exactly this text; earlier toasts don't count.
        Harness.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(Activity a, int id) {
        // Reads the shown view outside any list, so tv_goods_count here is the footer total and
        // not a row's count.
        return ((TextView) visible(a.getWindow().getDecorView(), id)).getText().toString();
    }

    private static View dialogText(String s) {
        // First view in the latest dialog whose text Harness.find matches.
        return Harness.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s);
    }

    private static RecyclerView rows(Activity a, int id, int n) {
        // Waits until the shown view with this id is a RecyclerView with at least n laid-out
        // children; with n = 0 it only waits for the list to be shown.
        Harness.waitFor(() -> {
            View rv = visible(a.getWindow().getDecorView(), id);
            return rv instanceof RecyclerView && ((RecyclerView) rv).getChildCount() >= n;
        });
        return (RecyclerView) visible(a.getWindow().getDecorView(), id);
    }

    /** The list of the order tab, once it holds n rows. */
    private static RecyclerView tab(OrderActivity a, int tab, int n) {
        // Re-queries the fragments on every poll, because a tab's fragment and view may be created
        // only after selection.
        Harness.waitFor(() -> {
            RecyclerView rv = tabList(a, tab);
            return rv != null && rv.getChildCount() >= n;
        });
        return tabList(a, tab);
    }

    private static RecyclerView tabList(OrderActivity a, int tab) {
        // Matches fragments by their currentId argument and returns null while the matching
        // fragment has no view yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("currentId") == tab && f.getView() != null) {
                return f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    private static View visible(View root, int id) {
        // Depth-first search that returns the first shown view with the id. It doesn't enter
        // RecyclerViews, so ids repeated inside rows resolve to the view at screen level.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && !(root instanceof RecyclerView) && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = visible(((ViewGroup) root).getChildAt(i), id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}
