package com.telrorex.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrorex.Harness;
import com.telrorex.shopping.R;
import com.telrorex.ui.address.AddressListActivity;
import com.telrorex.ui.help.HelpActivity;
import com.telrorex.ui.helpordel.HelpOrderActivity;
import com.telrorex.ui.helpordel.HelpOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpNavigationJobsTest {

    @Test
    public void g1_postAHelpRequestWithAddressFieldsAndPhotos() throws Exception {
        ShopServer s = start();
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(Harness.texts(a.getWindow().getDecorView()).contains("需要帮助"));
        pickAddress(a);
        pickPhotos(a, 2);
        fill(a, "旧衣求助", "冬衣", "wx01", "3", "家里老人需要");
        click(a.findViewById(R.id.tv_release));
        Harness.waitFor(() -> "发布成功,等待审核".equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("currentId", 0));
        assertTrue(a.isFinishing());
        JsonObject h = helps(s, 1).get(0).getAsJsonObject();
        assertEquals("旧衣求助", h.get("title").getAsString());
        assertEquals("冬衣", h.get("type").getAsString());
        assertEquals("wx01", h.get("wx").getAsString());
        assertEquals(3, h.get("count").getAsInt());
        assertEquals("北京市长安街1号", h.get("city").getAsString());
        assertEquals(2, h.getAsJsonArray("img").size());
    }

    @Test
    public void g2_helpRequestsByStateInTheirTabs() {
        ShopServer s = start();
        String id = post(s, "求助一");
        post(s, "求助二");
        s.setHelpState(id, 2, "");
        Activity a = Robolectric.buildActivity(HelpOrderActivity.class, new Intent().putExtra("currentId", 1)).setup().get();
        Harness.waitFor(() -> page(a, 1).contains("求助标题: 求助二"));
        assertFalse(page(a, 1).contains("求助标题: 求助一"));
        ((TabLayout) a.findViewById(R.id.tl_order)).getTabAt(2).select();
        Harness.waitFor(() -> page(a, 2).contains("求助标题: 求助一"));
        assertFalse(page(a, 2).contains("求助标题: 求助二"));
        assertTrue(shown(a).containsAll(Arrays.asList("帮助订单", "全部", "待审核", "已审核", "审核失败")));
    }

    @Test
    public void g3_aRejectedHelpRequestShowsItsReason() {
        ShopServer s = start();
        s.setHelpState(post(s, "求助一"), 3, "照片不清楚");
        Activity a = Robolectric.buildActivity(HelpOrderActivity.class, new Intent().putExtra("currentId", 3)).setup().get();
        Harness.waitFor(() -> shown(a).contains("求助标题: 求助一"));
        clickRow(find(a.getWindow().getDecorView(), "求助标题: 求助一"));
        Intent next = shadowOf(a).getNextStartedActivity();
        Activity d = Robolectric.buildActivity(HelpOrderDetailActivity.class, next).setup().get();
        assertTrue(shown(d).containsAll(Arrays.asList("详情", "审核失败", "驳回原因: 照片不清楚", "收货人: 张三",
                "求助物品: 冬衣", "数        量: 3")));
    }

    // ---- helpers ----

    private static ShopServer start() {
        ShopServer s = Harness.reset();
        Harness.login();
        s.call("api/jsonapi/addaddress", "userid", "1", "name", "张三", "phone", "13900000000", "city", "北京市",
                "detail", "长安街1号", "isDefault", "1");
        return s;
    }

    private static String post(ShopServer s, String title) {
        String addr = new JsonParser().parse(s.call("api/jsonapi/addresslist", "id", "1")).getAsJsonObject()
                .getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        String r = s.call("api/jsonapi/help", "userid", "1", "addressid", addr, "title", title, "goodstype", "冬衣",
                "WX", "", "count", "3", "content", "", "imgurls", "upload/1.jpg");
        return new JsonParser().parse(r).getAsJsonObject().getAsJsonObject("result").get("id").getAsString();
    }

    private static JsonArray helps(ShopServer s, int state) {
        return new JsonParser().parse(s.call("api/jsonapi/helpList", "id", "1", "iid", "" + state, "page", "1", "size", "10"))
                .getAsJsonObject().getAsJsonArray("result");
    }

    private static void pickAddress(Activity a) {
        click(a.findViewById(R.id.ll_address));
        Intent pick = shadowOf(a).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        Harness.waitFor(() -> find(list.getWindow().getDecorView(), "张三") != null);
        clickRow(find(list.getWindow().getDecorView(), "张三"));
        assertTrue(list.isFinishing());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    private static void pickPhotos(Activity a, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            RecyclerView grid = a.findViewById(R.id.recycler);
            click(grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fiv));
            click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册"));
            Intent pick = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            File f = new File(a.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{1, 2, 3, (byte) i});
            }
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
            idle();
        }
    }

    private static void fill(Activity a, String title, String good, String wx, String num, String content) {
        ((EditText) a.findViewById(R.id.et_title)).setText(title);
        ((EditText) a.findViewById(R.id.et_good)).setText(good);
        ((EditText) a.findViewById(R.id.et_wx)).setText(wx);
        ((EditText) a.findViewById(R.id.et_num)).setText(num);
        ((EditText) a.findViewById(R.id.et_detail_content)).setText(content);
    }

    private static List<String> page(Activity a, int i) {
        ViewPager vp = a.findViewById(R.id.vp_order);
        return Harness.texts(((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i).getView());
    }

    private static List<String> shown(Activity a) {
        return Harness.texts(a.getWindow().getDecorView());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void clickRow(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        click(v);
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
