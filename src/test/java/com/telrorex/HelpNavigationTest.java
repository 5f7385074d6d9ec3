/*
 * Robolectric tests that drive the app's help-request form and lists, main tabs, personal menu,
 * customer-service questions, push-opened screens, messages and web pages against the in-memory
 * ShopServer replacement. Each test begins with fresh(), which resets the server and the app's
 * singletons, or with start(), which also logs the seeded user in and gives it one default
 * address. Helpers post help rows straight through the server's call API, then the test builds
 * activities, clicks views, idles the main looper and checks the shown texts, started intents,
 * toasts or rows read back from the server. The reset must come before any screen is built, and
 * login before any screen that needs a user.
 */
package com.telrorex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrorex.db.UserHelper;
import com.telrorex.entity.HelpListEntity;
import com.telrorex.shopping.R;
import com.telrorex.ui.MainActivity;
import com.telrorex.ui.WebViewActivity;
import com.telrorex.ui.WebViewH5Activity;
import com.telrorex.ui.account.MoneyListActivity;
import com.telrorex.ui.account.RechargeActivity;
import com.telrorex.ui.account.TakeCashActivity;
import com.telrorex.ui.address.AddressListActivity;
import com.telrorex.ui.applymerchent.ApplyMerchantActivity;
import com.telrorex.ui.applymerchent.RecoveryAddressListActivity;
import com.telrorex.ui.coupons.CouponsActivity;
import com.telrorex.ui.donation.DonationActivity;
import com.telrorex.ui.help.HelpActivity;
import com.telrorex.ui.helpordel.HelpOrderActivity;
import com.telrorex.ui.helpordel.HelpOrderDetailActivity;
import com.telrorex.ui.login.LoginActivity;
import com.telrorex.ui.newui.CustomerActivity;
import com.telrorex.ui.order.OrderActivity;
import com.telrorex.ui.product.ProductActivity;
import com.telrorex.ui.product.ProductDetailActivity;
import com.telrorex.ui.recoveryclass.RecoveryCommonActivity;
import com.telrorex.ui.recoveryorder.RecoveryOrderActivity;
import com.telrorex.ui.statistics.StatisticsActivity;
import com.telrorex.ui.userinfo.UpdateBindPhoneActivity;
import com.telrorex.ui.userinfo.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs on Robolectric, so activities, toasts, dialogs, started intents and the main looper are
 * shadows the tests can read and drive in the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpNavigationTest {

    @Test
    public void postAHelpRequestWithAddressFieldsAndPhotos() throws Exception {
        // start() gives the user a default address; pickAddress needs it to find a row to choose.
        ShopServer s = start();
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(Harness.texts(a.getWindow().getDecorView()).contains("需要帮助"));
        pickAddress(a);
        // Registers MediaProvider under the "media" authority before any photo is added, so
        // lookups on that authority reach it while the picked files are handled.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        photo(a, "拍照");
        photo(a, "相册");
        // With two photos added, child 0 is the camera photo and child 1 the gallery photo; the
        // last child stays the add tile that photo() taps.
        Harness.previewPhoto(((RecyclerView) a.findViewById(R.id.recycler)).getChildAt(1).findViewById(R.id.fiv));
        fill(a, "旧衣求助", "冬衣", "wx01", "3", "家里老人需要");
        click(a.findViewById(R.id.tv_release));
        // Publishing goes through the server asynchronously, so the test waits for the success
        // toast rather than checking right after the click.
        Harness.waitFor(() -> "发布成功,等待审核".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpOrderActivity.class.getName(), next.getComponent().getClassName());
        // After publishing, the form opens the help order list on tab 1, the pending tab among the
        // titles checked in helpRequestsByStateInTheirTabs, and finishes itself.
        assertEquals(1, next.getIntExtra("currentId", 0));
        assertTrue(a.isFinishing());
        // A new post lands in state 1, so the pending list read from the server holds it as its
        // only row.
        JsonObject h = helps(s, 1).get(0).getAsJsonObject();
        assertEquals("旧衣求助", h.get("title").getAsString());
        assertEquals("冬衣", h.get("type").getAsString());
        assertEquals("wx01", h.get("wx").getAsString());
        assertEquals(3, h.get("count").getAsInt());
        // The city field holds the chosen address's city and detail joined with no separator, as
        // start() added them.
        assertEquals("北京市长安街1号", h.get("city").getAsString());
        // One image per photo() call, camera and gallery.
        assertEquals(2, h.getAsJsonArray("img").size());
    }

    @Test
    public void helpRequestsByStateInTheirTabs() {
        ShopServer s = start();
        String id = post(s, "求助一");
        post(s, "求助二", "wx02");
        // Moving the first post to state 2 takes it off the pending tab, leaving only the second
        // there.
        s.setHelpState(id, 2, "");
        Activity a = Robolectric.buildActivity(HelpOrderActivity.class, new Intent().putExtra("currentId", 1)).setup().get();
        Harness.waitFor(() -> page(a, 1).contains("求助标题: 求助二"));
        assertFalse(page(a, 1).contains("求助标题: 求助一"));
        // Posted after tab 1 has loaded, so it can only appear if tab 1 asks the server again when
        // it is selected anew.
        post(s, "求助三");
        ((TabLayout) a.findViewById(R.id.tl_order)).getTabAt(2).select();
        Harness.waitFor(() -> page(a, 2).contains("求助标题: 求助一"));
        assertFalse(page(a, 2).contains("求助标题: 求助二"));
        ((TabLayout) a.findViewById(R.id.tl_order)).getTabAt(1).select();
        Harness.waitFor(() -> page(a, 1).contains("求助标题: 求助三"));
        // The wx02 row must appear exactly once after tab 1 reloads, so a reload replaces the list
        // instead of appending to it; the padded label is matched as the layout shows it.
        assertEquals(1, Collections.frequency(page(a, 1), "微        信: wx02"));
        assertTrue(shown(a).containsAll(Arrays.asList("帮助订单", "全部", "待审核", "已审核", "审核失败")));
    }

    @Test
    public void aRejectedHelpRequestShowsItsReason() {
        ShopServer s = start();
        // State 3 is the rejected state; its reason string is what the detail screen must show.
        s.setHelpState(post(s, "求助一"), 3, "照片不清楚");
        // currentId 3 opens the list straight on the rejected tab.
        Activity a = Robolectric.buildActivity(HelpOrderActivity.class, new Intent().putExtra("currentId", 3)).setup().get();
        Harness.waitFor(() -> shown(a).contains("求助标题: 求助一"));
        // The title text sits inside the row; clickRow climbs to the row view the list's click
        // handling belongs to.
        clickRow(Harness.find(a.getWindow().getDecorView(), "求助标题: 求助一"));
        Intent next = shadowOf(a).getNextStartedActivity();
        Activity d = Robolectric.buildActivity(HelpOrderDetailActivity.class, next).setup().get();
        // The detail shows the rejected label and reason together with the address and item fields
        // posted by post().
        assertTrue(shown(d).containsAll(Arrays.asList("详情", "审核失败", "驳回原因: 照片不清楚", "收货人: 张三",
                "求助物品: 冬衣", "数        量: 3")));
    }

    @Test
    public void mainScreenTabsSwitchWithTheirIcons() {
        // No login here, so the personal tab must refuse to open.
        fresh();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = a.findViewById(R.id.bottom_tab_layout);
        // Tab 0 is selected on start: only its icon is the selected variant and only its fragment
        // is not hidden.
        assertTabs(a, 0, R.mipmap.icon_shopping_selected, R.mipmap.icon_message, R.mipmap.icon_shopping_car, R.mipmap.icon_person);
        tabs.getTabAt(1).select();
        idle();
        assertTabs(a, 1, R.mipmap.icon_shopping, R.mipmap.icon_message_selected, R.mipmap.icon_shopping_car, R.mipmap.icon_person);
        tabs.getTabAt(3).select();
        idle();
        // Choosing the personal tab while logged out starts LoginActivity instead of switching.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The refused switch leaves tab 1 selected, with the same icons and hidden fragments as
        // before.
        assertTabs(a, 1, R.mipmap.icon_shopping, R.mipmap.icon_message_selected, R.mipmap.icon_shopping_car, R.mipmap.icon_person);
        // Logging in without rebuilding the screen is enough for the cart tab, which is chosen
        // next, to switch.
        Harness.login();
        tabs.getTabAt(2).select();
        idle();
        assertTabs(a, 2, R.mipmap.icon_shopping, R.mipmap.icon_message, R.mipmap.icon_shopping_car_selected, R.mipmap.icon_person);
    }

    @Test
    public void everyPersonalMenuItemOpensItsScreen() {
        ShopServer s = start();
        MainActivity a = person();
        View p = fragment(a, 3).getView();
        // Indexed by menu row; rows 8 and 9 are null because they toast and dial instead of
        // opening a screen, and row 11 is checked below because its screen opens only after a
        // server reply.
        Class<?>[] screens = {StatisticsActivity.class, OrderActivity.class, RecoveryOrderActivity.class, HelpOrderActivity.class,
                MoneyListActivity.class, CouponsActivity.class, AddressListActivity.class, UpdateBindPhoneActivity.class, null, null,
                RecoveryAddressListActivity.class};
        for (int i = 0; i < screens.length; i++) {
            if (screens[i] != null) {
                assertEquals(screens[i].getName(), started(a, menu(a, i)).getComponent().getClassName());
            }
        }
        // Row 4 opens the money list with type 2, while the balance area opens it with type 1.
        assertEquals(2, started(a, menu(a, 4)).getIntExtra("type", 0));
        assertEquals(1, started(a, p.findViewById(R.id.ll_account_balance)).getIntExtra("type", 0));
        assertEquals(TakeCashActivity.class.getName(), started(a, p.findViewById(R.id.tv_take_cash)).getComponent().getClassName());
        assertEquals(RechargeActivity.class.getName(), started(a, p.findViewById(R.id.tv_recharge)).getComponent().getClassName());
        assertEquals(UserInfoActivity.class.getName(), started(a, p.findViewById(R.id.rel_user_info)).getComponent().getClassName());
        click(menu(a, 11));
        // Row 11 starts its screen only after an asynchronous step, so the test waits for a
        // started intent to appear.
        Harness.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(ApplyMerchantActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(menu(a, 8));
        // Row 8 adds one to the user's count on the server; the new count is read back through the
        // refreshMoney call.
        Harness.waitFor(() -> "金宝加1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(21, new JsonParser().parse(s.call("api/jsonapi/refreshMoney", "id", "1")).getAsJsonObject().get("jinbao").getAsInt());
        click(p.findViewById(R.id.tv_exit_login));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(UserHelper.getInstance().isLogined());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loveHonourStatistics() {
        ShopServer s = start();
        post(s, "求助一");
        // Sets the user's count to 7 so the statistics screen has a distinct value to show.
        s.setJinbao(Harness.PHONE, 7);
        MainActivity m = person();
        Activity a = Robolectric.buildActivity(StatisticsActivity.class, started(m, menu(m, 0))).setup().get();
        // The figures come from the server, so the test waits until the count field shows 7.
        Harness.waitFor(() -> "7".equals(text(a, R.id.tv_money2)));
        // Expected values in field order: tv_count2 is 1 for the single post above and tv_money2
        // is the 7 set above.
        assertEquals(Arrays.asList("0", "1", "0.0", "7", "100.0"), Arrays.asList(text(a, R.id.tv_count1), text(a, R.id.tv_count2),
                text(a, R.id.tv_money1), text(a, R.id.tv_money2), text(a, R.id.tv_money3)));
        assertTrue(shown(a).containsAll(Arrays.asList("我的爱心荣誉证书", "帮助订单(笔)", "金宝(个)")));
    }

    @Test
    public void callCustomerService() {
        start();
        MainActivity a = person();
        // Row 9 asks for the call permission through the RxPermissions replacement before
        // dialling.
        click(menu(a, 9));
        // Denying shows the refusal toast, and the request itself was recorded as a started
        // activity with the permission request action.
        Harness.answerPermission(a, false);
        assertEquals("打电话权限拒绝", ShadowToast.getTextOfLatestToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
        // With the permission already granted, the second tap skips the request and shows the call
        // dialog at once.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(menu(a, 9));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Harness.texts(d.getWindow().getDecorView()).containsAll(Arrays.asList("4001234567", "呼叫", "取消")));
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The positive button starts a direct call to the number shown in the dialog.
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void customerServiceQuestionsOpenAndClose() {
        // The question list needs no login, so only the reset is done.
        fresh();
        Activity a = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        Harness.waitFor(() -> shown(a).contains("金宝有什么用?"));
        assertFalse(shown(a).contains("下单时1个金宝可抵扣1元。"));
        // The parent of the question text is the row whose click toggles its answer.
        View q = (View) Harness.find(a.getWindow().getDecorView(), "金宝有什么用?").getParent();
        click(q);
        assertTrue(shown(a).contains("下单时1个金宝可抵扣1元。"));
        // Opening one question shows only its own answer; a different question's answer stays
        // hidden.
        assertFalse(shown(a).contains("上门回收完全免费。"));
        click(q);
        assertFalse(shown(a).contains("下单时1个金宝可抵扣1元。"));
    }

    @Test
    public void aFailedQuestionPageIsAskedAgain() {
        fresh();
        // Nine copies of the row make the table longer than one page, so a next-page request
        // follows the first load.
        Harness.seedRows("questions", 9, "{question:'问题',answer:'回答'}");
        RecyclerView rv = Robolectric.buildActivity(CustomerActivity.class).setup().get().findViewById(R.id.rv_list);
        Harness.waitFor(() -> rv.getAdapter().getItemCount() == 11);
        Harness.failNextPageThenRetry(rv);
        // The retried page raises the adapter's count by one, from 11 to 12.
        Harness.waitFor(() -> rv.getAdapter().getItemCount() == 12);
    }

    @Test
    public void anOpenedAnswerDoesNotOpenOnAScrolledInQuestion() {
        fresh();
        JsonArray questions = Harness.db().getAsJsonArray("questions");
        // Appends eighteen questions numbered 1 to 18 with matching answers, so scrolling brings
        // rows into view that were never opened.
        for (int i = 1; i <= 18; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("question", "问题" + i);
            q.addProperty("answer", "答案" + i);
            questions.add(q);
        }
        Activity a = Robolectric.buildActivity(CustomerActivity.class).setup().get();
        Harness.waitFor(() -> shown(a).contains("上门回收收费吗?"));
        // Opens one seeded question before scrolling, so a view that shows an open answer exists
        // to be reused.
        click((View) Harness.find(a.getWindow().getDecorView(), "上门回收收费吗?").getParent());
        assertTrue(shown(a).contains("上门回收完全免费。"));
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Scrolls 20 px at a time, at most 80 steps or 1600 px, until the last added question
        // shows; after every step no added answer may be visible, so a reused row must not carry
        // the open state onto a new question.
        for (int i = 0; i < 80 && !shown(a).contains("问题18"); i++) {
            rv.scrollBy(0, 20);
            Harness.settle(50);
            for (String t : shown(a)) {
                assertFalse(t, t.startsWith("答案"));
            }
        }
        assertTrue(shown(a).contains("问题18"));
    }

    @Test
    public void pushNotificationsOpenTheirScreens() {
        fresh();
        // Logged out, both a recovery kind and a help push open LoginActivity instead of their
        // screens.
        assertEquals(LoginActivity.class, push("回收旧衣").getClass());
        assertEquals(LoginActivity.class, push("需要帮助").getClass());
        Harness.login();
        String[] kinds = {"回收旧衣", "回收电子产品", "回收书籍", "回收家具", "可回收垃圾"};
        // Each recovery kind opens the same screen with iid equal to its position plus one, so the
        // first gives 1 and the fifth 5.
        for (int i = 0; i < kinds.length; i++) {
            Activity r = push(kinds[i]);
            assertEquals(RecoveryCommonActivity.class, r.getClass());
            assertEquals(i + 1, r.getIntent().getIntExtra("iid", 0));
        }
        assertEquals(HelpActivity.class, push("需要帮助").getClass());
        assertEquals(MainActivity.class, push("首页").getClass());
        assertEquals(DonationActivity.class, push("爱心捐赠").getClass());
        // Each product name maps to the type string shown next to it.
        String[][] products = {{"大地资源", "3"}, {"赚取财富", "2"}, {"假一赔十", "1"}};
        for (String[] p : products) {
            Activity r = push(p[0]);
            assertEquals(ProductActivity.class, r.getClass());
            assertEquals(p[1], r.getIntent().getStringExtra("type"));
        }
        // A numeric index opens the product detail with that number as productId, here 2.
        Activity d = push("2");
        assertEquals(ProductDetailActivity.class, d.getClass());
        assertEquals(2, d.getIntent().getIntExtra("productId", 0));
        // An index that matches no rule starts nothing, so broadcast returns null.
        assertNull(push("未知"));
        // An opened notification whose extra is not valid JSON still opens MainActivity.
        assertEquals(MainActivity.class, broadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.EXTRA", "{bad")).getClass());
        // Only the opened action starts a screen; the other four push actions with a valid index
        // start nothing.
        for (String action : new String[]{"REGISTRATION", "MESSAGE_RECEIVED", "NOTIFICATION_RECEIVED", "CONNECTION"}) {
            assertNull(broadcast(new Intent("cn.jpush.android.intent." + action).putExtra("cn.jpush.android.EXTRA", "{\"index\":\"首页\"}")));
        }
    }

    @Test
    public void messagesTabReadOpenDelete() throws Exception {
        ShopServer s = start();
        // Approving the help request gives the user a message about it besides the seeded welcome
        // message.
        s.setHelpState(post(s, "求助一"), 2, "");
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.bottom_tab_layout)).getTabAt(1).select();
        View f = fragment(a, 1).getView();
        Harness.waitFor(() -> Harness.texts(f).containsAll(Arrays.asList("欢迎使用示例应用", "您的求助求助一已通过审核", "求助消息")));
        // Child 1 of the message list is the welcome message's row, as the page and delete checks
        // below show.
        ViewGroup row = (ViewGroup) ((RecyclerView) f.findViewById(R.id.recyclerView)).getChildAt(1);
        Intent open = started(a, row.findViewById(R.id.ll_content));
        assertEquals(WebViewH5Activity.class.getName(), open.getComponent().getClassName());
        Activity w = Robolectric.buildActivity(WebViewH5Activity.class, open).setup().get();
        // The loaded page is fetched from the server replacement and must carry the message's
        // text.
        assertTrue(Harness.get(shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl()).contains("欢迎使用示例应用"));
        click(row.findViewById(R.id.tv_delete));
        Harness.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // Deleting removes only that row; the approval message stays, and the server's list no
        // longer holds the welcome message.
        assertFalse(Harness.texts(f).contains("欢迎使用示例应用"));
        assertTrue(Harness.texts(f).contains("您的求助求助一已通过审核"));
        String left = s.call("api/jsonapi/messagelist", "id", "1", "page", "1", "size", "10");
        assertFalse(left.contains("欢迎使用示例应用"));
    }

    @Test
    public void webScreensLoadTheirPages() throws Exception {
        fresh();
        // The H5 screen builds its page URL from the id extra, here 1, and titles itself with the
        // detail label.
        Activity h5 = Robolectric.buildActivity(WebViewH5Activity.class, new Intent().putExtra("id", 1)).setup().get();
        String url = shadowOf((WebView) h5.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("https://www.shop.example/home/NoticeDetail?id=1", url);
        assertTrue(shown(h5).contains("详情"));
        // Harness.get fetches the https URL as plain http from the server replacement.
        assertTrue(Harness.get(url).contains("平台上线公告"));
        // WebViewActivity shows the title extra and loads the url extra as given.
        Activity web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("title", "文章")
                .putExtra("url", "http://www.recycle-shop.example/manage/ArticleDetail?id=1")).setup().get();
        assertTrue(shown(web).contains("文章"));
        assertTrue(Harness.get(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl()).contains("旧衣服回收后去了哪里"));
    }

    // ---- rules and error paths ----

    @Test
    public void helpFormStopsAtTheFirstMissingField() throws Exception {
        ShopServer s = start();
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // With nothing filled in, the first complaint is the missing address.
        release(a, "请选择地址");
        pickAddress(a);
        // After picking, the form shows the address's name, phone and detail.
        assertTrue(shown(a).containsAll(Arrays.asList("姓名: 张三", "13900000000", "详细地址: 北京市长安街1号")));
        // Each fill below adds one more field, so each release names the next missing one: title,
        // item, count, then photo; wx and content are never required.
        release(a, "请输入求助标题");
        fill(a, "旧衣求助", "", "", "", "");
        release(a, "请输入求助物品");
        fill(a, "旧衣求助", "冬衣", "", "", "");
        release(a, "请输入数量");
        fill(a, "旧衣求助", "冬衣", "", "3", "");
        release(a, "请输入请上传照片");
        // State 0 lists every request; none was posted while the form kept refusing.
        assertEquals(0, helps(s, 0).size());
        photo(a, "相册");
        click(a.findViewById(R.id.tv_release));
        Harness.waitFor(() -> "发布成功,等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The request went through with no wx, which the server stores as an empty string.
        assertEquals("", helps(s, 1).get(0).getAsJsonObject().get("wx").getAsString());
    }

    @Test
    public void helpListPagesByTenAndDetailShowsEachState() {
        ShopServer s = start();
        // Eleven posts make one more row than a ten-row page.
        for (int i = 1; i <= 11; i++) {
            post(s, "求助" + i);
        }
        // Moves one pending request to state 2 so that the detail loop below finds a row in each
        // of states 1 and 2.
        s.setHelpState(helps(s, 1).get(0).getAsJsonObject().get("id").getAsString(), 2, "");
        Activity a = Robolectric.buildActivity(HelpOrderActivity.class).setup().get();
        // Page 0 is the list of all states, so it holds all eleven requests.
        RecyclerView rv = ((FragmentStatePagerAdapter) ((ViewPager) a.findViewById(R.id.vp_order)).getAdapter())
                .getItem(0).getView().findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        Harness.waitFor(() -> list.getData().size() >= 10);
        // Scrolling to row 10 makes the list ask for page two.
        rv.scrollToPosition(10);
        Harness.waitFor(() -> list.getData().size() == 11);
        // Waits a further 300 ms and checks again, so a second request for the same page would
        // show as more than 11 rows.
        Harness.settle(300);
        assertEquals(11, list.getData().size());
        String[] labels = {"等待状态: 待审核", "等待状态: 已审核"};
        for (int st = 1; st <= 2; st++) {
            // Turns the first row of each state into the entity the list passes to the detail
            // screen by extra.
            HelpListEntity e = new Gson().fromJson(helps(s, st).get(0), HelpListEntity.class);
            Activity d = Robolectric.buildActivity(HelpOrderDetailActivity.class, new Intent().putExtra("helpListEntity", e)).setup().get();
            assertTrue(shown(d).contains(labels[st - 1]));
            // The rejection reason stays hidden for states other than rejected.
            assertEquals(View.GONE, d.findViewById(R.id.tv_dismissal).getVisibility());
        }
    }

    @Test
    public void aFailedNextPageOfHelpRequestsCanBeRetried() {
        ShopServer s = start();
        for (int i = 1; i <= 11; i++) {
            post(s, "求助" + i);
        }
        Activity a = Robolectric.buildActivity(HelpOrderActivity.class).setup().get();
        RecyclerView rv = ((FragmentStatePagerAdapter) ((ViewPager) a.findViewById(R.id.vp_order)).getAdapter())
                .getItem(0).getView().findViewById(R.id.rv_list);
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        Harness.waitFor(() -> list.getData().size() >= 10);
        // The server goes down only after page one arrived, so just the next-page request fails.
        s.setDown(true);
        rv.scrollToPosition(10);
        Harness.waitFor(() -> Harness.find(rv, "加载失败，请点我重试") != null);
        s.setDown(false);
        // The retry is tapped with the server up again, so the reload brings the eleventh row.
        click(Harness.find(rv, "加载失败，请点我重试"));
        Harness.waitFor(() -> list.getData().size() == 11);
    }

    @Test
    public void messagesNeedLoginAndAFailedDeleteKeepsTheRow() {
        ShopServer s = fresh();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.bottom_tab_layout)).getTabAt(1).select();
        // A logged-out messages tab sends nothing worth waiting for, so the test just lets the
        // looper run for 300 ms.
        Harness.settle(300);
        View f = fragment(a, 1).getView();
        assertTrue(Harness.texts(f).contains("暂无数据"));
        Harness.login();
        // A new MainActivity is built after login, since the first one loaded its messages while
        // logged out.
        MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) b.findViewById(R.id.bottom_tab_layout)).getTabAt(1).select();
        View g = fragment(b, 1).getView();
        Harness.waitFor(() -> Harness.texts(g).contains("欢迎使用示例应用"));
        // Deletes message 999 on the server behind the screen, so the row's own delete then fails
        // with the not-found toast and the row stays.
        s.call("api/jsonapi/deletemessage", "userid", "1", "id", "999");
        click(((RecyclerView) g.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tv_delete));
        Harness.waitFor(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Harness.texts(g).contains("欢迎使用示例应用"));
    }

    // ---- helpers ----

    private static ShopServer fresh() {
        // Server back to its seed state and no user logged in.
        return Harness.reset();
    }

    /**
     * Reset, login, then one default address for user 1, the id the seeded user has in every call
     * here.
     */
    private static ShopServer start() {
        ShopServer s = fresh();
        Harness.login();
        s.call("api/jsonapi/addaddress", "userid", "1", "name", "张三", "phone", "13900000000", "city", "北京市",
                "detail", "长安街1号", "isDefault", "1");
        return s;
    }

    private static String post(ShopServer s, String title) {
        return post(s, title, "");
    }

    private static String post(ShopServer s, String title, String wx) {
        // Takes the first address of user 1; without start()'s address the list is empty and this
        // lookup throws.
        String addr = new JsonParser().parse(s.call("api/jsonapi/addresslist", "id", "1")).getAsJsonObject()
                .getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        // Posts with a fixed item type, count 3 and one image path; the server's reply carries the
        // new request's id, returned as a string.
        String r = s.call("api/jsonapi/help", "userid", "1", "addressid", addr, "title", title, "goodstype", "冬衣",
                "WX", wx, "count", "3", "content", "", "imgurls", "upload/1.jpg");
        return new JsonParser().parse(r).getAsJsonObject().getAsJsonObject("result").get("id").getAsString();
    }

    /**
     * Reads page 1, ten rows at most, of the user's requests in the given state straight from the
     * server.
     */
    private static JsonArray helps(ShopServer s, int state) {
        return new JsonParser().parse(s.call("api/jsonapi/helpList", "id", "1", "iid", "" + state, "page", "1", "size", "10"))
                .getAsJsonObject().getAsJsonArray("result");
    }

    /**
     * Validation toasts appear on the click itself, so the latest toast is checked with no
     * waiting.
     */
    private static void release(Activity a, String toast) {
        click(a.findViewById(R.id.tv_release));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the address list from the form, taps the seeded row, then hands the list's result back
     * to the form as RESULT_OK.
     */
    private static void pickAddress(Activity a) {
        click(a.findViewById(R.id.ll_address));
        Intent pick = shadowOf(a).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        Harness.waitFor(() -> Harness.find(list.getWindow().getDecorView(), "张三") != null);
        clickRow(Harness.find(list.getWindow().getDecorView(), "张三"));
        assertTrue(list.isFinishing());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    /** Adds a photo through the form's sheet: "相册" answers the picker with a file, "拍照" writes the camera's output file. */
    private static void photo(Activity a, String via) throws Exception {
        RecyclerView grid = a.findViewById(R.id.recycler);
        // The last child of the photo grid is the add tile, which opens the sheet of sources.
        click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv));
        click(Harness.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), via));
        Intent pick = shadowOf(a).getNextStartedActivity();
        // Only the camera intent carries an output URI; the gallery answer instead returns the
        // file's URI as its data.
        Uri out = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File f = out != null ? new File(out.getPath()) : new File(a.getCacheDir(), "photo.jpg");
        Harness.picture(f);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, out != null ? null : new Intent().setData(Uri.fromFile(f)));
        idle();
    }

    /**
     * Sets all five fields at once; an empty string leaves that field blank, so the form treats it
     * as missing.
     */
    private static void fill(Activity a, String title, String good, String wx, String num, String content) {
        ((EditText) a.findViewById(R.id.et_title)).setText(title);
        ((EditText) a.findViewById(R.id.et_good)).setText(good);
        ((EditText) a.findViewById(R.id.et_wx)).setText(wx);
        ((EditText) a.findViewById(R.id.et_num)).setText(num);
        ((EditText) a.findViewById(R.id.et_detail_content)).setText(content);
    }

    /**
     * Wraps the index in the JSON extra that an opened notification carries.
     */
    private static Activity push(String index) {
        return broadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{\"index\":\"" + index + "\"}"));
    }

    /** Sends the push broadcast to the manifest's MyReceiver and starts the screen it opens, if any. */
    private static Activity broadcast(Intent push) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push);
        idle();
        // The screen started from the application context, or null when the receiver started
        // nothing.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            // Builds whichever activity the receiver chose, carrying its intent and extras.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the personal tab; the user must already be logged in or LoginActivity starts instead.
     */
    private static MainActivity person() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.bottom_tab_layout)).getTabAt(3).select();
        idle();
        return a;
    }

    /**
     * Fragments are looked up by position in the fragment manager, taken to match tab order 0 to
     * 3.
     */
    private static Fragment fragment(MainActivity a, int i) {
        return a.getSupportFragmentManager().getFragments().get(i);
    }

    /**
     * Menu row i is child i of the personal list, so it is counted only among rows laid out on
     * screen.
     */
    private static View menu(MainActivity a, int i) {
        return ((RecyclerView) fragment(a, 3).getView().findViewById(R.id.rv_list)).getChildAt(i);
    }

    /**
     * Clicks, then takes the intent the click started, or null if it started none.
     */
    private static Intent started(Activity a, View v) {
        click(v);
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * For each of the four tabs, checks the icon's resource id and that only the selected tab's
     * fragment is not hidden.
     */
    private static void assertTabs(MainActivity a, int selected, int... icons) {
        TabLayout tabs = a.findViewById(R.id.bottom_tab_layout);
        for (int i = 0; i < 4; i++) {
            ImageView icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_image);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(i != selected, fragment(a, i).isHidden());
        }
    }

    /**
     * Texts shown in the given page's fragment of the help order pager.
     */
    private static List<String> page(Activity a, int i) {
        ViewPager vp = a.findViewById(R.id.vp_order);
        return Harness.texts(((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i).getView());
    }

    private static List<String> shown(Activity a) {
        return Harness.texts(a.getWindow().getDecorView());
    }

    /**
     * Climbs from a view inside a row to the row itself, the direct child of the RecyclerView.
     */
    private static void clickRow(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /**
     * Idles after the click so work the click posted to the main looper runs before the test
     * checks.
     */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Runs only tasks already due; server replies still in flight need Harness.waitFor or settle.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
