/*
 * Robolectric tests that drive the recycling screens end to end: submitting a recycling form for
 * each kind, choosing categories, visit times and recycle addresses, and viewing orders by state
 * and in detail. Each test seeds data through direct calls to the Harness server (addAddress,
 * addRecovery), opens a screen with open, follows the screen it starts with next, and returns a
 * finished picker's result with back. Results are checked both in the views and in lists fetched
 * back from the server. The latest toast and dialog held by the Robolectric shadows serve as
 * outputs, so helpers reset them before a step whose output they read. next only works after a
 * click that started a screen, and back only works after the picker has finished.
 */
package com.telrorex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrorex.shopping.R;
import com.telrorex.ui.MainActivity;
import com.telrorex.ui.applymerchent.AddNewRecoveryAddressActivity;
import com.telrorex.ui.applymerchent.RecoveryAddressListActivity;
import com.telrorex.ui.recoveryclass.ElectronicClassActivity;
import com.telrorex.ui.recoveryclass.RecoveryCommonActivity;
import com.telrorex.ui.recoveryorder.RecoveryOrderActivity;
import com.telrorex.ui.recoveryorder.RecoveryOrderDetailActivity;
import com.zhouyou.http.EasyHttp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.telrorex.Harness.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecyclingTest {

    /**
     * Runs before each test so that every test starts from the reset server store with a logged-in
     * user. addressFormChecksEachEmptyField relies on this when it expects zero addresses.
     */
    @Before
    public void setUp() {
        Harness.reset();
        Harness.login();
    }

    @Test
    public void submitClothesRecycling() {
        // cityId "111" is the region that later shows up as the stored address text, and "true"
        // makes this the default address.
        addAddress("张三", "111", "true");
        Activity main = open(MainActivity.class, new Intent());
        RecyclerView grid = main.findViewById(R.id.rv_list_classfy);
        // The category grid fills asynchronously; clicking before its ten kinds arrive would find
        // no row. Row 0 is the clothes kind, so it is filled with iid 1.
        Harness.waitFor(() -> rows(grid) == 10);
        clickRow(grid, 0);
        RecoveryCommonActivity form = fill((RecoveryCommonActivity) next(main), 1);
        type(form, R.id.et_weight, "5");
        type(form, R.id.et_note, "下午来");
        submit(form);
        JsonObject o = recoveries(1).get(0).getAsJsonObject();
        // The stored time must equal what the form showed, so the visit time read from the view is
        // appended to the expected string rather than written as a constant.
        assertEquals("回收旧衣服|上衣|5|下午来|张三|广东省广州市天河区1号|" + text(form, R.id.tv_time), get(o, "type", "classname", "weight", "remarks", "name", "address", "time"));
    }

    @Test
    public void submitElectronicsRecycling() {
        addAddress("张三", "111", "true");
        RecoveryCommonActivity form = form(2);
        // Electronics hides the weight row and relabels the colour field; the trailing empty field
        // in the server check below shows that no weight was sent.
        assertEquals(View.GONE, form.findViewById(R.id.ll_weight).getVisibility());
        assertEquals("产品信息: ", text(form, R.id.tv_color));
        type(form, R.id.et_color, "64G 九成新");
        submit(form);
        // content carries the product info typed into et_color, while weight comes back as an
        // empty string.
        assertEquals("回收电子产品|iPhone 8|64G 九成新|", get(recoveries(1).get(0).getAsJsonObject(), "type", "classname", "content", "weight"));
    }

    @Test
    public void submitBooksRecycling() {
        addAddress("张三", "111", "true");
        RecoveryCommonActivity form = form(3);
        type(form, R.id.et_weight, "10");
        type(form, R.id.et_color, "八成新");
        submit(form);
        // For books, the et_color field is stored as quality rather than content.
        assertEquals("回收书籍|教材|10|八成新", get(recoveries(1).get(0).getAsJsonObject(), "type", "classname", "weight", "quality"));
    }

    @Test
    public void submitFurnitureRecycling() {
        addAddress("张三", "111", "true");
        RecoveryCommonActivity form = form(4);
        assertEquals(View.GONE, form.findViewById(R.id.ll_weight).getVisibility());
        type(form, R.id.et_color, "七成新");
        submit(form);
        // Furniture, like electronics, hides the weight row, so weight is stored empty and the
        // condition typed into et_color goes to quality.
        assertEquals("回收家具|桌子|七成新|", get(recoveries(1).get(0).getAsJsonObject(), "type", "classname", "quality", "weight"));
    }

    @Test
    public void submitWasteRecycling() {
        addAddress("张三", "111", "true");
        RecoveryCommonActivity form = form(5);
        // Waste relabels the weight row and hides the colour row entirely, so only weight is sent.
        assertEquals("废品重量: ", text(form, R.id.tv_weight));
        assertEquals(View.GONE, form.findViewById(R.id.ll_color).getVisibility());
        type(form, R.id.et_weight, "20");
        submit(form);
        assertEquals("可回收垃圾|纸板|20", get(recoveries(1).get(0).getAsJsonObject(), "type", "classname", "weight"));
    }

    @Test
    public void readTheNoticeOfAKind() {
        RecoveryCommonActivity form = open(RecoveryCommonActivity.class, new Intent().putExtra("iid", 3));
        // The notice is loaded after the screen opens, so the test waits for any text before
        // comparing it.
        Harness.waitFor(() -> text(form, R.id.tv_note).length() > 0);
        assertEquals("1. 书籍请捆扎整齐\n2. 上门时间为9:00-18:00", text(form, R.id.tv_note));
        assertTrue(texts(form).contains("回收书籍"));
    }

    @Test
    public void chooseRecyclingCategories() {
        RecoveryCommonActivity form = open(RecoveryCommonActivity.class, new Intent().putExtra("iid", 5));
        click(form, R.id.ll_class);
        Activity picker = next(form);
        // The picker for iid 5 lists three categories. Rows 0 and 2 are ticked, and the confirmed
        // names come back joined by a comma.
        Harness.waitFor(() -> rows(list(picker)) == 3);
        clickRowChild(list(picker), 0, R.id.cb_item);
        clickRowChild(list(picker), 2, R.id.cb_item);
        click(picker, R.id.tv_sure);
        // The picker returns its selection through an activity result, which back hands to the
        // form.
        back(form, picker);
        assertEquals("纸板,金属", text(form, R.id.tv_class_name));
    }

    @Test
    public void chooseAnElectronicsCategory() {
        RecoveryCommonActivity form = open(RecoveryCommonActivity.class, new Intent().putExtra("iid", 2));
        click(form, R.id.ll_class);
        Activity picker = next(form);
        Harness.waitFor(() -> texts(picker).contains("手机"));
        ((TabLayout) picker.findViewById(R.id.tl_electronic_class)).getTabAt(1).select();
        // Selecting a tab only moves the pager, so pending work must run before page 1's fragment
        // view holds the second category's items.
        Harness.settle(0);
        View page = page(picker, R.id.viewpager, 1);
        assertTrue(Harness.texts(page).containsAll(Arrays.asList("笔记本", "ThinkPad")));
        // In the electronics picker, one click on a right-hand item selects it and closes the
        // picker; no confirm button is needed.
        clickRow(page.findViewById(R.id.rv_classify_right), 0);
        back(form, picker);
        assertEquals("ThinkPad", text(form, R.id.tv_class_name));
        // Adds a third top-level category to the server's stored electronics classes, so that a
        // freshly opened picker builds its tabs from current server data instead of a fixed set.
        Harness.db().getAsJsonObject("classes").getAsJsonArray("2").add(new JsonParser().parse("{id:203,name:'平板',parentid:0}"));
        Activity changed = open(ElectronicClassActivity.class, new Intent());
        Harness.waitFor(() -> texts(changed).contains("平板"));
        assertEquals(3, ((TabLayout) changed.findViewById(R.id.tl_electronic_class)).getTabCount());
    }

    @Test
    public void chooseTheVisitTime() {
        RecoveryCommonActivity form = open(RecoveryCommonActivity.class, new Intent().putExtra("iid", 1));
        click(form, R.id.ll_time);
        Dialog d = ShadowDialog.getLatestDialog();
        // The time dialog holds four wheels, in year, month, day and hour order, as the pattern
        // checked below shows.
        List<NumberPicker> w = wheels(d);
        assertEquals(4, w.size());
        int[] v = {2025, 6, 1, 14};
        for (int i = 0; i < 4; i++) {
            w.get(i).setValue(v[i]);
        }
        d.findViewById(R.id.tv_finish).performClick();
        Harness.settle(0);
        // The minute wheel is not set, so the check accepts any two minute digits. The view text
        // is passed as the failure message so that a mismatch shows what was rendered.
        assertTrue(text(form, R.id.tv_time), text(form, R.id.tv_time).matches("2025-06-01 14:\\d\\d"));
        assertFalse(d.isShowing());
    }

    @Test
    public void viewRecyclingOrdersByStatus() {
        addAddress("张三", "111", "true");
        String first = addRecovery("addclothes", "101", "weight", "3");
        addRecovery("addbook", "301", "weight", "1", "quality", "新");
        Activity a = open(RecoveryOrderActivity.class, new Intent());
        // Tab 0 lists orders in state 1, the state a new order gets, so both seeded orders appear
        // there at first.
        Harness.waitFor(() -> rows(tab(a, 0)) == 2);
        assertTrue(Harness.texts(tab(a, 0)).containsAll(Arrays.asList("物品分类: 回收书籍", "物品名称: 教材", "备       注: 备注")));
        // Moving the first order to state 2 makes it appear on tab 1. Reselecting tab 0 must
        // reload it and drop that order, leaving one row.
        server().setRecoveryState(first, 2, "");
        ((TabLayout) a.findViewById(R.id.tl_order)).getTabAt(1).select();
        Harness.waitFor(() -> rows(tab(a, 1)) == 1);
        assertTrue(Harness.texts(tab(a, 1)).contains("物品分类: 回收旧衣服"));
        ((TabLayout) a.findViewById(R.id.tl_order)).getTabAt(0).select();
        Harness.waitFor(() -> rows(tab(a, 0)) == 1);
    }

    @Test
    public void viewARejectedRecyclingOrder() {
        addAddress("张三", "111", "true");
        // A comma-separated classid stores several categories, which the detail screen shows
        // joined.
        String id = addRecovery("addbook", "301,302", "weight", "2", "quality", "九成新");
        server().setRecoveryState(id, 4, "超出服务范围");
        // currentId 3 opens the order screen on its fourth tab, which lists state-4 orders; those
        // are the ones with a rejection reason.
        Activity a = open(RecoveryOrderActivity.class, new Intent().putExtra("currentId", 3));
        Harness.waitFor(() -> rows(tab(a, 3)) == 1);
        clickRow(tab(a, 3), 0);
        Activity d = next(a);
        Harness.waitFor(() -> texts(d).contains("申请失败"));
        assertTrue(texts(d).containsAll(Arrays.asList("回收书籍详情", "驳回理由:超出服务范围", "收货人: 张三", "13900000000",
                "收货地址: 广东省广州市天河区1号", "物品名称: 教材,小说", "重       量: 2", "成      色: 九成新", "备       注: 备注")));
    }

    @Test
    public void pickARecycleAddress() {
        addAddress("张三", "111", "false");
        // Two addresses make it visible that the picked row, not the default, fills the form. Row
        // 1 is the second one added.
        addAddress("李四", "121", "true");
        RecoveryCommonActivity form = open(RecoveryCommonActivity.class, new Intent().putExtra("iid", 1));
        click(form, R.id.ll_address);
        Activity list = next(form);
        Harness.waitFor(() -> rows(list(list)) == 2);
        assertTrue(texts(list).containsAll(Arrays.asList("回收地址管理", "李四", "广东省深圳市南山区1号")));
        clickRow(list(list), 1);
        back(form, list);
        assertEquals("姓名: 李四|13900000000|详细地址: 广东省深圳市南山区1号",
                text(form, R.id.tv_name) + "|" + text(form, R.id.tv_phone) + "|" + text(form, R.id.tv_detail_address));
    }

    @Test
    public void addARecycleAddress() {
        Activity list = open(RecoveryAddressListActivity.class, new Intent());
        click(list, R.id.tv_add_address);
        Activity add = next(list);
        assertTrue(texts(add).contains("新增地址"));
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_contact, "13911112222");
        // Province 0 and city 1 give cityId 121, as the server check at the end of this test
        // shows.
        pickRegion(add, 0, 1);
        type(add, R.id.et_detail_address, "科技园");
        // Ticking the checkbox makes the new address the default, which is stored as isDefault
        // true.
        click(add, R.id.cb);
        click(add, R.id.tv_save);
        Harness.waitFor(add::isFinishing);
        back(list, add);
        // The list refreshes only after the add screen's result is handed back, so the test waits
        // for the new name.
        Harness.waitFor(() -> texts(list).contains("王五"));
        assertTrue(texts(list).contains("广东省深圳市南山区科技园"));
        assertEquals("王五|13911112222|121|广东省深圳市南山区|科技园|true", get(addresses().get(0).getAsJsonObject(), "name", "phone", "cityId", "cityName", "detail", "isDefault"));
    }

    @Test
    public void pickARegionFromTheServerList() {
        Activity add = open(AddNewRecoveryAddressActivity.class, new Intent());
        // Picking twice shows that a second choice replaces the first location text instead of
        // appending to it.
        pickRegion(add, 1, 0);
        assertEquals("北京市北京市朝阳区", text(add, R.id.tv_location));
        pickRegion(add, 0, 0);
        assertEquals("广东省广州市天河区", text(add, R.id.tv_location));
    }

    @Test
    public void editARecycleAddress() {
        addAddress("张三", "111", "true");
        Activity list = open(RecoveryAddressListActivity.class, new Intent());
        Harness.waitFor(() -> rows(list(list)) == 1);
        clickRowChild(list(list), 0, R.id.tv_item_edit);
        Activity edit = next(list);
        // The edit screen reuses the add form. It is filled from the chosen row, and its first
        // text is its title.
        assertEquals("编辑回收地址|张三|广东省广州市天河区|1号", texts(edit).get(0) + "|" + text(edit, R.id.et_name) + "|" + text(edit, R.id.tv_location) + "|" + text(edit, R.id.et_detail_address));
        type(edit, R.id.et_detail_address, "2号");
        click(edit, R.id.tv_save);
        Harness.waitFor(edit::isFinishing);
        back(list, edit);
        Harness.waitFor(() -> texts(list).contains("广东省广州市天河区2号"));
        // Saving an edited address updates the same entry; a second entry would make the size 2.
        assertEquals(1, addresses().size());
        assertEquals("111|2号|true", get(addresses().get(0).getAsJsonObject(), "cityId", "detail", "isDefault"));
    }

    @Test
    public void setTheDefaultRecycleAddress() {
        addAddress("张三", "111", "true");
        addAddress("李四", "121", "false");
        Activity list = open(RecoveryAddressListActivity.class, new Intent());
        Harness.waitFor(() -> rows(list(list)) == 2);
        // Clicking the second row's radio asks the server to move the default; the success toast
        // marks the moment the reply has been handled.
        clickRowChild(list(list), 1, R.id.rb_item_default);
        Harness.waitFor(() -> "默认地址设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((RadioButton) row(list(list), 0).findViewById(R.id.rb_item_default)).isChecked());
        assertTrue(((RadioButton) row(list(list), 1).findViewById(R.id.rb_item_default)).isChecked());
        // Both the radios and the server records must agree that only the second address is now
        // the default.
        assertEquals("false,true", get(addresses().get(0).getAsJsonObject(), "isDefault") + "," + get(addresses().get(1).getAsJsonObject(), "isDefault"));
    }

    @Test
    public void deleteARecycleAddress() {
        addAddress("张三", "111", "true");
        addAddress("李四", "121", "false");
        Activity list = open(RecoveryAddressListActivity.class, new Intent());
        Harness.waitFor(() -> rows(list(list)) == 2);
        clickRowChild(list(list), 0, R.id.tv_item_delete);
        Harness.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The removed row must disappear from the adapter, not only from the server.
        assertEquals(Arrays.asList("李四"), names(list));
        assertEquals("李四", get(addresses().get(0).getAsJsonObject(), "name"));
        assertEquals(1, addresses().size());
    }

    @Test
    public void formChecksEachMissingFieldInTurn() {
        addAddress("张三", "111", "true");
        RecoveryCommonActivity form = open(RecoveryCommonActivity.class, new Intent().putExtra("iid", 3));
        assertToast(form, "请选择地址");
        pickAddress(form);
        assertToast(form, "请选择分类");
        pickClass(form, 3);
        assertToast(form, "请输入重量");
        type(form, R.id.et_weight, "1");
        assertToast(form, "请选择预约上门时间");
        click(form, R.id.ll_time);
        // Cancelling the time dialog must leave the time unset, so the same toast appears again.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertToast(form, "请选择预约上门时间");
        click(form, R.id.ll_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        assertToast(form, "请输入书籍成色");
        type(form, R.id.et_color, "新");
        // Deletes the chosen address on the server after the form has picked it. Local checks
        // pass, but the server then rejects the order, so nothing is stored and the form stays
        // open.
        server().call("api/AgentApi/DeleteAgentAddress", "userId", "1", "id", addresses().get(0).getAsJsonObject().get("id").getAsString());
        click(form, R.id.tv_sure);
        Harness.waitFor(() -> "请选择回收地址".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(0, recoveries(1).size());
    }

    @Test
    public void categoryPickerKeepsAndDropsTicks() {
        RecoveryCommonActivity form = open(RecoveryCommonActivity.class, new Intent().putExtra("iid", 1));
        click(form, R.id.ll_class);
        Activity picker = next(form);
        Harness.waitFor(() -> rows(list(picker)) == 3);
        // Ticks rows 0, 1 and 2, then unticks row 0, leaving rows 1 and 2 selected.
        for (int i : new int[]{0, 1, 2, 0}) {
            clickRowChild(list(picker), i, R.id.cb_item);
        }
        click(picker, R.id.tv_sure);
        back(form, picker);
        assertEquals("裤子,鞋子", text(form, R.id.tv_class_name));
        click(form, R.id.ll_class);
        Activity again = next(form);
        Harness.waitFor(() -> rows(list(again)) == 3);
        // Reopening the picker restores the earlier ticks. Clearing both remaining ticks leaves
        // none, which confirm refuses.
        assertTrue(((CheckBox) row(list(again), 2).findViewById(R.id.cb_item)).isChecked());
        clickRowChild(list(again), 1, R.id.cb_item);
        clickRowChild(list(again), 2, R.id.cb_item);
        assertToast(again, "请最少选择一种分类");
        assertFalse(again.isFinishing());
    }

    @Test
    public void addressFormChecksEachEmptyField() {
        Activity add = open(AddNewRecoveryAddressActivity.class, new Intent());
        assertToast(add, "姓名不能为空");
        type(add, R.id.et_name, "王五");
        assertToast(add, "联系方式不能为空");
        // A three-digit contact passes this step, so the form checks only for an empty contact
        // before moving on to the region.
        type(add, R.id.et_contact, "139");
        assertToast(add, "地区不能为空");
        pickRegion(add, 0, 0);
        assertToast(add, "详细地址不能为空");
        assertFalse(add.isFinishing());
        assertEquals(0, addresses().size());
    }

    @Test
    public void detailShowsEachStateAndKindItsOwnWay() {
        addAddress("张三", "111", "true");
        String[] ids = {addRecovery("addelectronic", "231", "content", "64G"), addRecovery("addfurniture", "401", "quality", "旧"),
                addRecovery("addwaste", "501", "weight", "8")};
        // The first order stays in state 1, while the other two move to states 2 and 3, so each
        // detail screen shows a different state label.
        server().setRecoveryState(ids[1], 2, "");
        server().setRecoveryState(ids[2], 3, "");
        String[] want = {"待处理|产品信息: 64G", "正在回收|成      色: 旧", "回收完毕|重       量: 8"};
        for (int i = 0; i < 3; i++) {
            Activity d = open(RecoveryOrderDetailActivity.class, new Intent().putExtra("id", ids[i]));
            // Waits until the loaded order's time is rendered, so the status and field rows have
            // been filled before they are read.
            Harness.waitFor(() -> text(d, R.id.tv_time).contains("2025"));
            // tv_weight shows the field that belongs to each kind: product info for electronics,
            // condition for furniture, weight for waste.
            assertEquals(want[i], text(d, R.id.tv_recovery_order_status) + "|" + text(d, R.id.tv_weight));
            // Quality and rejection rows stay hidden for any order that is not rejected.
            assertEquals(View.GONE, d.findViewById(R.id.tv_quality).getVisibility());
            assertEquals(View.GONE, d.findViewById(R.id.tv_dismissal).getVisibility());
        }
    }

    @Test
    public void ordersLoadTenAPage() {
        addAddress("张三", "111", "true");
        // Eleven orders are one more than a page of ten, so the last one must come from a second
        // page request.
        for (int i = 0; i < 11; i++) {
            addRecovery("addclothes", "101", "weight", "" + i);
        }
        Activity a = open(RecoveryOrderActivity.class, new Intent());
        Harness.waitFor(() -> rows(tab(a, 0)) == 10);
        // Laying the list out binds its rows, and the test expects that to bring in the eleventh
        // order.
        row(tab(a, 0), 0);
        Harness.waitFor(() -> rows(tab(a, 0)) == 11);
    }

    @Test
    public void aFailedOrderPageIsAskedAgainAndALeftListStaysQuiet() {
        addAddress("张三", "111", "true");
        for (int i = 0; i < 11; i++) {
            addRecovery("addclothes", "101", "weight", "" + i);
        }
        Activity a = open(RecoveryOrderActivity.class, new Intent());
        Harness.waitFor(() -> rows(tab(a, 0)) == 10);
        Harness.failNextPageThenRetry(tab(a, 0));
        Harness.waitFor(() -> rows(tab(a, 0)) == 11);
        // Holding the server's monitor keeps its reply pending while a second order screen is
        // created and destroyed, and then all HTTP calls are cancelled.
        synchronized (server()) {
            // The server holds the list request while the screen is left; then the connection drops.
            Robolectric.buildActivity(RecoveryOrderActivity.class).setup().pause().stop().destroy();
            EasyHttp.getOkHttpClient().dispatcher().cancelAll();
        }
        // There is no assertion; the test passes only if the failure callbacks from the cancelled
        // calls, arriving after the screen is gone, throw nothing during this wait.
        Harness.settle(500);
    }

    @Test
    public void failedRequestsCloseTheirDialogAndSaySo() {
        addAddress("张三", "111", "true");
        String id = addRecovery("addclothes", "101", "weight", "3");
        RecoveryCommonActivity form = form(1);
        type(form, R.id.et_weight, "5");
        // With the server down, submit must show the error toast, close its loading dialog, and
        // keep the form open.
        server().setDown(true);
        click(form, R.id.tv_sure);
        Harness.waitFor(() -> "服务器异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || form.isFinishing());
        // Clearing the toast ensures that the next wait matches the detail screen's own error, not
        // the one left over from the form.
        ShadowToast.reset();
        open(RecoveryOrderDetailActivity.class, new Intent().putExtra("id", id));
        Harness.waitFor(() -> "服务器异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void electronicTabsKeepTheirOwnPagesWhenRecreated() {
        ActivityController<ElectronicClassActivity> c = Robolectric.buildActivity(ElectronicClassActivity.class).setup();
        Harness.waitFor(() -> texts(c.get()).contains("电脑"));
        // Recreating the activity rebuilds its fragments; the second page must still show the
        // second tab's items, not a copy of the first tab.
        c.recreate();
        Harness.waitFor(() -> texts(c.get()).contains("电脑"));
        ViewPager vp = c.get().findViewById(R.id.viewpager);
        String second = null;
        for (int i = 0; i < vp.getChildCount(); i++) {
            // The page whose left edge equals the pager width is the one placed at position 1
            // while position 0 is current.
            second = vp.getChildAt(i).getLeft() == vp.getWidth() ? Harness.texts(vp.getChildAt(i)).toString() : second;
        }
        assertEquals("[笔记本, ThinkPad]", second);
    }

    // ---- helpers ----

    /** Opens the form of a kind and fills what every kind shares (address, category, visit time) through their own screens. */
    private static RecoveryCommonActivity form(int iid) {
        // Only pickClass treats electronics (iid 2) differently, so any kind from 1 to 5 can be
        // filled.
        return fill(open(RecoveryCommonActivity.class, new Intent().putExtra("iid", iid)), iid);
    }

    private static RecoveryCommonActivity fill(RecoveryCommonActivity form, int iid) {
        // Waits for the notice loaded for the kind; the form's remaining fields are used only
        // after it arrives.
        Harness.waitFor(() -> text(form, R.id.tv_note).contains("上门时间"));
        pickAddress(form);
        pickClass(form, iid);
        click(form, R.id.ll_time);
        // Confirming the time dialog without touching the wheels accepts its initial values. The
        // check that follows only needs a well-formed time.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        Harness.settle(0);
        assertTrue(text(form, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        return form;
    }

    private static void pickAddress(Activity form) {
        click(form, R.id.ll_address);
        Activity list = next(form);
        // The address list loads from the server; row 0 is the first listed address.
        Harness.waitFor(() -> rows(list(list)) > 0);
        clickRow(list(list), 0);
        back(form, list);
    }

    private static void pickClass(Activity form, int iid) {
        click(form, R.id.ll_class);
        Activity picker = next(form);
        // The electronics picker is a two-pane screen where one right-hand click selects and
        // closes. Every other kind uses checkboxes plus a confirm button.
        if (iid == 2) {
            Harness.waitFor(() -> texts(picker).contains("iPhone 8"));
            clickRow(picker.findViewById(R.id.rv_classify_right), 0);
        } else {
            Harness.waitFor(() -> rows(list(picker)) > 0);
            clickRowChild(list(picker), 0, R.id.cb_item);
            click(picker, R.id.tv_sure);
        }
        back(form, picker);
    }

    private static void assertToast(Activity a, String s) {
        ShadowToast.reset();
        // The address form submits with tv_save, while the recycling form and category picker use
        // tv_sure. The presence of tv_save chooses which one is clicked.
        click(a, a.findViewById(R.id.tv_save) != null ? R.id.tv_save : R.id.tv_sure);
        assertEquals(s, ShadowToast.getTextOfLatestToast());
    }

    private static void submit(Activity form) {
        click(form, R.id.tv_sure);
        Harness.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        // Reading the next started activity consumes it, so a later next on this form sees only
        // screens started after submit.
        assertEquals(RecoveryOrderActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the region picker of the address form and confirms province p, city c and their first area. */
    private static void pickRegion(Activity add, int p, int c) {
        // Resetting first keeps the wait below from matching a stale dialog left by an earlier
        // pickRegion.
        ShadowDialog.reset();
        click(add, R.id.ll_select_location);
        // Waits for a dialog that actually contains number wheels before spinning them.
        Harness.waitFor(() -> ShadowDialog.getLatestDialog() != null && !wheels(ShadowDialog.getLatestDialog()).isEmpty());
        Dialog d = ShadowDialog.getLatestDialog();
        List<NumberPicker> w = wheels(d);
        spin(w.get(0), p);
        spin(w.get(1), c);
        clickText(d.getWindow().getDecorView(), "确定");
    }

    private static void spin(NumberPicker w, int v) {
        int old = w.getValue();
        w.setValue(v);
        // NumberPicker.setValue does not notify its listener, so the listener is called by hand,
        // which lets the dependent city and area wheels follow the new value.
        shadowOf(w).getOnValueChangeListener().onValueChange(w, old, v);
    }

    private static List<NumberPicker> wheels(Dialog d) {
        List<NumberPicker> out = new ArrayList<>();
        find(d.getWindow().getDecorView(), NumberPicker.class, out);
        return out;
    }

    private static <T> void find(View v, Class<T> c, List<T> out) {
        // A matching view is not searched further, so a match nested inside another match is never
        // collected.
        if (c.isInstance(v)) {
            out.add(c.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), c, out);
            }
        }
    }

    private static void clickText(View root, String s) {
        List<TextView> out = new ArrayList<>();
        find(root, TextView.class, out);
        for (TextView t : out) {
            // contentEquals compares against any CharSequence, so styled text matches on its
            // characters alone.
            if (s.contentEquals(t.getText())) {
                t.performClick();
                Harness.settle(0);
                return;
            }
        }
        // Reached when no TextView under root shows exactly this text.
        throw new AssertionError("no " + s);
    }

    private static void addAddress(String name, String cityId, String isDefault) {
        // With id 0 each call adds a new entry, as the tests that add two addresses and then find
        // two rows show. detail is always the same, so addresses differ only by cityId.
        server().call("api/AgentApi/SaveAgentAddress", "id", "0", "userid", "1", "name", name, "phone", "13900000000",
                "cityId", cityId, "detail", "1号", "isDefault", isDefault);
    }

    /** Submits a recycling order of the user's first recycle address straight to the server; returns its id. */
    private static String addRecovery(String api, String classid, String... kv) {
        // The cityId parameter carries the id of the first listed address, so addAddress must run
        // first; with no address, get(0) throws.
        List<String> p = new ArrayList<>(Arrays.asList("userid", "1", "classid", classid, "time", "2025-06-01 14:00", "remarks", "备注",
                "cityId", addresses().get(0).getAsJsonObject().get("id").getAsString()));
        p.addAll(Arrays.asList(kv));
        // The server replies with a result object that holds the new order's id.
        return json(server().call("api/jsonapi/" + api, p.toArray(new String[0]))).getAsJsonObject("result").get("id").getAsString();
    }

    private static JsonArray recoveries(int state) {
        // Only the first page of ten orders in the given state is fetched; state 1 holds orders
        // just submitted.
        return json(server().call("api/jsonapi/RecoveryList", "id", "1", "iid", "" + state, "page", "1", "size", "10")).getAsJsonArray("result");
    }

    private static JsonArray addresses() {
        return json(server().call("api/AgentApi/AgentAddressList", "userId", "1")).getAsJsonArray("result");
    }

    private static JsonObject json(String s) {
        return new JsonParser().parse(s).getAsJsonObject();
    }

    private static String get(JsonObject o, String... keys) {
        List<String> l = new ArrayList<>();
        for (String k : keys) {
            // A missing key fails with an exception instead of yielding an empty field. For
            // example, keys type and weight on {type:'A', weight:5} give "A|5".
            l.add(o.get(k).getAsString());
        }
        return String.join("|", l);
    }

    private static <T extends Activity> T open(Class<T> c, Intent i) {
        // setup runs the activity through creation and resume, so views exist and the first
        // requests have started when this returns.
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** Opens the screen the activity just started, from the Intent it sent. */
    @SuppressWarnings("unchecked")
    private static Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        try {
            // The started Intent is reused so the new screen receives its extras, and the same
            // Intent is later what back matches the result against.
            return open((Class<Activity>) Class.forName(i.getComponent().getClassName()), i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands a finished picker's result back to the screen that started it. */
    private static void back(Activity caller, Activity picker) {
        // Only a finished picker has set its result; reading it earlier would hand back nothing
        // meaningful.
        assertTrue(picker.isFinishing());
        // The picker's own Intent identifies the request, so the caller's result handler receives
        // the right request code.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Harness.settle(0);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        Harness.settle(0);
    }

    /**
     * Setting the text directly sends no key events, so only text-change listeners see the change.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> texts(Activity a) {
        return Harness.texts(a.getWindow().getDecorView());
    }

    private static List<String> names(Activity list) {
        List<String> out = new ArrayList<>();
        // Counts rows from the adapter's data, not from child views, so rows outside the laid-out
        // area are still read through row.
        for (int i = 0; i < rows(list(list)); i++) {
            out.add(((TextView) row(list(list), i).findViewById(R.id.tv_user_name)).getText().toString());
        }
        return out;
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_list);
    }

    private static View page(Activity a, int pager, int pos) {
        PagerAdapter p = ((ViewPager) a.findViewById(pager)).getAdapter();
        // PagerAdapter itself has no getItem, so both fragment adapter kinds are handled, and the
        // fragment's view is read directly.
        return (p instanceof FragmentPagerAdapter ? ((FragmentPagerAdapter) p).getItem(pos) : ((FragmentStatePagerAdapter) p).getItem(pos)).getView();
    }

    private static RecyclerView tab(Activity a, int pos) {
        View v = page(a, R.id.vp_order, pos);
        // A page whose fragment view is not yet created yields null here, which rows turns into -1
        // so waits keep polling instead of failing.
        return v == null ? null : v.findViewById(R.id.rv_list);
    }

    private static int rows(RecyclerView rv) {
        // -1 separates "list not built yet" from an empty list, which is 0.
        return rv == null || rv.getAdapter() == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static View row(RecyclerView rv, int pos) {
        // Width is exactly 1000. A height spec of 0 is UNSPECIFIED, so every row is laid out and
        // any adapter position can then be found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static void clickRow(RecyclerView rv, int pos) {
        // Pending work runs after the click, so any screen it starts or any request it triggers is
        // queued before the caller checks.
        row(rv, pos).performClick();
        Harness.settle(0);
    }

    private static void clickRowChild(RecyclerView rv, int pos, int id) {
        row(rv, pos).findViewById(id).performClick();
        Harness.settle(0);
    }
}
