/*
 * Robolectric tests of the account screens: password login, third-party login, phone binding,
 * registration, password reset, profile edits, changing the bound phone, and logout, all run
 * against a stub ShopServer. Each test starts from the server Harness.reset returns, fills fields
 * and clicks views through the helpers at the bottom, then checks the next started intent, the
 * latest toast, the login stored in UserHelper and the server's own records. Asynchronous results
 * are awaited through Harness.waitFor conditions, and every helper click is followed by
 * Harness.settle(0).
 */
package com.telrorex;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrorex.db.UserHelper;
import com.telrorex.global.Constants;
import com.telrorex.shopping.R;
import com.telrorex.ui.MainActivity;
import com.telrorex.ui.login.FindPasswordActivity;
import com.telrorex.ui.login.LoginActivity;
import com.telrorex.ui.login.RegisterActivity;
import com.telrorex.ui.userinfo.BindPhoneActivity;
import com.telrorex.ui.userinfo.UpdateBindPhoneActivity;
import com.telrorex.ui.userinfo.UpdateUserNameActivity;
import com.telrorex.ui.userinfo.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.ShopServer;

import static com.telrorex.Harness.PASSWORD;
import static com.telrorex.Harness.PHONE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * A second number, different from PHONE, used wherever a fresh phone is needed; it fits the
     * 11-digit pattern that PhoneUtils.isMobileNO accepts.
     */
    private static final String NEW_PHONE = "13900139000";
    /**
     * Tests read SMS codes from this server and call its API endpoints directly to set up or check
     * state.
     */
    private ShopServer server;

    @Before
    public void setUp() {
        // Replaced before every test, and each test works only with this instance.
        server = Harness.reset();
    }

    @Test
    public void logInWithPhoneAndPassword() {
        // login returns once the activity is finishing, so success is judged by the MainActivity
        // intent and the stored login entity.
        LoginActivity a = login(PHONE, PASSWORD);
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing() && UserHelper.getInstance().isLogined());
        assertEquals("测试用户", UserHelper.getInstance().getloginEntity(a).getName());
    }

    @Test
    public void logInWithWechatOrQq() {
        LoginActivity a = start(LoginActivity.class, loginIntent());
        click(a, R.id.tv_qq_login);
        // A third-party id with no bound phone leads to the bind screen first, carrying the id
        // "local_qq", and no user is logged in yet.
        Intent bind = waitNext(a);
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("local_qq", bind.getStringExtra("id"));
        assertFalse(UserHelper.getInstance().isLogined());
        // The binding is done directly against the server: request a code for PHONE, then bind the
        // QQ openid with that code.
        server.call("api/jsonapi/getcode", "id", PHONE, "key", "");
        server.call("api/jsonapi/BindPhone", "openid", "local_qq", "phone", PHONE, "code", server.smsCode(PHONE));
        // The second attempt finds the binding and logs in as the account that owns PHONE, id "1".
        click(a, R.id.tv_qq_login);
        assertEquals(MainActivity.class.getName(), waitNext(a).getComponent().getClassName());
        assertTrue(UserHelper.getInstance().isLogined());
        assertEquals("1", UserHelper.getInstance().getloginEntity(a).getId());
    }

    @Test
    public void bindPhoneToThirdPartyAccount() {
        // Starts the bind screen directly with the id, name and img extras a third-party login
        // passes.
        Intent intent = new Intent(app(), BindPhoneActivity.class).putExtra("id", "local_wechat").putExtra("name", "微信用户").putExtra("img", "");
        BindPhoneActivity a = start(BindPhoneActivity.class, intent);
        type(a, R.id.et_phone, NEW_PHONE);
        click(a, R.id.tv_get_sms_code);
        // The code exists only after the server has handled the request, so the test waits for it
        // before typing it.
        Harness.waitFor(() -> server.smsCode(NEW_PHONE) != null);
        type(a, R.id.et_sms_code, server.smsCode(NEW_PHONE));
        click(a, R.id.tv_bind);
        assertEquals(MainActivity.class.getName(), waitNext(a).getComponent().getClassName());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("微信用户", UserHelper.getInstance().getloginEntity(a).getName());
        assertTrue(UserHelper.getInstance().isLogined());
        // Checks on the server that a type 1 login with the WeChat id now returns the new phone.
        assertEquals(NEW_PHONE, field(server.call("api/jsonapi/login", "type", "1", "id", "local_wechat"), "phone"));
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = start(LoginActivity.class, loginIntent());
        click(login, R.id.tv_register);
        // The intent captured from the register click is used to start RegisterActivity, which
        // also checks that the click launched it.
        RegisterActivity a = start(RegisterActivity.class, next(login));
        type(a, R.id.et_phone, NEW_PHONE);
        click(a, R.id.tv_get_sms_code);
        Harness.waitFor(() -> server.smsCode(NEW_PHONE) != null);
        type(a, R.id.et_sms_code, server.smsCode(NEW_PHONE));
        type(a, R.id.et_password, "654321");
        type(a, R.id.et_password_again, "654321");
        click(a, R.id.tv_register);
        // A successful registration finishes the screen and shows a toast asking the user to log
        // in.
        Harness.waitFor(a::isFinishing);
        assertEquals("注册成功,请登录", ShadowToast.getTextOfLatestToast());
        // Logging in with the new number and password shows the account was created with the
        // chosen password.
        LoginActivity again = login(NEW_PHONE, "654321");
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
        assertEquals(NEW_PHONE, UserHelper.getInstance().getloginEntity(again).getPhone());
    }

    @Test
    public void smsCodeForPasswordReset() {
        // findPassword has already requested a code for PHONE and waited for the countdown label.
        FindPasswordActivity a = findPassword();
        assertNotNull(server.smsCode(PHONE));
        // During the countdown the button shows the seconds-left text and cannot be clicked.
        assertTrue(((TextView) a.findViewById(R.id.tv_get_sms_code)).getText().toString().endsWith("秒后重新发送"));
        assertFalse(a.findViewById(R.id.tv_get_sms_code).isClickable());
        // Moving the main looper's clock forward 61 seconds must end the countdown, restoring the
        // label and making the button clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(a, R.id.tv_get_sms_code));
        assertTrue(a.findViewById(R.id.tv_get_sms_code).isClickable());
    }

    @Test
    public void countdownStopsWhenTheScreenCloses() {
        // A controller is kept so the activity can later be taken through pause, stop and destroy.
        ActivityController<FindPasswordActivity> c = Robolectric.buildActivity(FindPasswordActivity.class).setup();
        FindPasswordActivity a = c.get();
        type(a, R.id.et_phone, PHONE);
        click(a, R.id.tv_get_sms_code);
        Harness.waitFor(() -> text(a, R.id.tv_get_sms_code).endsWith("秒后重新发送"));
        String shown = text(a, R.id.tv_get_sms_code);
        // After destroy, the label must stay at its last value even 61 seconds later, which shows
        // the countdown ended with the screen.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(shown, text(a, R.id.tv_get_sms_code));
    }

    @Test
    public void resetForgottenPassword() {
        // Logged in first so the test can check that a password reset also logs the user out.
        Harness.login();
        FindPasswordActivity a = findPassword();
        type(a, R.id.et_sms_code, server.smsCode(PHONE));
        type(a, R.id.et_password, "abcdef");
        type(a, R.id.et_password_again, "abcdef");
        click(a, R.id.tv_commit);
        assertEquals(LoginActivity.class.getName(), waitNext(a).getComponent().getClassName());
        assertEquals("密码修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserHelper.getInstance().isLogined());
        // The server now refuses the old password with code 1 and accepts the new one with code 0.
        assertEquals(1, code(server.call("api/jsonapi/login", "type", "2", "id", PHONE, "pwd", PASSWORD)));
        assertEquals(0, code(server.call("api/jsonapi/login", "type", "2", "id", PHONE, "pwd", "abcdef")));
    }

    @Test
    public void viewProfile() {
        Harness.login();
        UserInfoActivity a = start(UserInfoActivity.class, null);
        // Each listed profile value of the stub account must appear somewhere in the screen's
        // text.
        assertTrue(Harness.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "测试用户", "男", PHONE, "普通用户", "2024-01-01 10:00:00")));
        // The arrow on the phone row is hidden (GONE) for this account.
        assertEquals(View.GONE, a.findViewById(R.id.img_phone_arrows_right).getVisibility());
    }

    @Test
    public void changeNickname() {
        Harness.login();
        UserInfoActivity info = start(UserInfoActivity.class, null);
        click(info, R.id.ll_nick_name);
        Intent intent = next(info);
        // The current name is passed to the edit screen in the userInfoName extra.
        assertEquals("测试用户", intent.getStringExtra("userInfoName"));
        UpdateUserNameActivity a = start(UpdateUserNameActivity.class, intent);
        type(a, R.id.et_name_adress, "新昵称");
        click(a, R.id.toolbar_subtitle);
        assertTrue(a.isFinishing());
        // The edit screen's result intent is delivered to the profile screen by hand through its
        // shadow.
        shadowOf(info).receiveResult(intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        waitToast("修改成功");
        assertEquals("新昵称", text(info, R.id.tv_nick_name));
        assertEquals("新昵称", UserHelper.getInstance().getloginEntity(info).getName());
        // The new name is checked in three places: the label, the stored login entity and the
        // server's record.
        assertEquals("新昵称", serverUser("name"));
    }

    @Test
    public void changeSex() {
        Harness.login();
        UserInfoActivity a = start(UserInfoActivity.class, null);
        click(a, R.id.ll_sex);
        // The choice is made by clicking the row whose text is the wanted value in the most recent
        // dialog.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "女");
        waitToast("修改成功");
        assertEquals("女", text(a, R.id.tv_sex));
        assertEquals("女", UserHelper.getInstance().getloginEntity(a).getSex());
        assertEquals("女", serverUser("sex"));
    }

    @Test
    public void changeAvatarFromAlbumAndCamera() {
        Harness.login();
        // Camera and storage permissions are granted first, and MediaProvider is registered under
        // the media authority so the picked content URI can be resolved.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        UserInfoActivity a = start(UserInfoActivity.class, null);
        // Runs the whole flow twice, once with the album as the source and once with the camera.
        for (String source : new String[]{"相册", "拍照"}) {
            click(a, R.id.rl_img);
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), source);
            Intent pick = next(a);
            assertEquals(source.equals("相册") ? Intent.ACTION_PICK : MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
            // Both sources return the same content URI, after which the screen must start a crop
            // request.
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
            Intent crop = next(a);
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            // Toasts are cleared so waitToast cannot match the success toast left over from the
            // first round.
            ShadowToast.reset();
            // The crop result carries a 150 by 150 bitmap in the data extra.
            Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
            shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
            waitToast("修改成功");
            String img = serverUser("img");
            // Success means the server stored an uploaded image URL and the local login entity
            // holds the same URL.
            assertTrue(img, img.startsWith("http://www.shop.example/upload/"));
            assertEquals(img, UserHelper.getInstance().getloginEntity(a).getImg());
        }
    }

    @Test
    public void smsCodeToChangeBoundPhone() {
        Harness.login();
        UpdateBindPhoneActivity a = start(UpdateBindPhoneActivity.class, null);
        // The screen shows the current bound phone before any change is made.
        assertEquals(PHONE, text(a, R.id.tv_phone));
        type(a, R.id.et_phone, NEW_PHONE);
        click(a, R.id.tv_get_sms_code);
        Harness.waitFor(() -> text(a, R.id.tv_get_sms_code).endsWith("秒后重新发送"));
        assertNotNull(server.smsCode(NEW_PHONE));
    }

    @Test
    public void changeBoundPhoneThenLogIn() {
        Harness.login();
        UpdateBindPhoneActivity a = start(UpdateBindPhoneActivity.class, null);
        type(a, R.id.et_phone, NEW_PHONE);
        click(a, R.id.tv_get_sms_code);
        Harness.waitFor(() -> server.smsCode(NEW_PHONE) != null);
        type(a, R.id.et_sms_code, server.smsCode(NEW_PHONE));
        click(a, R.id.tv_bind);
        // Changing the phone logs the user out and goes back to the login screen.
        assertEquals(LoginActivity.class.getName(), waitNext(a).getComponent().getClassName());
        assertEquals("修改成功,请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UserHelper.getInstance().isLogined());
        // The unchanged password now works with the new phone and still reaches account 1.
        LoginActivity login = login(NEW_PHONE, PASSWORD);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals("1", UserHelper.getInstance().getloginEntity(login).getId());
    }

    @Test
    public void logOut() {
        Harness.login();
        // person opens tab index 3 of MainActivity, where the logout button is.
        MainActivity a = person();
        click(a, R.id.tv_exit_login);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.settle(0);
        // Confirming logout starts MainActivity again, finishes the current one and clears the
        // stored login entity.
        assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertFalse(UserHelper.getInstance().isLogined());
        assertNull(UserHelper.getInstance().getloginEntity(a));
    }

    @Test
    public void myPageShowsNameAvatarAndBalance() {
        Harness.login();
        // The balance is set on the server before the page opens, so the label must show the
        // fetched 88.5.
        server.setBalance(PHONE, 88.5);
        MainActivity a = person();
        Harness.waitFor(() -> text(a, R.id.tv_user_balance).equals("88.5"));
        // Only the name label inside rel_user_info is checked.
        assertEquals("测试用户", text(a.findViewById(R.id.rel_user_info), R.id.tv_user_name));
    }

    @Test
    public void formsRefuseAnEmptyFieldBeforeAnyRequest() {
        // Each form gets every field but one, and refused checks that the toast names the missing
        // field and that nothing was started or finished.
        LoginActivity login = start(LoginActivity.class, loginIntent());
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "");
        refused(login, R.id.tv_login, "密码不能为空");
        // Also checks the format rule: a number starting with 12 is rejected before anything is
        // sent.
        type(login, R.id.et_phone, "12345678901");
        refused(login, R.id.tv_login, "手机号格式错误");
        RegisterActivity register = start(RegisterActivity.class, null);
        type(register, R.id.et_phone, NEW_PHONE);
        refused(register, R.id.tv_register, "验证码不能为空");
        FindPasswordActivity find = start(FindPasswordActivity.class, null);
        type(find, R.id.et_phone, PHONE);
        type(find, R.id.et_sms_code, "1");
        type(find, R.id.et_password, "abcdef");
        refused(find, R.id.tv_commit, "再次输入密码不能为空");
        refused(start(BindPhoneActivity.class, null), R.id.tv_get_sms_code, "手机号不能为空");
        Harness.login();
        UpdateBindPhoneActivity change = start(UpdateBindPhoneActivity.class, null);
        type(change, R.id.et_phone, NEW_PHONE);
        refused(change, R.id.tv_bind, "验证码不能为空");
        UpdateUserNameActivity name = start(UpdateUserNameActivity.class, null);
        refused(name, R.id.toolbar_subtitle, "昵称不能为空");
        // The server holds no code for either number, so none of the code requests above was sent.
        assertNull(server.smsCode(PHONE));
        assertNull(server.smsCode(NEW_PHONE));
    }

    @Test
    public void serverRefusalsAreToastedAndChangeNothing() {
        LoginActivity login = start(LoginActivity.class, loginIntent());
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "wrong");
        click(login, R.id.tv_login);
        // The server's refusal message is shown as it is, and the user stays logged out on the
        // login screen.
        waitToast("密码错误");
        assertFalse(login.isFinishing() || UserHelper.getInstance().isLogined());
        FindPasswordActivity find = findPassword();
        // A wrong code must leave the old password valid, which is checked by logging in with it
        // on the server.
        type(find, R.id.et_sms_code, "x");
        type(find, R.id.et_password, "abcdef");
        type(find, R.id.et_password_again, "abcdef");
        click(find, R.id.tv_commit);
        waitToast("验证码错误");
        assertEquals(0, code(server.call("api/jsonapi/login", "type", "2", "id", PHONE, "pwd", PASSWORD)));
        RegisterActivity register = start(RegisterActivity.class, null);
        // Registering PHONE, which already has an account, is refused even with a valid code.
        type(register, R.id.et_phone, PHONE);
        type(register, R.id.et_sms_code, server.smsCode(PHONE));
        type(register, R.id.et_password, "abcdef");
        type(register, R.id.et_password_again, "abcdef");
        click(register, R.id.tv_register);
        waitToast("该手机号已注册");
        assertFalse(register.isFinishing());
    }

    @Test
    public void nicknameIsCutAtTwentyUnitsWithCjkCountingTwo() {
        UpdateUserNameActivity a = start(UpdateUserNameActivity.class, new Intent(app(), UpdateUserNameActivity.class).putExtra("userInfoName", "ab"));
        type(a, R.id.et_name_adress, "ab一二三四五六七八九十");
        assertEquals("ab一二三四五六七八九", text(a, R.id.et_name_adress));
        assertEquals("昵称不能超过10个汉字或20个字符", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_name_adress, "abcdefghij0123456789");
        assertEquals("abcdefghij0123456789", text(a, R.id.et_name_adress));
    }

    @Test
    public void refusedPermissionsAndCancelledLogoutChangeNothing() {
        Harness.login();
        UserInfoActivity info = start(UserInfoActivity.class, null);
        // For each source the permission prompt is answered with a refusal; the toast must name
        // the refused permission, and any started activity may only be the permission request.
        for (String[] c : new String[][]{{"拍照", "权限拒绝"}, {"相册", "读写权限拒绝"}}) {
            click(info, R.id.rl_img);
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), c[0]);
            Harness.answerPermission(info, false);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            Intent asked = shadowOf(info).getNextStartedActivity();
            assertTrue(asked == null || asked.getAction().endsWith("REQUEST_PERMISSIONS"));
        }
        MainActivity main = person();
        click(main, R.id.tv_exit_login);
        // Cancelling the logout dialog must leave the user logged in, on the same screen, with
        // nothing launched.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Harness.settle(0);
        assertTrue(UserHelper.getInstance().isLogined());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Clicks, then asserts the form was refused locally: the expected toast, the activity still
     * open and no activity launched.
     */
    private static void refused(Activity a, int id, String toast) {
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent loginIntent() {
        // Every login screen in these tests is opened with the TRANSMISSION_CONTENT_KEY extra set
        // to false.
        return new Intent(app(), LoginActivity.class).putExtra(Constants.TRANSMISSION_CONTENT_KEY, false);
    }

    private static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup takes the activity through create, start and resume, so its views are ready for
        // typing and clicking.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Returns only after the activity is finishing, which the tests treat as a successful login.
     */
    private LoginActivity login(String phone, String password) {
        LoginActivity a = start(LoginActivity.class, loginIntent());
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_password, password);
        click(a, R.id.tv_login);
        Harness.waitFor(a::isFinishing);
        return a;
    }

    private FindPasswordActivity findPassword() {
        LoginActivity login = start(LoginActivity.class, loginIntent());
        click(login, R.id.tv_forget_password);
        FindPasswordActivity a = start(FindPasswordActivity.class, next(login));
        type(a, R.id.et_phone, PHONE);
        click(a, R.id.tv_get_sms_code);
        // Waits for both the server-side code and the countdown label, so callers can type the
        // code straight away.
        Harness.waitFor(() -> server.smsCode(PHONE) != null && text(a, R.id.tv_get_sms_code).endsWith("秒后重新发送"));
        return a;
    }

    private MainActivity person() {
        MainActivity a = start(MainActivity.class, null);
        ((android.support.design.widget.TabLayout) a.findViewById(R.id.bottom_tab_layout)).getTabAt(3).select();
        Harness.settle(0);
        return a;
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Every click is followed by Harness.settle(0) before the caller asserts anything.
        Harness.settle(0);
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void clickText(View root, String s) {
        // Only touchable views are searched, so the label must itself be clickable. The first
        // TextView with exactly that text is clicked, and if none matches, an AssertionError names
        // the text.
        for (View v : root.getTouchables()) {
            if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
                v.performClick();
                Harness.settle(0);
                return;
            }
        }
        throw new AssertionError("no " + s);
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity removes the intent it returns, so two calls return two different
        // launches.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    private static Intent waitNext(Activity a) {
        Intent[] i = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, since a local variable
        // used in a lambda must be effectively final.
        Harness.waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null);
        return i[0];
    }

    private static void waitToast(String s) {
        // Only the latest toast is compared, so an earlier toast with the same text can already
        // satisfy the wait; the avatar test resets toasts for this reason.
        Harness.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    private static int code(String body) {
        return json(body).get("code").getAsInt();
    }

    private static String field(String body, String key) {
        // Reads one string field from the result object of a response envelope.
        return json(body).getAsJsonObject("result").get(key).getAsString();
    }

    private String serverUser(String key) {
        // Reads the account's current server values by logging in with the original PHONE and
        // PASSWORD, so it works only while those credentials are still valid.
        return field(server.call("api/jsonapi/login", "type", "2", "id", PHONE, "pwd", PASSWORD), key);
    }

}
