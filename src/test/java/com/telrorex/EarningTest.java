/*
 * Robolectric end-to-end tests of the earning screens: the hub, royalty pages, team lists,
 * recycle-car purchase and abandon, the earnings ledger and the agent application, all run against
 * the ShopServer reached through Harness. Each test starts with Harness.reset and usually logs in.
 * It then drives activities by clicking views and idling the main looper, and follows navigation
 * through the intents that activity shadows record. Asynchronous loads are awaited with
 * Harness.waitFor, polling visible text, toast text or adapter counts. Server state is arranged or
 * checked directly with ShopServer.call, so what the screens show can be matched against the
 * server's own records.
 */
package com.telrorex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telrorex.event.InfoEnent;
import com.telrorex.shopping.R;
import com.telrorex.ui.MainActivity;
import com.telrorex.ui.applymerchent.ApplyMerchantActivity;
import com.telrorex.ui.applymerchent.CheckApplyActivity;
import com.telrorex.ui.bottom.PersonFragment;
import com.telrorex.ui.login.LoginActivity;
import com.telrorex.ui.newui.ActiveActivity;
import com.telrorex.ui.newui.BuyRecoveryCarActivity;
import com.telrorex.ui.newui.CustomerActivity;
import com.telrorex.ui.newui.MyRecoveryCarActivity;
import com.telrorex.ui.newui.MyRecoveryCarDetailActivity;
import com.telrorex.ui.newui.RecoveryCarMoneyDetailActivity;
import com.telrorex.ui.newui.RoyaltyActivity;
import com.telrorex.ui.newui.RoyaltyWebViewActivity;
import com.telrorex.ui.newui.TeamActivity;
import com.telrorex.ui.newui.TeamMemberActivity;
import com.weilu.pay.api.RxWxPay;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EarningTest {

    /**
     * Codes of InfoEnent events received on the default EventBus while this test instance is
     * registered; shareFromAnEarningPage polls this list from a waitFor.
     */
    private final List<Integer> shares = new ArrayList<>();

    @Subscribe
    public void onShare(InfoEnent e) {
        shares.add(e.getCode());
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup takes the activity through create, start and resume, so its views exist and its
        // first requests have been sent before the test touches it.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> c, String... extras) {
        Intent intent = new Intent();
        // Extras are read as key/value pairs; the k + 1 bound drops an unpaired trailing key, so
        // three strings give one extra.
        for (int k = 0; k + 1 < extras.length; k += 2) {
            intent.putExtra(extras[k], extras[k + 1]);
        }
        return start(c, intent);
    }

    private static List<String> texts(Activity a) {
        return Harness.texts(a.getWindow().getDecorView());
    }

    private static void click(Activity a, int id) {
        // Idling before the click lets pending posts such as arriving list data finish; idling
        // after it runs whatever the click posted.
        ShadowLooper.idleMainLooper();
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the started screens and give null once none remain.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits until the activity opens another screen (tiles act only once their list has loaded). */
    private static Intent clickUntilStarted(Activity a, int id) {
        // A one-element array lets the lambda hand back the intent it found, because captured
        // locals must be effectively final.
        Intent[] out = new Intent[1];
        // Each poll clicks again, since a click made before the tile's list has loaded starts
        // nothing.
        Harness.waitFor(() -> {
            click(a, id);
            return (out[0] = next(a)) != null;
        });
        return out[0];
    }

    /** Registers a user referred by the given user id, the way RegisterActivity does. */
    private static String register(String phone, String referrer) {
        ShopServer s = Harness.server();
        // Requesting a code makes the server hold an SMS code for the phone, which smsCode then
        // reads back for the register call.
        s.call("api/jsonapi/getcode", "id", phone);
        String r = s.call("api/jsonapi/register", "phone", phone, "pwd", "1", "code", s.smsCode(phone), "referrer", referrer);
        // The leading greedy .* makes this keep the digits of the last "id":"n" in the response,
        // e.g. {"id":"5"} gives "5"; with no match the whole response comes back unchanged.
        return r.replaceAll(".*\"id\":\"(\\d+)\".*", "$1");
    }

    @Test
    public void openTheEarnMoneyHub() {
        Harness.reset();
        ActiveActivity a = start(ActiveActivity.class);
        // The hub's labels are all present right after setup, without any login.
        assertTrue(texts(a).containsAll(Arrays.asList("赚取财富", "签到", "我的钱包", "我的团队", "我的回收车",
                "旧衣回收分成", "推荐分成", "活动说明", "客服解答")));
    }

    @Test
    public void readAnEarningWebPage() {
        Harness.reset();
        ActiveActivity a = start(ActiveActivity.class);
        // The tile only starts the web screen once its list has loaded, hence the repeated click.
        Intent i = clickUntilStarted(a, R.id.rel_3);
        assertEquals(RoyaltyWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("书籍回收分成", i.getStringExtra("title"));
        RoyaltyWebViewActivity w = start(RoyaltyWebViewActivity.class, i);
        assertTrue(texts(w).contains("书籍回收分成"));
        WebView web = w.findViewById(R.id.webview);
        // The URL carried in the intent is the one the WebView loads, and JavaScript is switched
        // on for it.
        assertEquals("http://www.shop.example/page/table3.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void shareFromAnEarningPage() {
        Harness.reset();
        Harness.login();
        // Registering before the click ensures the share event is not missed; the finally block
        // unregisters even if the wait fails, so this instance does not stay subscribed after the
        // test.
        EventBus.getDefault().register(this);
        try {
            RoyaltyWebViewActivity w = start(RoyaltyWebViewActivity.class, "title", "旧衣回收分成", "url", "http://www.shop.example/page/table1.html");
            click(w, R.id.rel_share);
            Harness.waitFor(() -> shares.contains(1));
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void seeMyTeamSizePerGeneration() {
        Harness.reset();
        // User 1 refers a and the second phone, and a refers the third, giving two members in
        // generation 1, one in generation 2 and none in generation 3.
        String a = register("13900000001", "1");
        register("13900000002", "1");
        register("13900000003", a);
        Harness.login();
        TeamActivity t = start(TeamActivity.class);
        // Waiting for the third-generation label ensures the whole list has loaded before every
        // label is checked.
        Harness.waitFor(() -> texts(t).contains("第3代团员(0)人"));
        assertTrue(texts(t).containsAll(Arrays.asList("我的团队", "第1代团员(2)人", "第2代团员(1)人", "第3代团员(0)人")));
        // The row at position 1 is the second generation and opens the member list with iid "2",
        // i.e. position plus one.
        row(t, 1).performClick();
        Intent i = next(t);
        assertEquals(TeamMemberActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("2", i.getStringExtra("iid"));
    }

    @Test
    public void seeTheMembersOfOneGeneration() {
        Harness.reset();
        // Twelve users, 13900000010 through 13900000021, are all referred by user 1.
        for (int k = 10; k < 22; k++) {
            register("139000000" + k, "1");
        }
        Harness.login();
        TeamMemberActivity t = start(TeamMemberActivity.class, "iid", "1");
        // Phone numbers are shown masked, keeping the first three and last four digits.
        Harness.waitFor(() -> texts(t).contains("139****0010"));
        // Only 11 of the 12 members arrive in the first page.
        assertEquals(11, ((RecyclerView) t.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // Bringing row 10 into view makes the list fetch its next page, after which row 11 holds
        // the twelfth member and row 12 the end-of-data footer.
        row(t, 10);
        assertTrue(Harness.texts(row(t, 11)).contains("139****0021"));
        assertTrue(Harness.texts(row(t, 12)).contains("没有更多数据"));
    }

    private static View row(Activity a, int position) {
        return row((RecyclerView) a.findViewById(R.id.rv_list), position);
    }

    private static View row(RecyclerView rv, int position) {
        // The adapter must already hold the position before scrolling, or there is nothing there
        // to bind.
        Harness.waitFor(() -> rv.getAdapter().getItemCount() > position);
        rv.scrollToPosition(position);
        Harness.waitFor(() -> {
            // Robolectric does no real layout pass, so each poll measures and lays out the list at
            // a fixed 480x800 until a holder for the position is bound.
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 800);
            return rv.findViewHolderForAdapterPosition(position) != null;
        });
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String text) {
        Harness.waitFor(() -> text.equals(toast()));
    }

    private static String buyFromBalance() {
        // Buys car 1 for user 1 directly on the server, paying 100, so tests can start out owning
        // one unit.
        return Harness.server().call("api/jsonapi/PayCar", "userId", "1", "carId", "1", "type", "3", "money", "100");
    }

    private static String units() {
        // Lists user 1's units of car 1; tests match the raw JSON for payMoney or for an empty
        // result.
        return Harness.server().call("api/jsonapi/MyCarListUser", "userId", "1", "carId", "1");
    }

    @Test
    public void browseRecycleCars() {
        Harness.reset();
        Harness.login();
        MyRecoveryCarActivity a = start(MyRecoveryCarActivity.class);
        Harness.waitFor(() -> texts(a).contains("小型回收车"));
        assertTrue(texts(a).containsAll(Arrays.asList("我的回收车", "收益明细", "小型回收车", "10", "0", "1.50", "90", "100.0", "购买")));
        assertTrue(Harness.texts(row(a, 1)).containsAll(Arrays.asList("大型回收车", "5", "8.00", "120", "500.0")));
    }

    @Test
    public void buyARecycleCarFromBalance() {
        Harness.reset();
        Harness.login();
        MyRecoveryCarActivity a = start(MyRecoveryCarActivity.class);
        row(a, 0).findViewById(R.id.tv_buy).performClick();
        // The buy button starts its screen for a result, so the intent is taken from the
        // for-result queue and answered later through receiveResult.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        BuyRecoveryCarActivity b = start(BuyRecoveryCarActivity.class, r.intent);
        assertTrue(texts(b).containsAll(Arrays.asList("购买", "100.0")));
        click(b, R.id.cb_yue);
        click(b, R.id.tv_sure_paid);
        waitToast("购买成功");
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        assertTrue(units().contains("\"payMoney\":100.0"));
        // Paying 100 leaves a balance of 0.0, so the server took the full price from the balance.
        assertTrue(Harness.server().call("api/jsonapi/refreshmoney", "id", "1").contains("\"money\":0.0"));
        // Replaying the OK result makes the list reload, and the car's count then reads 9, one
        // fewer than the 10 shown before the purchase.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
        Harness.waitFor(() -> texts(a).contains("9"));
    }

    /** The buy screen as the car list's first 购买 opens it. */
    private static BuyRecoveryCarActivity buyScreen() {
        MyRecoveryCarActivity a = start(MyRecoveryCarActivity.class);
        row(a, 0).findViewById(R.id.tv_buy).performClick();
        return start(BuyRecoveryCarActivity.class, shadowOf(a).getNextStartedActivityForResult().intent);
    }

    @Test
    public void buyARecycleCarWithAlipayOrWechat() {
        Harness.reset();
        Harness.login();
        BuyRecoveryCarActivity b = buyScreen();
        // An attempt made before any box is clicked ends with the unfinished-payment toast, leaves
        // the screen open and creates no unit.
        click(b, R.id.tv_sure_paid);
        waitToast("支付未完成");
        assertFalse(b.isFinishing());
        assertTrue(units().contains("\"result\":[]"));
        // The next WeChat payment reports as paid; the order then only yields a unit once
        // completePayment succeeds on the server.
        RxWxPay.setNextResultPaid(true);
        click(b, R.id.cb_weixin);
        click(b, R.id.tv_sure_paid);
        waitToast("支付成功");
        assertTrue(Harness.server().completePayment(null));
        assertTrue(units().contains("\"payMoney\":100.0"));
    }

    @Test
    public void seeMyUnitsOfARecycleCar() {
        Harness.reset();
        Harness.login();
        buyFromBalance();
        MyRecoveryCarActivity a = start(MyRecoveryCarActivity.class);
        row(a, 0).performClick();
        MyRecoveryCarDetailActivity d = start(MyRecoveryCarDetailActivity.class, next(a));
        Harness.waitFor(() -> texts(d).contains("抛弃"));
        assertTrue(texts(d).containsAll(Arrays.asList("小型回收车", "100.0", "80.0", "90", "0.0")));
    }

    @Test
    public void abandonARecycleCarUnit() {
        Harness.reset();
        Harness.login();
        buyFromBalance();
        // carId is passed as an int extra, unlike the string extras that start() builds.
        MyRecoveryCarDetailActivity d = start(MyRecoveryCarDetailActivity.class, new Intent().putExtra("carId", 1).putExtra("name", "小型回收车"));
        row(d, 0).findViewById(R.id.tv_go_out).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定立即抛弃吗?", shadowOf(dialog).getMessage().toString());
        // Confirming triggers the abandon request; the unit row then disappears both on screen and
        // on the server.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("抛弃成功");
        assertFalse(texts(d).contains("抛弃"));
        assertTrue(units().contains("\"result\":[]"));
        assertTrue(Harness.server().call("api/jsonapi/dibs", "id", "1").contains("\"okMoney\":85.0"));
    }

    @Test
    public void seeRecycleCarEarnings() {
        Harness.reset();
        Harness.login();
        buyFromBalance();
        // The unit id is taken from the units JSON (the last "id":n, because of the greedy .*) and
        // abandoned on the server, which creates the earning entry checked below.
        Harness.server().call("api/jsonapi/PaoCar", "userId", "1", "id", units().replaceAll(".*\"id\":(\\d+).*", "$1"));
        MyRecoveryCarActivity a = start(MyRecoveryCarActivity.class);
        click(a, R.id.tv_detail);
        RecoveryCarMoneyDetailActivity m = start(RecoveryCarMoneyDetailActivity.class, next(a));
        Harness.waitFor(() -> texts(m).contains("+80.00"));
        // The ledger holds both the purchase at -100.00 and the abandon at +80.00.
        assertTrue(texts(m).containsAll(Arrays.asList("收益明细", "抛弃小型回收车", "+", "购买小型回收车", "-", "-100.00")));
    }

    @Test
    public void aFailedPaymentRequestClosesItsDialog() {
        Harness.reset();
        Harness.login();
        BuyRecoveryCarActivity b = buyScreen();
        // With the server down, the pay request fails instead of returning an envelope.
        Harness.server().setDown(true);
        click(b, R.id.tv_sure_paid);
        waitToast("服务器异常，请稍后重试");
        // The progress dialog shown for the request is dismissed on failure, and the screen stays
        // open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(b.isFinishing());
    }

    @Test
    public void aFailedPageIsAskedAgain() {
        Harness.reset();
        Harness.login();
        // The seeded rows push both lists past their first page of 11 items.
        Harness.seedRows("cars", 9, "{name:'回收车',count:1,buyCount:0,money:1.0,dayMoney:'1.00',days:'1',paoqiMoney:1.0}");
        Harness.seedRows("carLedger", 11, "{userid:'1',title:'收益',createTime:'2024-01-01',money:'+1.00'}");
        for (Activity a : new Activity[]{start(MyRecoveryCarActivity.class), start(RecoveryCarMoneyDetailActivity.class)}) {
            RecyclerView rv = a.findViewById(R.id.rv_list);
            Harness.waitFor(() -> rv.getAdapter().getItemCount() == 11);
            // The next page request fails once and the list asks again, so reaching 12 items shows
            // the failed page was requested a second time.
            Harness.failNextPageThenRetry(rv);
            Harness.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        }
    }

    private static MainActivity personTab() {
        MainActivity main = start(MainActivity.class);
        ((TabLayout) main.findViewById(R.id.bottom_tab_layout)).getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static Intent agentItem(MainActivity main) {
        PersonFragment f = (PersonFragment) main.getSupportFragmentManager().getFragments().get(3);
        // Row 11 of the person menu is the agent item.
        row((RecyclerView) f.getView().findViewById(R.id.rv_list), 11).performClick();
        Intent[] out = new Intent[1];
        // The intent is awaited because the agent item's destination is decided only after the
        // application status has been fetched.
        Harness.waitFor(() -> (out[0] = next(main)) != null);
        return out[0];
    }

    @Test
    public void startOrCheckAnAgentApplication() {
        Harness.reset();
        Harness.login();
        MainActivity main = personTab();
        assertEquals(ApplyMerchantActivity.class.getName(), agentItem(main).getComponent().getClassName());
        // Applying directly on the server switches the destination to CheckApplyActivity with a
        // pending-review text; approveAgent then changes that text again.
        Harness.server().call("api/AgentApi/ApplyAgent", "userId", "1", "name", "张三", "phone", "13800138000", "idCard", "110101199001011234", "cityId", "1");
        Intent i = agentItem(main);
        assertEquals(CheckApplyActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("正在为您审核，请稍后…", i.getStringExtra("type"));
        assertTrue(Harness.server().approveAgent("1"));
        assertEquals("你已申请成功", agentItem(main).getStringExtra("type"));
    }

    private static void pickPicture(ApplyMerchantActivity a, int id) throws Exception {
        click(a, id);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Choosing the album entry starts an image picker for result, which is answered below with
        // a temp file.
        clickText(sheet.getWindow().getDecorView(), "相册");
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // A three-byte temp file is enough to act as the picked picture.
        File f = File.createTempFile("idcard", ".jpg");
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        // Waiting for the dialog to close means the picture has been handled before the next step.
        Harness.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static void clickText(View root, String text) {
        // Only touchable views are searched, and the first one whose text matches exactly is
        // clicked; no match fails the test.
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void applyToBecomeAnAgent() throws Exception {
        Harness.reset();
        Harness.login();
        ApplyMerchantActivity a = start(ApplyMerchantActivity.class);
        set(a, R.id.et_name, "张三");
        set(a, R.id.et_phone, "13800138000");
        set(a, R.id.et_id_card, "110101199001011234");
        // This level makes the region picker produce a province plus a city.
        click(a, R.id.rb_c);
        chooseRegion(a);
        assertEquals("广东省广州市", location(a));
        pickPicture(a, R.id.img_zm);
        pickPicture(a, R.id.img_fm);
        click(a, R.id.tv_create);
        waitToast("提交成功,等待审核");
        assertTrue(a.isFinishing());
        String r = Harness.server().call("api/AgentApi/IsApplyAgent", "userId", "1");
        // The server records the submitted application as applied.
        assertTrue(r, r.contains("\"isApply\":true"));
    }

    @Test
    public void seeTheAgentApplicationStatus() {
        Harness.reset();
        CheckApplyActivity c = start(CheckApplyActivity.class, "type", "正在为您审核，请稍后…");
        assertTrue(texts(c).containsAll(Arrays.asList("代理申请", "正在为您审核，请稍后…")));
    }

    @Test
    public void readARoyaltyInfoPage() {
        Harness.reset();
        String[] pages = {"回收旧衣分成", "回收家具分成", "回收书籍分成", "可回收垃圾分成", "回收电子产品分成", "推荐分成"};
        for (int t = 1; t <= 6; t++) {
            // type selects the body page, from 1 to 6 in the order of pages, while the title comes
            // from the extra.
            RoyaltyActivity r = start(RoyaltyActivity.class, new Intent().putExtra("type", t).putExtra("title", "分成" + t));
            assertTrue(texts(r).containsAll(Arrays.asList("分成" + t, pages[t - 1])));
        }
    }

    @Test
    public void loginGatesOfTheHubAndTheSharePage() {
        Harness.reset();
        ActiveActivity a = start(ActiveActivity.class);
        // Without login, each of these four tiles opens LoginActivity instead of its own screen.
        for (int id : new int[]{R.id.tv_check_in, R.id.tv_wallet, R.id.tv_team, R.id.tv_recovery_car}) {
            click(a, id);
            assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
        }
        // Customer service opens without login.
        click(a, R.id.rel_8);
        assertEquals(CustomerActivity.class.getName(), next(a).getComponent().getClassName());
        RoyaltyWebViewActivity w = start(RoyaltyWebViewActivity.class, "title", "旧衣回收分成", "url", "http://www.shop.example/page/table1.html");
        click(w, R.id.rel_share);
        assertEquals(LoginActivity.class.getName(), next(w).getComponent().getClassName());
    }

    @Test
    public void emptyListsShowTheEmptyView() {
        Harness.reset();
        Harness.login();
        // After reset, none of these lists has rows, so each shows the empty view.
        Activity[] screens = {start(TeamMemberActivity.class, "iid", "3"), start(RecoveryCarMoneyDetailActivity.class),
                start(MyRecoveryCarDetailActivity.class, new Intent().putExtra("carId", 1).putExtra("name", "小型回收车"))};
        for (Activity a : screens) {
            Harness.waitFor(() -> texts(a).contains("暂无数据"));
        }
    }

    @Test
    public void balanceTooLowAndTheBoxesActAsOneChoice() {
        Harness.reset();
        Harness.login();
        // A balance of 50 is below the price of 100.
        Harness.server().setBalance(Harness.PHONE, 50);
        BuyRecoveryCarActivity b = buyScreen();
        click(b, R.id.cb_weixin);
        click(b, R.id.cb_yue);
        // The three boxes act as one choice: checking the balance box unchecks WeChat, leaving
        // only the balance box checked.
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(((CheckBox) b.findViewById(R.id.cb_zhifubao)).isChecked(),
                ((CheckBox) b.findViewById(R.id.cb_weixin)).isChecked(), ((CheckBox) b.findViewById(R.id.cb_yue)).isChecked()));
        click(b, R.id.tv_sure_paid);
        waitToast("余额不足");
        assertFalse(b.isFinishing());
        assertTrue(units().contains("\"result\":[]"));
        // The refused purchase leaves the balance at 50.0 and creates no unit.
        assertTrue(Harness.server().call("api/jsonapi/refreshmoney", "id", "1").contains("\"money\":50.0"));
    }

    @Test
    public void cancellingTheAbandonDialogKeepsTheUnit() {
        Harness.reset();
        Harness.login();
        buyFromBalance();
        MyRecoveryCarDetailActivity d = start(MyRecoveryCarDetailActivity.class, new Intent().putExtra("carId", 1).putExtra("name", "小型回收车"));
        row(d, 0).findViewById(R.id.tv_go_out).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // A fixed wait gives any request a cancel might send time to finish before the unit is
        // checked.
        Harness.settle(300);
        assertTrue(texts(d).contains("抛弃"));
        assertTrue(units().contains("\"payMoney\":100.0"));
    }

    private static void set(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks submit and waits until the expected validation or result toast appears.
     */
    private static void submit(Activity a, String expected) {
        click(a, R.id.tv_create);
        waitToast(expected);
    }

    private static String location(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_location)).getText().toString();
    }

    /**
     * Opens the region picker, waits for its title, then confirms the default selection; how many
     * parts the location gets depends on the chosen level.
     */
    private static void chooseRegion(Activity a) {
        click(a, R.id.ll_select_location);
        Harness.waitFor(() -> Harness.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("城市选择"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void agentFormChecksEachFieldAndALevelChangeClearsTheRegion() throws Exception {
        Harness.reset();
        Harness.login();
        ApplyMerchantActivity a = start(ApplyMerchantActivity.class);
        submit(a, "姓名不能为空");
        set(a, R.id.et_name, "张三");
        submit(a, "手机号不能为空");
        set(a, R.id.et_phone, "12345");
        submit(a, "手机号格式错误");
        set(a, R.id.et_phone, "13800138000");
        submit(a, "身份证号不能为空");
        set(a, R.id.et_id_card, "110101199001011234");
        submit(a, "地区不能为空");
        // This level gives province, city and district.
        click(a, R.id.rb_a);
        chooseRegion(a);
        assertEquals("广东省广州市天河区", location(a));
        submit(a, "请上传身份证正面照片");
        pickPicture(a, R.id.img_zm);
        submit(a, "请上传身份证反面照片");
        // Changing the level clears the chosen region, so it has to be picked again before
        // submitting.
        click(a, R.id.rb_p);
        assertEquals("", location(a));
        pickPicture(a, R.id.img_fm);
        submit(a, "地区不能为空");
        chooseRegion(a);
        // With this level only the province is kept.
        assertEquals("广东省", location(a));
        // An application already on the server makes the submit end with the already-submitted
        // toast, and the screen stays open.
        Harness.server().call("api/AgentApi/ApplyAgent", "userId", "1", "name", "张三", "phone", "13800138000", "idCard", "1", "cityId", "2");
        submit(a, "您已提交过代理申请");
        assertFalse(a.isFinishing());
    }
}
