// Stand-in replacement for the shop's backend servers, written for this project: one in-memory server
// on the JDK's HTTP server, reached through the JVM's http proxy settings, answering every request the app makes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class ShopServer {
    private static final String BASE = "http://www.shop.example/";
    private static final List<String> KINDS = Arrays.asList("", "回收旧衣服", "回收电子产品", "回收书籍", "回收家具", "可回收垃圾");
    private static final List<String> ADDS = Arrays.asList("", "addclothes", "addelectronic", "addbook", "addfurniture", "addwaste");
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");
    private static ShopServer instance;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private final HttpServer server;
    private JsonObject db;
    private int seq;
    private volatile boolean down;

    public static synchronized ShopServer start() {
        if (instance == null) {
            instance = new ShopServer();
        }
        return instance;
    }

    private ShopServer() {
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", this::exchange);
            Thread t = new Thread(server::start);
            t.setDaemon(true);
            t.start();
            t.join();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        for (String k : new String[]{"http", "https"}) {
            System.setProperty(k + ".proxyHost", "127.0.0.1");
            System.setProperty(k + ".proxyPort", "" + port());
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized void reset() {
        try (Reader r = new InputStreamReader(ShopServer.class.getResourceAsStream("/stubserver/seed.json"), UTF_8)) {
            db = new JsonParser().parse(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        codes.clear();
        files.clear();
        seq = 1000;
        down = false;
    }

    /** While down, every request is answered with HTTP 503, as a network or server failure reaches the app. */
    public void setDown(boolean down) {
        this.down = down;
    }

    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    public synchronized void setBalance(String phone, double money) {
        find("users", "phone", phone).addProperty("money", money);
    }

    public synchronized void setJinbao(String phone, int jinbao) {
        find("users", "phone", phone).addProperty("jinbao", jinbao);
    }

    public synchronized boolean shipOrder(String orderId) {
        List<JsonObject> rows = where("orders", o -> i(o, "state") == 2 && (orderId.equals(s(o, "id")) || orderId.equals(s(o, "orderid"))));
        for (JsonObject o : rows) {
            with(o, "state", 3, "expressnum", "SF" + next(), "send_time", now());
            message(s(o, "userid"), "订单消息", "您的订单" + s(o, "id") + "已发货");
        }
        return !rows.isEmpty();
    }

    public synchronized boolean setRecoveryState(String id, int state, String reason) {
        JsonObject o = find("recoveries", "id", id);
        if (o == null) {
            return false;
        }
        with(o, "state", state, "dismissal", reason);
        message(s(o, "userid"), "回收消息", "您的" + s(o, "type") + "订单状态已更新");
        return true;
    }

    public synchronized boolean setHelpState(String id, int state, String reason) {
        JsonObject o = find("helps", "id", id);
        if (o == null) {
            return false;
        }
        with(o, "state", state, "dismissal", reason);
        message(s(o, "userid"), "求助消息", "您的求助" + s(o, "title") + (state == 2 ? "已通过审核" : "未通过审核"));
        return true;
    }

    public synchronized boolean approveAgent(String userIdOrPhone) {
        JsonObject u = find("users", "id", userIdOrPhone);
        u = u != null ? u : find("users", "phone", userIdOrPhone);
        JsonObject a = u == null ? null : find("agents", "userid", s(u, "id"));
        if (a == null) {
            return false;
        }
        a.addProperty("approved", true);
        u.addProperty("type", "代理商");
        message(s(u, "id"), "系统消息", "您的代理申请已通过");
        return true;
    }

    public synchronized boolean completePayment(String key) {
        List<JsonObject> l = rev(where("payments", o -> !o.get("done").getAsBoolean()
                && (key == null || key.equals(s(o, "pay")) || o.getAsJsonArray("ref").contains(new JsonPrimitive(key)))));
        if (l.isEmpty()) {
            return false;
        }
        JsonObject pay = l.get(0), u = find("users", "id", s(pay, "userid"));
        JsonArray ref = pay.getAsJsonArray("ref");
        pay.addProperty("done", true);
        if (s(pay, "kind").equals("recharge")) {
            ledger(u, 1, "充值", s(pay, "method"), d(pay, "amount"));
        } else if (s(pay, "kind").equals("car")) {
            buyCar(u, find("cars", "id", ref.get(0).getAsString()), d(pay, "amount"));
        } else {
            paid(where("orders", o -> i(o, "state") == 1 && ref.contains(new JsonPrimitive(s(o, "id")))));
        }
        return true;
    }

    public String call(String path, String... kv) {
        try {
            StringBuilder b = new StringBuilder();
            for (int k = 0; k + 1 < kv.length; k += 2) {
                b.append(k == 0 ? "" : "&").append(URLEncoder.encode(kv[k], "UTF-8")).append('=').append(URLEncoder.encode(kv[k + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(BASE + path).openConnection(new Proxy(Proxy.Type.HTTP, server.getAddress()));
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(b.toString().getBytes(UTF_8));
            return new String(read(c.getInputStream()), UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        if (down) {
            read(ex.getRequestBody());
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }
        byte[] out;
        String type = "application/json;charset=utf-8";
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            byte[] body = read(ex.getRequestBody());
            Map<String, String> p = new HashMap<>();
            form(uri.getRawQuery(), p);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                List<byte[]> parts = new ArrayList<>();
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                    multipart(body, ct, p, parts);
                } else {
                    form(new String(body, UTF_8), p);
                }
                String api = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
                JsonObject r;
                synchronized (this) {
                    try {
                        r = handle(api, p, parts);
                    } catch (Fail f) {
                        r = obj("code", 1, "msg", f.getMessage());
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        r = obj("code", 1, "msg", "服务器错误");
                    }
                    out = gson.toJson(r).getBytes(UTF_8);
                }
            } else {
                synchronized (this) {
                    out = files.get(path.substring(1));
                }
                if (out != null || path.toLowerCase().matches(".*\\.(png|jpe?g|gif)")) {
                    out = out != null ? out : PNG;
                    type = "image/png";
                } else {
                    type = "text/html;charset=utf-8";
                    out = ("<html><head><meta charset=\"utf-8\"><title>示例应用</title></head><body>" + html(path, p.get("id"))
                            + "</body></html>").getBytes(UTF_8);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = new byte[0];
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private synchronized String html(String path, String id) {
        JsonObject o = path.contains("ArticleDetail") ? find("articles", "id", id) : path.contains("NoticeDetail") ? find("notices", "id", id) : null;
        o = o == null && path.contains("NoticeDetail") ? find("messages", "id", id) : o;
        return o == null ? "<h3>示例应用</h3>" : "<h3>" + s(o, "title") + "</h3><p>" + s(o, "content") + s(o, "msg") + "</p>";
    }

    private JsonObject handle(String api, Map<String, String> p, List<byte[]> parts) {
        switch (api) {
            case "login": {
                if ("1".equals(p.get("type"))) {
                    JsonObject u = find("users", "openid", p.get("id"));
                    need(u != null, "该账号尚未绑定手机号");
                    return ok(userView(u));
                }
                JsonObject u = find("users", "phone", p.get("id"));
                need(u != null, "用户不存在");
                need(s(u, "pwd").equals(str(p, "pwd")), "密码错误");
                return ok(userView(u));
            }
            case "getcode": {
                String phone = str(p, "id");
                need(phone.matches("1\\d{10}"), "手机号格式错误");
                codes.put(phone, String.format("%06d", random.nextInt(1000000)));
                System.out.println("验证码 " + phone + ": " + codes.get(phone));
                return ok(new JsonObject());
            }
            case "register": {
                String phone = str(p, "phone");
                need(phone.matches("1\\d{10}"), "手机号格式错误");
                need(find("users", "phone", phone) == null, "该手机号已注册");
                need(!str(p, "pwd").isEmpty(), "密码不能为空");
                checkCode(phone, p.get("code"));
                JsonObject ref = find("users", "id", p.get("referrer"));
                return ok(userView(newUser(phone, str(p, "pwd"), "", ref == null ? "" : s(ref, "id"), "", "")));
            }
            case "updatepwd": {
                JsonObject u = find("users", "phone", p.get("phone"));
                need(u != null, "用户不存在");
                need(!str(p, "pwd").isEmpty(), "密码不能为空");
                checkCode(s(u, "phone"), p.get("code"));
                u.addProperty("pwd", str(p, "pwd"));
                return ok(new JsonObject());
            }
            case "bindphone": {
                String phone = str(p, "phone");
                need(phone.matches("1\\d{10}"), "手机号格式错误");
                JsonObject other = find("users", "phone", phone), u;
                if (p.containsKey("userid")) {
                    u = user(p);
                    need(other == null || other == u, "该手机号已被其他账号绑定");
                    checkCode(phone, p.get("code"));
                    u.addProperty("phone", phone);
                } else {
                    need(!str(p, "openid").isEmpty(), "缺少第三方账号");
                    checkCode(phone, p.get("code"));
                    u = other != null ? other : newUser(phone, "", "", "", str(p, "name"), str(p, "img"));
                    u.addProperty("openid", str(p, "openid"));
                }
                return ok(userView(u));
            }
            case "updateinfo": {
                JsonObject u = user(p);
                if (!str(p, "name").isEmpty()) {
                    u.addProperty("name", str(p, "name"));
                }
                if (!str(p, "sex").isEmpty()) {
                    u.addProperty("sex", "1".equals(str(p, "sex")) ? "男" : "女");
                }
                if (!str(p, "img").isEmpty()) {
                    u.addProperty("img", abs(str(p, "img")));
                }
                return ok(userView(u));
            }
            case "updateimg": {
                JsonArray a = new JsonArray();
                for (byte[] b : parts) {
                    String rel = "upload/" + next() + ".jpg";
                    files.put(rel, b);
                    a.add(obj("relativeurl", rel, "neturl", BASE + rel));
                }
                return ok(a);
            }
            case "share":
                ledger(user(p), 2, "分享奖励", "分享", 1);
                return ok(new JsonObject());
            case "getshareurl":
                return with(ok(new JsonObject()), "url", BASE + "mobile/index.html?pid=" + s(user(p), "id"), "QrCodeImg", BASE + "img/qrcode.png");
            case "isapplyagent": {
                JsonObject a = find("agents", "userid", s(user(p), "id"));
                return with(ok(new JsonPrimitive(a != null && a.get("approved").getAsBoolean())), "isApply", a != null);
            }
            case "applyagent": {
                JsonObject u = user(p);
                need(find("agents", "userid", s(u, "id")) == null, "您已提交过代理申请");
                need(!str(p, "name").isEmpty() && !str(p, "phone").isEmpty() && !str(p, "idCard").isEmpty(), "请填写完整的申请信息");
                need(region(db.getAsJsonArray("regions"), str(p, "cityId"), "") != null, "请选择代理区域");
                arr("agents").add(with(gson.toJsonTree(p).getAsJsonObject(), "userid", s(u, "id"), "approved", false, "time", now()));
                return ok(new JsonObject());
            }
            case "index":
                return top(obj("banner_list", db.get("banners"), "notice_list", db.get("notices")));
            case "articlelist":
                return ok(page(where("articles", o -> true), p));
            case "productlist": {
                String type = str(p, "type"), name = str(p, "name");
                return ok(page(where("products", o -> (type.isEmpty() || type.equals("0") || type.equals(s(o, "type"))) && s(o, "name").contains(name)), p));
            }
            case "productdetail": {
                JsonObject pr = product(p.get("iid"));
                List<JsonObject> cs = where("comments", o -> s(o, "productid").equals(s(pr, "id")));
                JsonObject c = cs.isEmpty() ? new JsonObject() : cs.get(cs.size() - 1);
                List<String> urls = new ArrayList<>();
                for (JsonElement e : c.has("imgs") ? c.getAsJsonArray("imgs") : new JsonArray()) {
                    urls.add(s(e.getAsJsonObject(), "url"));
                }
                return top(with(pr.deepCopy(), "commentcount", cs.size(), "commentuserimg", s(c, "userimg"), "commentname", s(c, "username"),
                        "commentcontent", s(c, "content"), "commentimgs", String.join(",", urls)));
            }
            case "productspec":
                return ok(page(where("specs", o -> s(o, "productid").equals(str(p, "iid"))), null));
            case "selectspec": {
                JsonObject pr = product(p.get("iid"));
                List<String> sid = sorted(str(p, "sid"));
                JsonObject sku = first("skus", o -> s(o, "productid").equals(s(pr, "id")) && sorted(s(o, "sid")).equals(sid));
                need(sku != null, "请选择完整的商品规格");
                return top(sku);
            }
            case "commentlist":
                return ok(page(rev(where("comments", o -> s(o, "productid").equals(str(p, "iid")))), p));
            case "commentdetail": {
                JsonObject c = find("comments", "id", p.get("iid"));
                need(c != null, "评价不存在");
                return top(c);
            }
            case "donationlist":
                return ok(page(where("donations", o -> true), p));
            case "userdonate": {
                JsonObject u = user(p), d = find("donations", "id", str(p, "iid"));
                need(d != null, "捐赠项目不存在");
                int n = num(p.get("count"), 0);
                need(n > 0, "请输入捐赠数量");
                d.addProperty("havecount", i(d, "havecount") + n);
                arr("userdonations").add(obj("id", next(), "userid", s(u, "id"), "iid", i(d, "id"), "count", n, "time", now()));
                return with(ok(new JsonObject()), "msg", "捐赠成功");
            }
            case "carlist": {
                JsonArray a = new JsonArray();
                for (JsonObject c : mine("carts", user(p))) {
                    a.add(cartView(c));
                }
                return ok(a);
            }
            case "setcar": {
                JsonObject u = user(p), pr = product(p.get("productid"));
                int n = num(p.get("count"), 0), spec = i(pr, "isSpec") == 1 ? num(p.get("specid"), 0) : 0;
                need(n > 0, "购买数量不能小于1");
                need(i(pr, "isSpec") != 1 || sku(pr, spec) != null, "请选择商品规格");
                JsonObject c = first("carts", o -> mine(o, u) && i(o, "productid") == i(pr, "id") && i(o, "specid") == spec);
                if (c == null) {
                    arr("carts").add(c = obj("id", ++seq, "userid", s(u, "id"), "productid", i(pr, "id"), "specid", spec, "count", 0));
                }
                c.addProperty("count", i(c, "count") + n);
                return ok(cartView(c));
            }
            case "updatecarcount": {
                JsonObject u = user(p), c = first("carts", o -> mine(o, u) && s(o, "id").equals(str(p, "carid")));
                need(c != null, "购物车中没有该商品");
                need(num(p.get("count"), 0) > 0, "购买数量不能小于1");
                c.addProperty("count", num(p.get("count"), 0));
                return ok(cartView(c));
            }
            case "deletecar": {
                JsonObject u = user(p);
                List<String> ids = Arrays.asList(str(p, "sid").split(","));
                need(removeIf("carts", o -> mine(o, u) && ids.contains(s(o, "id"))) > 0, "请选择要删除的商品");
                return ok(new JsonObject());
            }
            case "createorder":
                return createOrder(user(p), p);
            case "payorder": {
                JsonObject u = user(p);
                String b = str(p, "orderid"), r = str(p, "s_orderid"), m = str(p, "pay_method");
                List<JsonObject> rows = where("orders", o -> mine(o, u) && i(o, "state") == 1
                        && (!b.isEmpty() && b.equals(s(o, "orderid")) || !r.isEmpty() && r.equals(s(o, "id"))));
                need(!rows.isEmpty(), "订单不存在或已支付");
                double sum = 0;
                JsonArray ref = new JsonArray();
                for (JsonObject o : rows) {
                    sum = r2(sum + d(o, "price"));
                    ref.add(s(o, "id"));
                    ref.add(s(o, "orderid"));
                }
                if ("3".equals(m)) {
                    need(d(u, "money") >= sum, "余额不足");
                    ledger(u, 1, "订单支付", "余额支付", -sum);
                    paid(rows);
                    return ok(new JsonPrimitive(""));
                }
                return ok(new JsonPrimitive(payment(u, "order", m, sum, ref)));
            }
            case "orderlist": {
                JsonObject u = user(p);
                int st = num(p.get("iid"), 0);
                return ok(page(rev(where("orders", o -> mine(o, u) && (st == 0 ? i(o, "state") != 6 : i(o, "state") == st))), p));
            }
            case "orderdetail":
                return top(order(user(p), p.get("sid")));
            case "closeorder":
            case "confirmorder":
            case "deleteorder": {
                JsonObject u = user(p), o = order(u, p.get("sid"));
                int from = api.equals("closeorder") ? 1 : api.equals("confirmorder") ? 3 : 5;
                need(i(o, "state") == from, "订单状态已改变,请刷新后重试");
                o.addProperty("state", from == 1 ? 7 : from == 3 ? 4 : 6);
                if (from == 3) {
                    o.addProperty("confirm_time", now());
                }
                if (from == 1) {
                    if (i(o, "jinbao") > 0) {
                        ledger(u, 2, "取消订单退还", "退还", i(o, "jinbao"));
                    }
                    JsonObject cp = find("coupons", "id", s(o, "discardid"));
                    if (cp != null) {
                        cp.addProperty("used", false);
                    }
                    stock(o, i(o, "count"));
                }
                return ok(new JsonObject());
            }
            case "productcomment": {
                JsonObject u = user(p), o = order(u, p.get("orderid"));
                int level = num(p.get("level"), 0);
                need(i(o, "state") == 4, "该订单不能评价");
                need(level >= 1 && level <= 5, "请添加宝贝评分");
                JsonObject c = obj("id", ++seq, "productid", s(o, "productid"), "orderid", s(o, "id"), "userid", s(u, "id"), "username", s(u, "name"),
                        "userimg", s(u, "img"), "time", now(), "level", level, "content", str(p, "content"), "imgs", imgs(str(p, "imgs")),
                        "productname", s(o, "productname"), "productimg", s(o, "productimg"), "spec", s(o, "spec"), "price", d(o, "oprice"));
                arr("comments").add(c);
                with(o, "commentid", i(c, "id"), "state", 5);
                return ok(new JsonObject());
            }
            case "addresslist":
                return ok(page(mine("addresses", user(p)), null));
            case "addaddress":
            case "updateaddress": {
                JsonObject u = user(p), a;
                need(!str(p, "name").isEmpty() && !str(p, "phone").isEmpty() && !str(p, "city").isEmpty() && !str(p, "detail").isEmpty(), "请填写完整的地址信息");
                if (api.equals("addaddress")) {
                    arr("addresses").add(a = obj("id", next(), "userid", s(u, "id")));
                } else {
                    need((a = first("addresses", o -> mine(o, u) && s(o, "id").equals(str(p, "id")))) != null, "地址不存在");
                }
                with(a, "name", str(p, "name"), "phone", str(p, "phone"), "city", str(p, "city"), "detail", str(p, "detail"), "isDefault", "1".equals(str(p, "isDefault")) ? "1" : "0");
                return ok(s(a, "isDefault").equals("1") ? setDefault("addresses", u, s(a, "id"), "1", "0") : a);
            }
            case "setdefault":
                return ok(setDefault("addresses", user(p), str(p, "iid"), "1", "0"));
            case "deleteaddress": {
                JsonObject u = user(p);
                need(removeIf("addresses", o -> mine(o, u) && s(o, "id").equals(str(p, "id"))) > 0, "地址不存在");
                return ok(new JsonObject());
            }
            case "agentaddresslist":
                return ok(page(mine("agentAddresses", user(p)), null));
            case "saveagentaddress": {
                JsonObject u = user(p);
                boolean add = str(p, "id").isEmpty() || str(p, "id").equals("0");
                JsonObject a = add ? obj("id", next(), "userid", s(u, "id"), "cityName", "") : first("agentAddresses", o -> mine(o, u) && s(o, "id").equals(str(p, "id")));
                need(a != null, "地址不存在");
                need(!str(p, "name").isEmpty() && !str(p, "phone").isEmpty() && !str(p, "detail").isEmpty(), "请填写完整的地址信息");
                String city = p.containsKey("cityId") ? region(db.getAsJsonArray("regions"), str(p, "cityId"), "") : s(a, "cityName");
                need(city != null && !city.isEmpty(), "请选择所在地区");
                with(a, "name", str(p, "name"), "phone", str(p, "phone"), "cityName", city, "detail", str(p, "detail"), "isDefault", "true".equals(str(p, "isDefault")) ? "true" : "false");
                if (p.containsKey("cityId")) {
                    a.addProperty("cityId", str(p, "cityId"));
                }
                if (add) {
                    arr("agentAddresses").add(a);
                }
                return ok(s(a, "isDefault").equals("true") ? setDefault("agentAddresses", u, s(a, "id"), "true", "false") : a);
            }
            case "setdefaultagentaddress":
                return ok(setDefault("agentAddresses", user(p), str(p, "id"), "true", "false"));
            case "deleteagentaddress": {
                JsonObject u = user(p);
                need(removeIf("agentAddresses", o -> mine(o, u) && s(o, "id").equals(str(p, "id"))) > 0, "地址不存在");
                return ok(new JsonObject());
            }
            case "agentcitylist":
                return ok(db.get("regions"));
            case "notes": {
                String c = s(db.getAsJsonObject("notes"), str(p, "iid"));
                need(!c.isEmpty(), "回收类型不存在");
                return with(ok(new JsonPrimitive(c)), "content", c);
            }
            case "recoveryclasslist":
                return ok(classes(str(p, "iid")));
            case "addclothes":
            case "addelectronic":
            case "addbook":
            case "addfurniture":
            case "addwaste":
                return addRecovery(ADDS.indexOf(api), user(p), p);
            case "recoverylist": {
                JsonObject u = user(p);
                return ok(page(rev(where("recoveries", o -> mine(o, u) && s(o, "state").equals(str(p, "iid")))), p));
            }
            case "recoverydetail": {
                JsonObject o = find("recoveries", "id", p.get("sid"));
                need(o != null, "订单不存在");
                return top(o);
            }
            case "help": {
                JsonObject u = user(p), a = first("addresses", o -> mine(o, u) && s(o, "id").equals(str(p, "addressid")));
                need(a != null, "请选择地址");
                need(!str(p, "title").isEmpty() && !str(p, "goodstype").isEmpty() && num(p.get("count"), 0) > 0, "请填写完整的求助信息");
                need(!str(p, "imgurls").isEmpty(), "请上传照片");
                JsonObject o = obj("id", next(), "userid", s(u, "id"), "state", 1, "title", str(p, "title"), "type", str(p, "goodstype"), "wx", str(p, "WX"),
                        "count", num(p.get("count"), 0), "content", str(p, "content"), "name", s(a, "name"), "phone", s(a, "phone"),
                        "city", s(a, "city") + s(a, "detail"), "img", imgs(str(p, "imgurls")), "dismissal", "", "time", now());
                arr("helps").add(o);
                return ok(o);
            }
            case "helplist": {
                JsonObject u = user(p);
                int st = num(p.get("iid"), 0);
                return ok(page(rev(where("helps", o -> mine(o, u) && (st == 0 || i(o, "state") == st))), p));
            }
            case "refreshmoney": {
                JsonObject u = user(p);
                return with(ok(new JsonObject()), "money", d(u, "money"), "jinbao", i(u, "jinbao"));
            }
            case "moneylist": {
                JsonObject u = user(p);
                int kind = num(p.get("iid"), 1);
                return top(obj("money", d(u, "money"), "jinbao", (double) i(u, "jinbao"), "list", page(rev(where("ledger", o -> mine(o, u) && i(o, "kind") == kind)), p)));
            }
            case "moneydetail": {
                JsonObject u = user(p), o = first("ledger", x -> mine(x, u) && s(x, "id").equals(str(p, "iid")));
                return ok(o == null ? new JsonObject() : o);
            }
            case "takecash": {
                JsonObject u = user(p);
                double m = dbl(p.get("money"));
                need(!str(p, "name").isEmpty() && !str(p, "account").isEmpty(), "请填写提现账户");
                need(m > 0, "请输入正确的提现金额");
                need(m <= d(u, "money"), "余额不足");
                String method = "2".equals(str(p, "method")) ? "微信" : "支付宝";
                ledger(u, 1, "提现", method, -m);
                arr("withdrawals").add(obj("id", next(), "userid", s(u, "id"), "name", str(p, "name"), "account", str(p, "account"), "money", m, "method", method, "state", 1, "time", now()));
                return ok(new JsonObject());
            }
            case "recharge": {
                JsonObject u = user(p);
                double m = dbl(p.get("money"));
                need(m > 0, "请输入正确的充值金额");
                return ok(new JsonPrimitive(payment(u, "recharge", str(p, "pay_method"), m, new JsonArray())));
            }
            case "dibs": {
                JsonObject u = user(p);
                return top(obj("okMoney", d(u, "okMoney"), "sumMoney", d(u, "sumMoney"), "yesterdayMoney", d(u, "yesterdayMoney"),
                        "tixianMoney", d(u, "tixianMoney"), "xiaoshiMoney", d(u, "xiaoshiMoney"), "hour", i(u, "hour")));
            }
            case "takedibs": {
                JsonObject u = user(p);
                double m = d(u, "okMoney");
                need(m > 0, "暂无可提现的零钱");
                with(u, "okMoney", 0.0, "tixianMoney", r2(d(u, "tixianMoney") + m));
                dibs(u, "零钱提现", -m);
                ledger(u, 1, "零钱提现", "零钱", m);
                return ok(new JsonObject());
            }
            case "dibslist":
                return ok(page(rev(mine("dibs", user(p))), p));
            case "signin": {
                JsonObject u = user(p);
                String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                need(first("checkins", o -> mine(o, u) && s(o, "time").equals(day)) == null, "今天已经签到过了");
                arr("checkins").add(obj("userid", s(u, "id"), "time", day));
                ledger(u, 2, "每日签到", "签到", 1);
                return with(ok(new JsonObject()), "msg", "签到成功,获得1个金宝");
            }
            case "signinlist": {
                JsonObject u = user(p);
                String[] ym = str(p, "yearMonth").split("-");
                need(ym.length == 2, "日期格式错误");
                String prefix = ym[0] + "-" + String.format("%02d", num(ym[1], 0)) + "-";
                return ok(page(where("checkins", o -> mine(o, u) && s(o, "time").startsWith(prefix)), null));
            }
            case "showtablelist":
                return ok(db.get("tables"));
            case "questionlist":
                return ok(page(where("questions", o -> true), p));
            case "myusersum": {
                List<List<JsonObject>> team = team(user(p));
                JsonObject r = new JsonObject();
                for (int k = 0; k < 10; k++) {
                    r.addProperty("count" + (k + 1), "" + team.get(k).size());
                }
                return top(r);
            }
            case "myuser": {
                int depth = num(p.get("iid"), 0);
                need(depth >= 1 && depth <= 10, "参数错误");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject o : team(user(p)).get(depth - 1)) {
                    rows.add(obj("phone", s(o, "phone").replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2")));
                }
                return ok(page(rows, p));
            }
            case "mycarlist":
                user(p);
                return with(ok(page(where("cars", o -> true), p)), "imgUrl", db.get("carImg"));
            case "paycar": {
                JsonObject u = user(p), car = find("cars", "id", p.get("carId"));
                need(car != null, "该回收车不存在");
                need(i(car, "count") > 0, "库存不足");
                double m = d(car, "money");
                if ("3".equals(str(p, "type"))) {
                    need(d(u, "money") >= m, "余额不足");
                    ledger(u, 1, "购买" + s(car, "name"), "余额支付", -m);
                    buyCar(u, car, m);
                    return ok(new JsonPrimitive(""));
                }
                JsonArray ref = new JsonArray();
                ref.add(s(car, "id"));
                return ok(new JsonPrimitive(payment(u, "car", str(p, "type"), m, ref)));
            }
            case "mycarlistuser": {
                JsonObject u = user(p);
                return ok(page(rev(where("units", o -> mine(o, u) && s(o, "carId").equals(str(p, "carId")))), p));
            }
            case "paocar": {
                JsonObject u = user(p), o = first("units", x -> mine(x, u) && s(x, "id").equals(str(p, "id")));
                need(o != null, "该回收车不存在");
                removeIf("units", x -> x == o);
                double m = d(o, "paoqiMoney");
                with(u, "okMoney", r2(d(u, "okMoney") + m), "sumMoney", r2(d(u, "sumMoney") + m));
                dibs(u, "抛弃" + s(o, "name"), m);
                carLedger(u, "抛弃" + s(o, "name"), m);
                return ok(new JsonObject());
            }
            case "carmoneylist":
                return ok(page(rev(mine("carLedger", user(p))), p));
            case "userstatistics": {
                JsonObject u = user(p);
                double spent = 0;
                for (JsonObject o : where("orders", o -> mine(o, u) && i(o, "state") >= 2 && i(o, "state") <= 6)) {
                    spent = r2(spent + d(o, "price"));
                }
                return top(obj("recoveryCount", mine("recoveries", u).size(), "helpCount", mine("helps", u).size(), "orderMoney", spent,
                        "money", d(u, "money"), "jinbao", i(u, "jinbao")));
            }
            case "messagelist":
                return ok(page(rev(mine("messages", user(p))), p));
            case "deletemessage": {
                JsonObject u = user(p);
                need(removeIf("messages", o -> mine(o, u) && s(o, "id").equals(str(p, "id"))) > 0, "消息不存在");
                return ok(new JsonObject());
            }
            case "discountlist": {
                JsonObject u = user(p);
                return ok(page(where("coupons", o -> mine(o, u) && !o.get("used").getAsBoolean()), p));
            }
            default:
                throw new Fail("接口不存在");
        }
    }

    private JsonObject createOrder(JsonObject u, Map<String, String> p) {
        JsonObject ad = first("addresses", o -> mine(o, u) && s(o, "id").equals(str(p, "addressid")));
        need(ad != null, "请选择收货地址");
        JsonArray lines;
        try {
            lines = new JsonParser().parse(str(p, "orderlist")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("订单数据错误");
        }
        need(lines.size() > 0, "请选择要购买的商品");
        String batch = "P" + next();
        int jinbao = 0;
        Set<Integer> used = new HashSet<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : lines) {
            JsonObject l = e.getAsJsonObject(), pr = product(s(l, "productid")), sku = i(pr, "isSpec") == 1 ? sku(pr, i(l, "specid")) : null, cp = null;
            int n = i(l, "count"), jb = i(l, "jinbao"), dis = i(l, "discardid");
            need(i(pr, "isSpec") != 1 || sku != null, "请选择商品规格");
            need(n > 0, "购买数量不能小于1");
            JsonObject st = sku != null ? sku : pr;
            need(i(st, "count") == -1 || i(st, "count") >= n, s(pr, "name") + "库存不足");
            need(jb >= 0 && jb <= i(pr, "maxJinBao"), "金宝超出可使用数量");
            if (dis != 0) {
                cp = first("coupons", o -> i(o, "id") == dis && mine(o, u) && !o.get("used").getAsBoolean());
                need(cp != null && used.add(dis), "优惠券不可用");
            }
            jinbao += jb;
            double price = price(pr, sku), off = cp == null ? 0 : d(cp, "money");
            rows.add(obj("id", next(), "orderid", batch, "userid", s(u, "id"), "state", 1, "productid", i(pr, "id"), "specid", sku == null ? 0 : i(sku, "id"),
                    "productname", s(pr, "name"), "productimg", sku != null && !s(sku, "img").isEmpty() ? s(sku, "img") : img(pr),
                    "spec", sku == null ? "" : s(sku, "spec"), "oprice", price, "count", n, "expressprice", d(pr, "expressprice"), "jinbao", jb,
                    "discardid", dis, "discard", cp == null ? "" : s(cp, "name"), "memo", s(l, "memo"), "price", r2(price * n + d(pr, "expressprice") - jb - off),
                    "name", s(ad, "name"), "phone", s(ad, "phone"), "city", s(ad, "city"), "detail", s(ad, "detail"), "createtime", now(),
                    "send_time", "", "confirm_time", "", "expressnum", "", "commentid", 0));
        }
        need(jinbao <= i(u, "jinbao"), "金宝不足");
        for (JsonObject o : rows) {
            arr("orders").add(o);
            stock(o, -i(o, "count"));
            JsonObject cp = find("coupons", "id", s(o, "discardid"));
            if (cp != null) {
                cp.addProperty("used", true);
            }
            if ("true".equals(str(p, "isShopCar"))) {
                removeIf("carts", c -> mine(c, u) && i(c, "productid") == i(o, "productid") && i(c, "specid") == i(o, "specid"));
            }
        }
        if (jinbao > 0) {
            ledger(u, 2, "订单抵扣", "购物", -jinbao);
        }
        return with(ok(new JsonPrimitive(batch)), "orderid", batch);
    }

    private JsonObject addRecovery(int kind, JsonObject u, Map<String, String> p) {
        JsonObject ad = first("agentAddresses", o -> mine(o, u) && s(o, "id").equals(str(p, "cityId")));
        need(ad != null, "请选择回收地址");
        List<String> names = new ArrayList<>();
        JsonArray cls = classes("" + kind);
        for (String id : str(p, "classid").split(",")) {
            List<JsonObject> c = where(cls, o -> s(o, "id").equals(id.trim()));
            need(!c.isEmpty(), "请选择回收类别");
            names.add(s(c.get(0), "name"));
        }
        need(!str(p, "time").isEmpty(), "请选择上门时间");
        need(kind == 2 || kind == 4 || !str(p, "weight").isEmpty(), "请填写重量");
        need(kind != 2 || !str(p, "content").isEmpty(), "请填写产品信息");
        need(kind != 3 && kind != 4 || !str(p, "quality").isEmpty(), "请填写成色");
        JsonObject o = obj("id", next(), "userid", s(u, "id"), "kind", kind, "type", KINDS.get(kind), "state", 1, "classname", String.join(",", names),
                "name", s(ad, "name"), "phone", s(ad, "phone"), "address", s(ad, "cityName") + s(ad, "detail"), "time", str(p, "time"),
                "remarks", str(p, "remarks"), "weight", str(p, "weight"), "content", str(p, "content"), "quality", str(p, "quality"),
                "dismissal", "", "createtime", now());
        arr("recoveries").add(o);
        return ok(o);
    }

    private JsonObject user(Map<String, String> p) {
        JsonObject u = find("users", "id", p.containsKey("userid") ? p.get("userid") : p.containsKey("userId") ? p.get("userId") : p.get("id"));
        need(u != null, "用户不存在,请重新登录");
        return u;
    }

    private JsonObject newUser(String phone, String pwd, String openid, String referrer, String name, String img) {
        JsonObject u = obj("id", next(), "phone", phone, "pwd", pwd, "openid", openid, "name", name.isEmpty() ? "用户" + phone.substring(7) : name,
                "sex", "", "img", img, "type", "普通用户", "time", now(), "money", 0.0, "jinbao", 0, "referrer", referrer,
                "okMoney", 0.0, "sumMoney", 0.0, "yesterdayMoney", 0.0, "tixianMoney", 0.0, "xiaoshiMoney", 0.0, "hour", 0);
        arr("users").add(u);
        return u;
    }

    private JsonObject userView(JsonObject u) {
        return obj("id", s(u, "id"), "name", s(u, "name"), "sex", s(u, "sex"), "phone", s(u, "phone"), "type", s(u, "type"), "time", s(u, "time"), "img", s(u, "img"));
    }

    private void checkCode(String phone, String code) {
        need(code != null && !code.trim().isEmpty(), "验证码不能为空");
        need(code.trim().equals(codes.get(phone)), "验证码错误");
    }

    private JsonObject product(String id) {
        JsonObject pr = find("products", "id", id);
        need(pr != null, "商品不存在");
        return pr;
    }

    private JsonObject sku(JsonObject pr, int id) {
        return first("skus", o -> i(o, "id") == id && s(o, "productid").equals(s(pr, "id")));
    }

    private static double price(JsonObject pr, JsonObject sku) {
        return sku != null ? d(sku, "price") : d(pr, "discountprice") != 0 ? d(pr, "discountprice") : d(pr, "costprice");
    }

    private static String img(JsonObject pr) {
        JsonArray a = pr.getAsJsonArray("imgs");
        return a == null || a.size() == 0 ? "" : s(a.get(0).getAsJsonObject(), "url");
    }

    private JsonObject cartView(JsonObject c) {
        JsonObject pr = product(s(c, "productid")), sku = sku(pr, i(c, "specid"));
        return obj("id", i(c, "id"), "productid", i(pr, "id"), "specid", i(c, "specid"), "isSpec", i(pr, "isSpec"), "spec", sku == null ? "" : s(sku, "spec"),
                "count", i(c, "count"), "price", price(pr, sku), "productimg", img(pr), "productname", s(pr, "name"), "expressPrice", d(pr, "expressprice"),
                "maxDaiJin", pr.get("maxDaiJin"), "maxJinBao", pr.get("maxJinBao"));
    }

    private void stock(JsonObject order, int n) {
        JsonObject pr = product(s(order, "productid")), sku = sku(pr, i(order, "specid")), st = sku != null ? sku : pr;
        if (i(st, "count") != -1) {
            st.addProperty("count", i(st, "count") + n);
        }
    }

    private JsonObject order(JsonObject u, String id) {
        JsonObject o = first("orders", x -> mine(x, u) && s(x, "id").equals(id));
        need(o != null, "订单不存在");
        return o;
    }

    private void paid(List<JsonObject> rows) {
        for (JsonObject o : rows) {
            o.addProperty("state", 2);
            JsonObject pr = product(s(o, "productid"));
            pr.addProperty("paycount", i(pr, "paycount") + i(o, "count"));
        }
    }

    private String payment(JsonObject u, String kind, String method, double amount, JsonArray ref) {
        need("1".equals(method) || "2".equals(method), "请选择支付方式");
        String pay = "PAY" + next();
        arr("payments").add(obj("pay", pay, "userid", s(u, "id"), "kind", kind, "method", "1".equals(method) ? "支付宝" : "微信", "amount", amount, "ref", ref, "done", false));
        return pay;
    }

    private void buyCar(JsonObject u, JsonObject car, double paid) {
        with(car, "count", i(car, "count") - 1, "buyCount", i(car, "buyCount") + 1);
        arr("units").add(obj("id", ++seq, "userid", s(u, "id"), "carId", i(car, "id"), "name", s(car, "name"), "createTime", now(),
                "payMoney", paid, "paoqiMoney", d(car, "paoqiMoney"), "days", i(car, "days"), "money", 0.0));
        carLedger(u, "购买" + s(car, "name"), -paid);
    }

    private void ledger(JsonObject u, int kind, String title, String method, double amount) {
        if (kind == 1) {
            u.addProperty("money", r2(d(u, "money") + amount));
        } else {
            u.addProperty("jinbao", i(u, "jinbao") + (int) amount);
        }
        arr("ledger").add(obj("id", next(), "userid", s(u, "id"), "kind", kind, "title", title, "time", now(), "method", method,
                "money", kind == 1 ? (Number) r2(amount) : (Number) (int) amount));
    }

    private void dibs(JsonObject u, String title, double amount) {
        arr("dibs").add(obj("userid", s(u, "id"), "title", title, "time", now(), "money", signed(amount)));
    }

    private void carLedger(JsonObject u, String title, double amount) {
        arr("carLedger").add(obj("userid", s(u, "id"), "title", title, "createTime", now(), "money", signed(amount)));
    }

    private void message(String userId, String type, String msg) {
        arr("messages").add(obj("id", ++seq, "userid", userId, "msg", msg, "time", now(), "type", type));
    }

    private JsonObject setDefault(String table, JsonObject u, String id, String yes, String no) {
        JsonObject a = first(table, o -> mine(o, u) && s(o, "id").equals(id));
        need(a != null, "地址不存在");
        for (JsonObject o : mine(table, u)) {
            o.addProperty("isDefault", o == a ? yes : no);
        }
        return a;
    }

    private JsonArray classes(String kind) {
        JsonElement e = db.getAsJsonObject("classes").get(kind);
        return e == null ? new JsonArray() : e.getAsJsonArray();
    }

    private static String region(JsonArray list, String id, String prefix) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            String r = s(o, "id").equals(id) ? prefix + s(o, "name") : o.has("sub") ? region(o.getAsJsonArray("sub"), id, prefix + s(o, "name")) : null;
            if (r != null) {
                return r;
            }
        }
        return null;
    }

    private List<List<JsonObject>> team(JsonObject u) {
        List<List<JsonObject>> levels = new ArrayList<>();
        List<JsonObject> cur = Collections.singletonList(u);
        for (int k = 0; k < 10; k++) {
            Set<String> ids = new HashSet<>();
            for (JsonObject o : cur) {
                ids.add(s(o, "id"));
            }
            levels.add(cur = where("users", o -> ids.contains(s(o, "referrer"))));
        }
        return levels;
    }

    private static JsonArray imgs(String csv) {
        JsonArray a = new JsonArray();
        for (String x : csv.split(",")) {
            if (!x.trim().isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("url", abs(x.trim()));
                a.add(o);
            }
        }
        return a;
    }

    private static String abs(String url) {
        return url.startsWith("http") ? url : BASE + (url.startsWith("/") ? url.substring(1) : url);
    }

    private JsonArray arr(String k) {
        if (!db.has(k)) {
            db.add(k, new JsonArray());
        }
        return db.getAsJsonArray(k);
    }

    private static List<JsonObject> where(JsonArray a, Predicate<JsonObject> f) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : a) {
            if (f.test(e.getAsJsonObject())) {
                r.add(e.getAsJsonObject());
            }
        }
        return r;
    }

    private List<JsonObject> where(String k, Predicate<JsonObject> f) {
        return where(arr(k), f);
    }

    private JsonObject first(String k, Predicate<JsonObject> f) {
        List<JsonObject> r = where(k, f);
        return r.isEmpty() ? null : r.get(0);
    }

    private JsonObject find(String k, String field, String v) {
        return v == null || v.isEmpty() ? null : first(k, o -> v.equals(s(o, field)));
    }

    private List<JsonObject> mine(String k, JsonObject u) {
        return where(k, o -> mine(o, u));
    }

    private static boolean mine(JsonObject o, JsonObject u) {
        return s(o, "userid").equals(s(u, "id"));
    }

    private int removeIf(String k, Predicate<JsonObject> f) {
        JsonArray a = arr(k);
        int n = 0;
        for (int x = a.size() - 1; x >= 0; x--) {
            if (f.test(a.get(x).getAsJsonObject())) {
                a.remove(x);
                n++;
            }
        }
        return n;
    }

    private static <T> List<T> rev(List<T> l) {
        Collections.reverse(l);
        return l;
    }

    private static JsonArray page(List<JsonObject> rows, Map<String, String> p) {
        int size = p == null ? rows.size() : Math.max(1, num(p.get("size"), 10)), from = p == null ? 0 : (Math.max(1, num(p.get("page"), 1)) - 1) * size;
        JsonArray a = new JsonArray();
        for (int k = from; k < rows.size() && k < from + size; k++) {
            a.add(rows.get(k));
        }
        return a;
    }

    private static List<String> sorted(String csv) {
        List<String> l = new ArrayList<>();
        for (String x : csv.split(",")) {
            l.add("" + num(x, 0));
        }
        l.sort((a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
        return l;
    }

    private static JsonObject with(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            String n = (String) kv[k];
            Object v = kv[k + 1];
            if (v instanceof JsonElement) {
                o.add(n, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(n, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(n, (Boolean) v);
            } else {
                o.addProperty(n, v == null ? "" : v.toString());
            }
        }
        return o;
    }

    private static JsonObject obj(Object... kv) {
        return with(new JsonObject(), kv);
    }

    private static JsonObject ok(JsonElement result) {
        return obj("code", 0, "msg", "操作成功", "result", result);
    }

    private static JsonObject top(JsonObject o) {
        return with(o.deepCopy(), "code", 0, "msg", "操作成功");
    }

    private String next() {
        return "" + ++seq;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String signed(double v) {
        return (v >= 0 ? "+" : "") + String.format("%.2f", v);
    }

    private static String s(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String f) {
        try {
            return o.get(f).getAsInt();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double d(JsonObject o, String f) {
        try {
            return o.get(f).getAsDouble();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String str(Map<String, String> p, String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    private static int num(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static double dbl(String v) {
        try {
            return r2(Double.parseDouble(v.trim()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static void need(boolean ok, String msg) {
        if (!ok) {
            throw new Fail(msg);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int e = kv.indexOf('=');
            p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
        }
    }

    private static void multipart(byte[] body, String ct, Map<String, String> p, List<byte[]> parts) {
        String b = "--" + ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), all = new String(body, ISO_8859_1);
        for (int at = all.indexOf(b); at >= 0 && !all.startsWith("--", at + b.length()); ) {
            int head = all.indexOf("\r\n\r\n", at), end = head < 0 ? -1 : all.indexOf("\r\n" + b, head);
            if (end < 0) {
                break;
            }
            String headers = all.substring(at + b.length(), head);
            byte[] data = Arrays.copyOfRange(body, head + 4, end);
            if (headers.contains("filename=")) {
                parts.add(data);
            } else {
                p.put(headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1"), new String(data, UTF_8));
            }
            at = end + 2;
        }
    }

    private static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg, null, false, false);
        }
    }
}
