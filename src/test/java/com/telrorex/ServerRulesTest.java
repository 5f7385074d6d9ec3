/*
 * Drives the stub shop server's JSON API directly, with no screens involved. It checks the rules
 * the app depends on: login and phone binding, ordering from the cart with jinbao and coupon
 * deductions, balance payment, and empty lists. Each test starts from Harness.reset(). Every
 * request goes through call, which parses the body as a JSON object. ok and fail assert that
 * object's "code" is 0 or 1, then return "result" or "msg". order, address and batchTotal build on
 * ok and call, so a test can create an order and then read back the per-batch totals by state.
 */
package com.telrorex;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telrorex.entity.CommitPaidEntity;
import com.telrorex.utils.PhoneUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest {
    /**
     * Prefix joined to every endpoint name before it reaches Harness.server().call.
     */
    private static final String API = "api/jsonapi/";

    @Test
    public void loginRefusedWithWrongPasswordOrUnknownCode() {
        ShopServer s = Harness.reset();
        // Type "2" logs in with phone and password. The wrong password and the unknown phone each
        // get their own refusal message.
        assertEquals("密码错误", fail("login", "type", "2", "id", Harness.PHONE, "pwd", "654321"));
        assertEquals("用户不存在", fail("login", "type", "2", "id", "13900139000", "pwd", Harness.PASSWORD));
        // third-party login, then BindPhone with the SMS code, as BindPhoneActivity sends it
        assertEquals("该账号尚未绑定手机号", fail("login", "type", "1", "id", "local_wechat"));
        // The value belonging to "code" sits at index 9 of this array, so the lines below swap the
        // code by writing bind[9].
        String[] bind = {"openid", "local_wechat", "name", "微信用户", "img", "", "phone", "13900139000", "code", "123456"};
        assertEquals("验证码错误", fail("BindPhone", bind));
        // getcode has to come first, since s.smsCode can only return a code after the server has
        // issued one for this phone.
        ok("getcode", "id", "13900139000", "key", "x");
        String code = s.smsCode("13900139000");
        // Chooses whichever of two fixed codes differs from the real one, so this bind is always
        // wrong. For example, if the server issued "123456", "654321" is sent.
        bind[9] = code.equals("123456") ? "654321" : "123456";
        assertEquals("验证码错误", fail("BindPhone", bind));
        // A refused bind must leave the third-party account unbound, so login still fails.
        assertEquals("该账号尚未绑定手机号", fail("login", "type", "1", "id", "local_wechat"));
        bind[9] = code;
        ok("BindPhone", bind);
        assertEquals("13900139000", ok("login", "type", "1", "id", "local_wechat").getAsJsonObject().get("phone").getAsString());
    }

    @Test
    public void orderFromCartEmptiesItsRowsAndTotalsAsTheApp() {
        Harness.reset();
        ok("setcar", "userid", "1", "productid", "1", "specid", "", "count", "2");
        ok("setcar", "userid", "1", "productid", "2", "specid", "11", "count", "1");
        ok("setcar", "userid", "1", "productid", "4", "specid", "", "count", "1");
        JsonArray cart = ok("carlist", "id", "1").getAsJsonArray();
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement e : cart) {
            // Product 4 stays out of the order, so after ordering from the cart exactly that one
            // row should remain.
            if (e.getAsJsonObject().get("productid").getAsInt() != 4) {
                chosen.add(e.getAsJsonObject());
            }
        }
        // product 1: 29.9 x 2, post 5, jinbao 3, coupon 2 (10元); product 2 (spec 11): 59 x 1, jinbao 4
        String batch = order(chosen, new int[]{3, 4}, new int[]{2, 0}, true);
        // Rebuilds the batch total the way the app does: price times count plus express price per
        // line, minus jinbao and the coupon's value. Worked through: 29.9×2+5 = 64.8, plus 59×1 =
        // 123.8, minus 3+4+10 gives 106.8.
        double all = 0;
        for (JsonObject c : chosen) {
            all += c.get("price").getAsDouble() * c.get("count").getAsInt() + c.get("expressPrice").getAsDouble();
        }
        all -= 3 + 4 + 10;
        assertEquals(106.8, all, 0.001);
        // Unpaid orders are read back under iid "1". The server's per-line prices for the batch
        // must add up to the app's figure.
        assertEquals(all, batchTotal(batch, "1"), 0.001);
        JsonArray left = ok("carlist", "id", "1").getAsJsonArray();
        assertEquals(1, left.size());
        assertEquals(4, left.get(0).getAsJsonObject().get("productid").getAsInt());
        // 3+4 jinbao were spent on this order, and 13 are expected to remain.
        assertEquals(13, call("RefreshMoney", "id", "1").get("jinbao").getAsInt());
        // Coupon 2 was used up by the order, so only coupon 1 is left.
        JsonArray coupons = ok("discountlist", "id", "1").getAsJsonArray();
        assertEquals(1, coupons.size());
        assertEquals(1, coupons.get(0).getAsJsonObject().get("id").getAsInt());
        // Reusing the spent coupon in a direct order (isShopCar false) is refused.
        assertEquals("优惠券不可用", fail("createorder", "userid", "1", "addressid", address(), "isShopCar", "false",
                "orderlist", "[{\"productid\":1,\"count\":1,\"jinbao\":\"0\",\"discardid\":2}]"));
    }

    @Test
    public void balancePaymentRefusedWhenShortAcceptedOtherwise() {
        ShopServer s = Harness.reset();
        // The setcar reply is reused as the order row because it carries productid, count and
        // isSpec. Three of product 4 with no express fee total 135.0.
        JsonObject rice = ok("setcar", "userid", "1", "productid", "4", "specid", "", "count", "3").getAsJsonObject();
        String batch = order(java.util.Collections.singletonList(rice), new int[]{0}, new int[]{0}, false);
        String[] pay = {"userid", "1", "orderid", batch, "money", "135.0", "pay_method", "3"};
        // One cent short of 135.0, the payment is refused, and the batch stays in the unpaid list
        // at its full total.
        s.setBalance(Harness.PHONE, 134.99);
        assertEquals("余额不足", fail("payorder", pay));
        assertEquals(135.0, batchTotal(batch, "1"), 0.001);
        s.setBalance(Harness.PHONE, 200);
        ok("payorder", pay);
        // 200 − 135 = 65 is left, and the batch moves to the paid list (iid "2").
        assertEquals(65.0, call("RefreshMoney", "id", "1").get("money").getAsDouble(), 0.001);
        assertEquals(135.0, batchTotal(batch, "2"), 0.001);
        // A second payment of the same batch is refused.
        assertEquals("订单不存在或已支付", fail("payorder", pay));
    }

    @Test
    public void emptyListsAnsweredAsEmptyLists() {
        Harness.reset();
        String[][] asks = {{"carlist", "id", "1"}, {"orderlist", "id", "1", "iid", "1", "page", "1", "size", "10"},
                {"productlist", "type", "0", "name", "不存在的商品", "page", "1", "size", "10"}};
        for (String[] a : asks) {
            // The endpoint name is dropped from each row, and the rest is passed as key/value
            // pairs. Each reply must come back from PhoneUtils.checkResponseFlag2 as the literal
            // "[]", not as an error.
            String body = Harness.server().call(API + a[0], java.util.Arrays.copyOfRange(a, 1, a.length));
            assertEquals(a[0], "[]", PhoneUtils.checkResponseFlag2(RuntimeEnvironment.getApplication(), body, "t"));
        }
    }

    /**
     * Builds one CommitPaidEntity per row and places a single createorder call. jinbao and coupon
     * are read at the same index as rows, so both arrays must be at least as long. The returned
     * orderid names the whole batch, and batchTotal matches order rows on that id.
     */
    private static String order(List<JsonObject> rows, int[] jinbao, int[] coupon, boolean fromCart) {
        List<CommitPaidEntity> lines = new ArrayList<>();
        for (int k = 0; k < rows.size(); k++) {
            JsonObject c = rows.get(k);
            CommitPaidEntity e = new CommitPaidEntity();
            e.setProductid(c.get("productid").getAsInt());
            e.setCount(c.get("count").getAsInt());
            e.setMemo("");
            // A specid is only set for spec products; other lines keep the entity's default.
            if (c.get("isSpec").getAsInt() == 1) {
                e.setSpecid(c.get("specid").getAsInt());
            }
            // jinbao is sent as a string, while the coupon id goes as an int.
            e.setJinbao(jinbao[k] + "");
            e.setDiscardid(coupon[k]);
            lines.add(e);
        }
        return call("createorder", "userid", "1", "addressid", address(), "orderlist", new Gson().toJson(lines), "isShopCar", fromCart + "")
                .get("orderid").getAsString();
    }

    private static String address() {
        // Adds a new default address for user 1 on every call and returns its id as a string.
        return ok("addaddress", "userid", "1", "name", "张三", "phone", Harness.PHONE, "city", "北京市", "detail", "1号", "isDefault", "1")
                .getAsJsonObject().get("id").getAsString();
    }

    /**
     * Sums the "price" of every order row in the given state that shares the batch id. It looks
     * only at page 1, size 10, so a batch is expected to fit there. It gives 0 if none match.
     */
    private static double batchTotal(String batch, String state) {
        double sum = 0;
        for (JsonElement e : ok("orderlist", "id", "1", "iid", state, "page", "1", "size", "10").getAsJsonArray()) {
            if (batch.equals(e.getAsJsonObject().get("orderid").getAsString())) {
                sum += e.getAsJsonObject().get("price").getAsDouble();
            }
        }
        return sum;
    }

    private static JsonObject call(String path, String... kv) {
        return new JsonParser().parse(Harness.server().call(API + path, kv)).getAsJsonObject();
    }

    private static JsonElement ok(String path, String... kv) {
        JsonObject r = call(path, kv);
        // r.toString() is the failure message, so a wrong code shows the whole reply.
        assertEquals(r.toString(), 0, r.get("code").getAsInt());
        return r.get("result");
    }

    private static String fail(String path, String... kv) {
        JsonObject r = call(path, kv);
        // Same check as ok, but expects code 1 and returns the server's message for the caller to
        // compare.
        assertEquals(r.toString(), 1, r.get("code").getAsInt());
        return r.get("msg").getAsString();
    }
}
