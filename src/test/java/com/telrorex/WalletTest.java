/*
 * Robolectric tests of the money screens: balance and jinbao ledgers, withdrawal, recharge, the
 * change wallet, daily check-in and sharing. Each test that needs a user calls start() first to
 * reset the Harness and log in, then changes server state directly through server().call. It opens
 * activities with open(), acts through click, type and preset, and asserts on visible texts,
 * toasts and dialogs. It also reads the server's own figures back through money() to confirm the
 * side effects. Every opened activity is kept in the shared OPENED list and destroyed after each
 * test.
 */
package com.telrorex;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrorex.shopping.R;
import com.telrorex.event.InfoEnent;
import com.telrorex.ui.MainActivity;
import com.telrorex.ui.account.MoneyDetailActivity;
import com.telrorex.ui.bottom.PersonFragment;
import com.telrorex.ui.account.MoneyListActivity;
import com.telrorex.ui.account.RechargeActivity;
import com.telrorex.ui.account.TakeCashActivity;
import com.telrorex.ui.login.LoginActivity;
import com.telrorex.ui.newui.ActiveActivity;
import com.telrorex.ui.newui.CheckInActivity;
import com.telrorex.ui.newui.LingQianDetailActivity;
import com.telrorex.ui.newui.WalletActivity;

