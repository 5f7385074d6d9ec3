package com.telrorex;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrorex.db.UserHelper;
import com.telrorex.utils.ActivityHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared test support: the shop server's replacement, once per JVM, and waiting on the main looper. */
public final class Harness {

    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    private Harness() {
    }

    public static ShopServer server() {
        return ShopServer.start();
    }

    /** A fresh start for each test: the server's seed state, no cached login or screens, a fresh EventBus (screens of earlier tests stay subscribed), and ButterKnife's click gate open. */
    public static ShopServer reset() {
        try {
            // Clearing each class's static "instance" makes the next getInstance() build a fresh
            // one, so no login or activity stack carries over between tests. This relies on the
            // field keeping that exact name.
            for (Class<?> c : new Class<?>[]{UserHelper.class, ActivityHelper.class}) {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
            // Clearing EventBus's default instance makes getDefault() create a new bus. Screens
            // from earlier tests would otherwise still receive this test's events.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            // ButterKnife closes this static gate on each click and reopens it from a posted
            // runnable. If a test ends before the looper runs that runnable, every later click
            // would be dropped.
            Field gate = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            gate.setAccessible(true);
            gate.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        server().reset();
        return server();
    }

    /** The server replacement's in-memory tables, for rows the seed lacks. */
    public static JsonObject db() {
        try {
            Field f = ShopServer.class.getDeclaredField("db");
            f.setAccessible(true);
            return (JsonObject) f.get(server());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Adds n copies of the row (JSON) to the server's table, ids from 100 up, for lists of more than a page. */
    public static void seedRows(String table, int n, String row) {
        // If the table is missing, a new array is created and stored by the add below. If it
        // exists, the same array is extended in place.
        JsonArray a = db().has(table) ? db().getAsJsonArray(table) : new JsonArray();
        for (int k = 0; k < n; k++) {
            // Each copy is parsed anew so every row is its own object. Adding one object n times
            // would leave all rows sharing a single id.
            JsonObject o = new JsonParser().parse(row).getAsJsonObject();
            // Ids run from 100 to 99+n, e.g. n = 9 gives 100 to 108. Seeding the same table twice
            // repeats those ids.
            o.addProperty("id", 100 + k);
            a.add(o);
        }
        db().add(table, a);
    }

    /** Lets the list's footer ask for the next page while the server is down, waits for the failed footer, then taps it with the server up. */
    public static void failNextPageThenRetry(RecyclerView rv) {
        // The server goes down before any layout, so the load-more request the footer fires on
        // binding fails.
        server().setDown(true);
        // layOut always returns true, so each poll forces a layout pass that binds the footer.
        waitFor(() -> layOut(rv) && find(rv, "加载失败，请点我重试") != null);
        // The server comes back before the tap, so the retried request succeeds.
        server().setDown(false);
        find(rv, "加载失败，请点我重试").performClick();
        layOut(rv);
    }

    private static boolean layOut(RecyclerView rv) {
        // A height spec of 0 is UNSPECIFIED, so the list measures every row and the footer gets
        // laid out too.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        // Returns true so it can be chained with && inside a wait condition.
        return true;
    }

    /** The page at the URL as the server replacement serves it; https goes as plain http, as the EasyHttp replacement sends it. */
    public static String get(String url) {
        // Only a leading "https:" is rewritten. The "\A" delimiter reads the whole body as one
        // token, and an empty body throws NoSuchElementException instead of AssertionError.
        try (Scanner in = new Scanner(new URL(url.replaceFirst("^https:", "http:")).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the seeded user in as LoginActivity does, without its screen. */
    public static void login() {
        String response = server().call("api/jsonapi/login", "type", "2", "id", PHONE, "pwd", PASSWORD);
        // The "result" object is stored as user info in its JSON text form.
        String data = new JsonParser().parse(response).getAsJsonObject().get("result").toString();
        UserHelper.getInstance().saveUserAuth(PHONE, PASSWORD, true);
        UserHelper.getInstance().saveUserInfo(null, data);
        UserHelper.getInstance().setIsLogined(true);
    }

    /** Answers the permission request the RxPermissions replacement made for the activity, as the user would. */
    public static void answerPermission(Activity a, boolean grant) {
        // Throws NullPointerException if the activity has not requested a permission yet, because
        // no fragment is then registered under the tag.
        RxPermissions.RequestFragment f = (RxPermissions.RequestFragment) a.getFragmentManager().findFragmentByTag(RxPermissions.TAG);
        f.onRequestPermissionsResult(42, new String[0], new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        // One idle runs the subscriber that reacts to the answer.
        settle(0);
    }

    /** A pull on the list, as the refresh gesture ends. */
    public static void pull(SwipeRefreshLayout s) {
        try {
            // The listener field is private. Spinner is switched on first, as the gesture would
            // leave it; onRefresh alone does not do that.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            s.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(s)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time. The condition is checked before the deadline, so one
        // last check still happens after ten seconds have passed.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                // The pause gives server-reply threads time to post to the main looper before the
                // next idle.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Writes a small picture to the file, as a camera or gallery leaves one. */
    public static void picture(File f) throws IOException {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A 4x4 PNG is written whatever the file's extension.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Taps a chosen photo, checks that its preview shows a picture, and closes the preview with a tap. */
    public static void previewPhoto(View photo) {
        photo.performClick();
        settle(0);
        Dialog d = ShadowDialog.getLatestDialog();
        // Expects the preview to be the latest dialog, with the ImageView as the first child of
        // its content view.
        ImageView image = (ImageView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        if (!d.isShowing() || image.getDrawable() == null) {
            throw new AssertionError("no preview shown");
        }
        image.performClick();
        settle(0);
        if (d.isShowing()) {
            throw new AssertionError("preview still open");
        }
    }

    /** Idles the main looper for a while, letting pending responses arrive. */
    public static void settle(long millis) {
        // The loop runs zero times for millis <= 0. An interrupt ends the wait early and skips the
        // final idle.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // This final idle means settle(0) still runs all pending main-looper work once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of every shown TextView under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The first TextView under the view that shows exactly the text, or null. */
    public static View find(View view, String text) {
        // Unlike texts(), this does not check visibility, so hidden or detached views can match.
        // The search is depth-first, parent before children.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        // Skips the whole subtree. isShown() is also false for views not attached to a window.
        if (!view.isShown()) {
            return;
        }
        // TextViews with empty text are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
