/*
 * Robolectric tests for three shared rules the app relies on: the mobile-number check, the
 * unwrapping of server JSON envelopes with a toast on failure, and how UserHelper keeps login
 * state across a simulated process restart. The restart helper clears UserHelper's static
 * singleton by reflection, so the next getInstance has to rebuild its state from stored
 * preferences. The login test calls it after each save step, so only what was persisted can pass
 * the assertions that follow.
 */
package com.telrorex;

import com.telrorex.db.UserHelper;
import com.telrorex.utils.PhoneUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    @Test
    public void phoneNumberRule() {
        assertTrue(PhoneUtils.isMobileNO("13800138000"));
        // Each rejected input breaks one rule: null, empty, ten digits, twelve digits, a number
        // starting 12, one starting 2, a trailing letter, and a plus-prefixed form.
        for (String bad : new String[]{null, "", "1380013800", "138001380001", "12800138000", "23800138000", "1380013800a", "+8613800138"}) {
            assertFalse(bad, PhoneUtils.isMobileNO(bad));
        }
    }

    @Test
    public void responseEnvelope() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // With code 0, checkResponseFlag returns the result object re-serialised as a string, and
        // checkResponseFlag2 does the same for an array; an empty array still comes back as "[]"
        // rather than null.
        assertEquals("{\"id\":\"1\"}", PhoneUtils.checkResponseFlag(c, "{\"code\":0,\"msg\":\"ok\",\"result\":{\"id\":\"1\"}}", "t"));
        assertEquals("[{\"id\":1}]", PhoneUtils.checkResponseFlag2(c, "{\"code\":0,\"msg\":\"ok\",\"result\":[{\"id\":1}]}", "t"));
        assertEquals("[]", PhoneUtils.checkResponseFlag2(c, "{\"code\":0,\"msg\":\"ok\",\"result\":[]}", "t"));
        // A nonzero code yields null and shows the server's msg as a toast, so callers see the
        // failure only through the null return.
        assertNull(PhoneUtils.checkResponseFlag(c, "{\"code\":1,\"msg\":\"密码错误\"}", "t"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(PhoneUtils.checkResponseFlag2(c, "{\"code\":1,\"msg\":\"余额不足\",\"result\":[]}", "t"));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // A body that is not JSON also yields null, but the toast then uses a fixed generic
        // server-error text instead of anything from the body.
        assertNull(PhoneUtils.checkResponseFlag(c, "<html></html>", "t"));
        assertEquals("服务器异常，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginKeptAcrossRestartAndClearedByLogout() throws Exception {
        Harness.reset();
        UserHelper.getInstance().saveUserAuth(Harness.PHONE, Harness.PASSWORD, true);
        UserHelper.getInstance().saveUserInfo(null, "{\"id\":\"1\",\"name\":\"测试用户\",\"phone\":\"13800138000\"}");
        UserHelper.getInstance().setIsLogined(true);
        // Dropping the singleton here proves that the account, password, login flag and entity
        // were written to storage and not only held in memory.
        restart();
        UserHelper h = UserHelper.getInstance();
        assertEquals(Harness.PHONE, h.getLastLoginUser().getUserAccount());
        assertEquals(Harness.PASSWORD, h.getLastLoginUser().getUserPassword());
        assertTrue(h.isLogined());
        assertEquals("1", h.getloginEntity(null).getId());
        assertEquals("测试用户", h.getloginEntity(null).getName());
        // PersonFragment's logout
        com.telrorex.utils.SharedPreferencesUtils.remove(h.getUserAccount() + "helen_sp_file_auth_key");
        com.telrorex.utils.SharedPreferencesUtils.remove(h.getUserAccount() + "helen_sp_file_LOGIN_ENTITY");
        h.setloginEntity(null, null);
        h.setIsLogined(false);
        restart();
        assertFalse(UserHelper.getInstance().isLogined());
        assertNull(UserHelper.getInstance().getloginEntity(null));
        // Logout clears the auth and entity keys, but the account itself is kept.
        assertEquals(Harness.PHONE, UserHelper.getInstance().getUserAccount());
    }

    /**
     * Nulls the private static field instance; getDeclaredField throws if that field is renamed,
     * which fails the tests that use this helper.
     */
    private static void restart() throws Exception {
        Field f = UserHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