import com.weilu.pay.api.RxWxPay;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.telrorex.Harness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Static so closeScreens can reach it; it holds every controller that open() created during
     * the current test and is emptied after each test.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @After
    public void closeScreens() {
        // Destroying each screen keeps activities from one test from staying alive into the next.
        for (ActivityController<?> c : OPENED) {
            c.destroy();
        }
        OPENED.clear();
    }

    @Test
    public void viewBalanceLedger() {
        start();
        // Eleven withdrawals of 1 to 11 total 66, so the starting balance of 100 drops to 34, the
        // "34.00" awaited below; the newest entry is "-11.0".
        for (int k = 1; k <= 11; k++) {
            server().call("api/jsonapi/takecash", "userid", "1", "name", "张三", "account", "a@b.c", "money", "" + k, "method", "1");
        }
        MoneyListActivity a = open(MoneyListActivity.class, new Intent().putExtra("type", 1));
        waitText(a, "34.00");
        assertTrue(texts(a).containsAll(Arrays.asList("我的余额", "剩余余额", "元", "提现", "[支付宝]", "-11.0")));
        RecyclerView rv = a.findViewById(R.id.rv_list);
        assertEquals(11, rv.getAdapter().getItemCount());
        // Scrolling to index 10, the last loaded item, should load more rows; the test waits for a
        // twelfth item and for the oldest withdrawal, "-1.0", to be on screen.
        rv.scrollToPosition(10);
        Harness.waitFor(() -> rv.getAdapter().getItemCount() == 12 && texts(a).contains("-1.0"));
    }

    @Test
    public void viewJinbaoLedger() {
        start();
        // One share adds one jinbao to the starting 20, giving the "21.00" awaited below.
        server().call("api/jsonapi/share", "id", "1");
        MoneyListActivity a = open(MoneyListActivity.class, new Intent().putExtra("type", 2));
        waitText(a, "21.00");
        assertTrue(texts(a).containsAll(Arrays.asList("我的金宝", "剩余金宝", "金", "分享奖励", "[分享]", "1")));
    }

    @Test
    public void withdrawBalance() {
        start();
        TakeCashActivity a = open(TakeCashActivity.class, new Intent());
        // "100.0" is the starting balance; waiting for it means the form has finished loading.
        waitText(a, "100.0");
        type(a, R.id.et_account_name, "张三");
        type(a, R.id.et_account, "zs@alipay.example");
        type(a, R.id.et_amount, "30");
        click(a, R.id.tv_take_cash);
        // A successful submission closes the screen, so the toast is checked only once finishing
        // has begun.
        Harness.waitFor(a::isFinishing);
        assertEquals("提现成功,等待审核", ShadowToast.getTextOfLatestToast());
        // 100 minus the 30 withdrawn leaves 70 on the server.
        assertEquals(70.0, money().get("money").getAsDouble(), 0.001);
        // A second form opens with the name and account of the previous withdrawal already filled
        // in.
        TakeCashActivity b = open(TakeCashActivity.class, new Intent());
        assertEquals("张三", text(b, R.id.et_account_name));
        assertEquals("zs@alipay.example", text(b, R.id.et_account));
    }

    @Test
    public void rechargeAnswersUnpaid() {
        start();
        RechargeActivity a = open(RechargeActivity.class, new Intent());
        waitText(a, "100.0");
        // The third preset amount; completing payment later raises the balance from 100 to 150, so
        // this preset is worth 50.
        preset(a, 2);
        click(a, R.id.tv_recharge);
        Harness.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100.0, money().get("money").getAsDouble(), 0.001);
        // completePayment settles the pending payment on the server side and reports whether one
        // was pending; only then is the 50 credited.
        assertTrue(server().completePayment(null));
        assertEquals(150.0, money().get("money").getAsDouble(), 0.001);
    }

    @Test
    public void viewMoneyEntry() {
        start();
        server().call("api/jsonapi/share", "id", "1");
        // Creates a default address and takes its id from result.id, so the order below can spend
        // 3 jinbao.
        String ad = json("api/jsonapi/addaddress", "userid", "1", "name", "张三", "phone", "13900000000", "city", "北京市", "detail", "长安街1号",
                "isDefault", "1").getAsJsonObject("result").get("id").getAsString();
        server().call("api/jsonapi/createorder", "userid", "1", "addressid", ad, "orderlist", "[{\"productid\":1,\"count\":1,\"jinbao\":3}]");
        MoneyListActivity list = open(MoneyListActivity.class, new Intent().putExtra("type", 2));
        waitText(list, "订单抵扣");
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Rows are listed newest first: the order deduction of 3 comes before the share reward of
        // 1.
        String[][] entries = {{"订单抵扣", "[购物]", "-3"}, {"分享奖励", "[分享]", "1"}};
        for (int k = 0; k < entries.length; k++) {
            // Robolectric records a started activity without launching it, so the detail screen is
            // opened by hand from the recorded intent.
            rv.findViewHolderForAdapterPosition(k).itemView.performClick();
            MoneyDetailActivity d = open(MoneyDetailActivity.class, shadowOf(list).getNextStartedActivity());
            waitText(d, entries[k][0]);
            assertEquals(Arrays.asList(entries[k]), Arrays.asList(text(d, R.id.tv_title), text(d, R.id.tv_method), text(d, R.id.tv_money)));
        }
    }

    @Test
    public void viewChangeWallet() {
        start();
        // via clicks the wallet entry and opens whatever activity that click started; the cast
        // also checks that it is a WalletActivity.
        WalletActivity a = (WalletActivity) via(open(ActiveActivity.class, new Intent()), R.id.tv_wallet);
        waitText(a, "1小时");
        // The five figures come from the freshly reset account, before any change is taken.
        assertEquals(Arrays.asList("5.0", "5.0", "0.5", "0.0", "0.5"), Arrays.asList(text(a, R.id.tv_lingqin), text(a, R.id.tv_leiji_money),
                text(a, R.id.tv_zuori_money), text(a, R.id.tv_leiji_ti_xianmoney), text(a, R.id.tv_leiji_dismiss_money)));
        // TakeDibs takes the 5.0 of change on the server; clicking tv_dismiss_time makes the
        // screen reload and move 5.0 into tv_leiji_ti_xianmoney.
        server().call("api/jsonapi/TakeDibs", "id", "1");
        click(a, R.id.tv_dismiss_time);
        Harness.waitFor(() -> "5.0".equals(text(a, R.id.tv_leiji_ti_xianmoney)) && "0.0".equals(text(a, R.id.tv_lingqin)));
    }

    @Test
    public void withdrawChangeWallet() {
        start();
        WalletActivity a = (WalletActivity) via(open(ActiveActivity.class, new Intent()), R.id.tv_wallet);
        waitText(a, "1小时");
        click(a, R.id.tv_ti_xian);
        Harness.waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()) && "0.0".equals(text(a, R.id.tv_lingqin)));
        assertEquals("5.0", text(a, R.id.tv_leiji_ti_xianmoney));
        // The 5.0 of change is moved into the main balance: 100 + 5 = 105.
        assertEquals(105.0, money().get("money").getAsDouble(), 0.001);
    }

    @Test
    public void viewChangeHistory() {
        start();
        server().call("api/jsonapi/TakeDibs", "id", "1");
        Activity a = via(open(WalletActivity.class, new Intent()), R.id.tv_lingqian_detail);
        waitText(a, "零钱提现");
        // "-5.00" is the change taken by the TakeDibs call above.
        assertTrue(texts(a).containsAll(Arrays.asList("零钱明细", "-", "-5.00")));
    }

    @Test
    public void checkInForTheDay() {
        start();
        Activity a = via(open(ActiveActivity.class, new Intent()), R.id.tv_check_in);
        // A fixed settle lets the calendar draw before today's mark is checked.
        Harness.settle(300);
        assertEquals(View.GONE, todayMark(a));
        click(a, R.id.tv_check_in);
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("签到成功,获得1个金宝", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("已签到", text(a, R.id.tv_check_in));
        assertTrue(!a.findViewById(R.id.tv_check_in).isEnabled());
        assertEquals(View.VISIBLE, todayMark(a));
        // One check-in adds one jinbao to the starting 20.
        assertEquals(21, money().get("jinbao").getAsInt());
        // A new CheckInActivity loads the month from the server, so a visible mark here shows that
        // the check-in was stored.
        CheckInActivity b = open(CheckInActivity.class, new Intent());
        Harness.waitFor(() -> todayMark(b) == View.VISIBLE);
    }

    @Test
    public void shareTheAppForJinbao() {
        start();
        MainActivity m = open(MainActivity.class, new Intent());
        TabLayout tabs = m.findViewById(R.id.bottom_tab_layout);
        tabs.getTabAt(3).select();
        Harness.settle(300);
        RecyclerView rv = person(m).getView().findViewById(R.id.rv_list);
        // findViewHolderForAdapterPosition returns null for positions not laid out, so item 8 is
        // scrolled into view first.
        rv.scrollToPosition(8);
        Harness.settle(50);
        rv.findViewHolderForAdapterPosition(8).itemView.performClick();
        Harness.waitFor(() -> "金宝加1".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("微信分享成功"));
        assertEquals(21, money().get("jinbao").getAsInt());
    }

    @Test
    public void aFailedLedgerPageIsAskedAgain() {
        start();
        // Eleven withdrawals and eleven seeded change rows give each list more rows than its first
        // load of 11 shows.
        for (int k = 1; k <= 11; k++) {
            server().call("api/jsonapi/takecash", "userid", "1", "name", "张三", "account", "a@b.c", "money", "1", "method", "1");
        }
        Harness.seedRows("dibs", 11, "{userid:'1',title:'零钱收入',time:'2024-01-01',money:'+1.00'}");
        Activity[] screens = {open(MoneyListActivity.class, new Intent().putExtra("type", 1)), open(LingQianDetailActivity.class, new Intent())};
        for (Activity a : screens) {
            RecyclerView rv = a.findViewById(R.id.rv_list);
            Harness.waitFor(() -> rv.getAdapter().getItemCount() == 11);
            // The next page request is made to fail and then be asked again; the list must still
            // reach 12 items afterwards.
            Harness.failNextPageThenRetry(rv);
            Harness.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        }
    }

    @Test
    public void checkInAfterTheMonthFailedToLoad() {
        start();
        // With the server down, the month fails to load and an error toast appears; check-in must
        // still work once the server is back.
        server().setDown(true);
        CheckInActivity a = open(CheckInActivity.class, new Intent());
        Harness.waitFor(() -> "服务器异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        server().setDown(false);
        click(a, R.id.tv_check_in);
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(View.VISIBLE, todayMark(a));
        assertEquals("已签到", text(a, R.id.tv_check_in));
    }

    @Test
    public void formsRefuseEmptyFields() {
        start();
        TakeCashActivity t = open(TakeCashActivity.class, new Intent());
        click(t, R.id.tv_take_cash);
        assertEquals("请输入账号姓名", ShadowToast.getTextOfLatestToast());
        RechargeActivity r = open(RechargeActivity.class, new Intent());
        // Clicking the same preset twice leaves no amount chosen, as the refusal toast below
        // confirms.
        preset(r, 0);
        preset(r, 0);
        click(r, R.id.tv_recharge);
        assertEquals("请选择或者输入充值金额", ShadowToast.getTextOfLatestToast());
        // Neither form submitted anything: the withdrawal screen stays open and no payment is
        // pending.
        assertTrue(!t.isFinishing() && !server().completePayment(null));
    }

    @Test
    public void rechargeTypedAmountReplacesPresetAndPaysByWechat() {
        start();
        RechargeActivity a = open(RechargeActivity.class, new Intent());
        // A typed amount replaces the chosen preset, and the preset items are then disabled.
        preset(a, 0);
        type(a, R.id.et_amount, "35");
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        Harness.settle(50);
        assertTrue(!rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_item).isEnabled());
        click(a, R.id.cb_weixin);
        // Makes the next WeChat payment report as paid, so the app shows "支付成功".
        RxWxPay.setNextResultPaid(true);
        click(a, R.id.tv_recharge);
        Harness.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server().completePayment(null));
        // The newest ledger row records WeChat as the method and the typed 35.0 as the amount.
        JsonObject row = json("api/jsonapi/moneylist", "id", "1", "iid", "1").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("微信 35.0", row.get("method").getAsString() + " " + row.get("money").getAsString());
    }

    @Test
    public void serverRefusalsAreShown() {
        start();
        TakeCashActivity t = open(TakeCashActivity.class, new Intent());
        type(t, R.id.et_account_name, "张三");
        type(t, R.id.et_account, "zs");
        // 500 exceeds the balance of 100, so the server refuses it and the form stays open.
        type(t, R.id.et_amount, "500");
        click(t, R.id.tv_take_cash);
        Harness.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!t.isFinishing());
        // With the change already taken, the wallet's withdraw button finds nothing to withdraw.
        server().call("api/jsonapi/TakeDibs", "id", "1");
        WalletActivity w = open(WalletActivity.class, new Intent());
        click(w, R.id.tv_ti_xian);
        Harness.waitFor(() -> "暂无可提现的零钱".equals(ShadowToast.getTextOfLatestToast()));
        server().call("api/jsonapi/SignIn", "id", "1");
        CheckInActivity c = open(CheckInActivity.class, new Intent());
        Harness.waitFor(() -> todayMark(c) == View.VISIBLE);
        click(c, R.id.tv_check_in);
        Harness.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("今天已经签到过了", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Only the direct server calls moved anything: TakeDibs gives 100 + 5 = 105, and SignIn
        // gives 20 + 1 = 21 jinbao.
        assertEquals(105.0, money().get("money").getAsDouble(), 0.001);
        assertEquals(21, money().get("jinbao").getAsInt());
    }

    @Test
    public void shareCancelOrFailureEarnsNothing() {
        start();
        MainActivity m = open(MainActivity.class, new Intent());
        ((TabLayout) m.findViewById(R.id.bottom_tab_layout)).getTabAt(3).select();
        Harness.settle(300);
        // Per the toasts, code 2 means cancel and code 3 means failure; neither changes the
        // jinbao, which stays at 20.
        EventBus.getDefault().post(new InfoEnent("QQ", 2));
        assertEquals("QQ分享取消", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new InfoEnent("微信", 3));
        assertEquals("微信分享失败", ShadowToast.getTextOfLatestToast());
        Harness.settle(300);
        assertEquals(20, money().get("jinbao").getAsInt());
    }

    @Test
    public void walletAndCheckInAskForLogin() {
        // Reset without login, so both entries must send the user to LoginActivity.
        Harness.reset();
        ActiveActivity a = open(ActiveActivity.class, new Intent());
        for (int id : new int[]{R.id.tv_wallet, R.id.tv_check_in}) {
            click(a, id);
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static void start() {
        Harness.reset();
        Harness.login();
    }

    /**
     * Returns the opened target screen; an unknown class name fails the test as an AssertionError.
     */
    private static Activity via(Activity from, int id) {
        click(from, id);
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the preset item at the given position in the amount list, which must already be laid
     * out.
     */
    private static void preset(Activity a, int position) {
        ((RecyclerView) a.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView.performClick();
        Harness.settle(50);
    }

    /**
     * Returns the visibility of the check-in mark in today's calendar cell, or -1 if no cell shows
     * today's day number.
     */
    private static int todayMark(Activity a) {
        String day = "" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        return find(a.findViewById(R.id.calendar_view), day);
    }

    /**
     * Depth-first search: the first tv_day_of_month whose text equals the day gives the mark in
     * the same parent; -1 cannot be confused with View.VISIBLE (0) or View.GONE (8).
     */
    private static int find(View v, String day) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) {
                int r = find(g.getChildAt(k), day);
                if (r >= 0) {
                    return r;
                }
            }
        } else if (v.getId() == R.id.tv_day_of_month && day.equals(((TextView) v).getText().toString())) {
            return ((View) v.getParent()).findViewById(R.id.iv_checkin_already).getVisibility();
        }
        return -1;
    }

    private static PersonFragment person(MainActivity m) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) {
                return (PersonFragment) f;
            }
        }
        // null when no PersonFragment is attached, for example if the person tab has not been
        // selected.
        return null;
    }

    /**
     * The server's current figures for user 1, with fields money and jinbao.
     */
    private static JsonObject money() {
        return json("api/jsonapi/RefreshMoney", "id", "1");
    }

    private static List<String> texts(Activity a) {
        return Harness.texts(a.getWindow().getDecorView());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * The short settle after clicking lets work posted by the click handler run before the caller
     * checks results.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Harness.settle(50);
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // The component is set to the app package so the intent names the activity it opens;
        // setup() runs the activity through create, start and resume.
        ActivityController<T> c2 = Robolectric.buildActivity(c, i.setClassName("com.telrorex.shopping", c.getName())).setup();
        OPENED.add(c2);
        return c2.get();
    }

    private static void waitText(Activity a, String s) {
        // Polls until s is among the texts of the whole window.
        Harness.waitFor(() -> Harness.texts(a.getWindow().getDecorView()).contains(s));
    }

    private static JsonObject json(String path, String... kv) {
        // Parses the server's reply string as a JSON object; a reply that is not an object fails
        // the test.
        return new JsonParser().parse(server().call(path, kv)).getAsJsonObject();
    }
}
