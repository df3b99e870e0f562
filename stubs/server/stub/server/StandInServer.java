/*
 * Stand-in for the backend of the 房贷 P2P app (com.galrono.fangdaip2p): its native JSON API
 * (DyfdHttpRequest.BaseUrl = <host>/apis/, read from -Ddyfd.api.url) and the H5 pages the app
 * opens in its WebViews (WxRequestManager.WX_OPERATION_URL, read from -Ddyfd.web.url), both served
 * on one port under /apis/. Written from the app's callers (the api request classes, the entity
 * classes, WxRequestManager's page URLs and the URLs DeepLinkHandler / CommonWebViewClient /
 * InvestWebViewClient intercept). All state lives in memory (Bank); the sign / timestamp /
 * filesign parameters are not checked.
 */
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

import stub.server.Bank.Coupon;
import stub.server.Bank.Fail;
import stub.server.Bank.Gift;
import stub.server.Bank.Installment;
import stub.server.Bank.Investment;
import stub.server.Bank.Medal;
import stub.server.Bank.Product;
import stub.server.Bank.Rebate;
import stub.server.Bank.Record;
import stub.server.Bank.SentGift;
import stub.server.Bank.User;

import static stub.server.Bank.DAY;
import static stub.server.Bank.date;
import static stub.server.Bank.intParam;
import static stub.server.Bank.json;
import static stub.server.Bank.now;
import static stub.server.Bank.obj;
import static stub.server.Bank.s;

public final class StandInServer {

    /** An HTTP answer: a body of some type, or a 302 to location. */
    static final class Resp {
        int code = 200;
        String type, location;
        byte[] body;

        static Resp of(String type, byte[] body) {
            Resp r = new Resp();
            r.type = type;
            r.body = body;
            return r;
        }

        static Resp redirect(String location) {
            Resp r = new Resp();
            r.code = 302;
            r.location = location;
            r.body = new byte[0];
            return r;
        }

        static Resp unavailable() {
            Resp r = of("text/plain", new byte[0]);
            r.code = 503;
            return r;
        }
    }

    /** Mall goods (白条商城): {g_id, g_name, gd_invest_price, gd_market_price, gd_lock_time, gd_lock_type}. */
    static final String[][] GOODS = {
            {"1", "小米手环", "5000", "149", "90", "天"}, {"2", "飞利浦电动牙刷", "10000", "399", "90", "天"},
            {"3", "膳魔师保温杯", "3000", "199", "60", "天"}};

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Bank bank;
    final Pages pages;
    private final Map<String, Function<Map<String, String>, JSONObject>> apis = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Map<String, String>> lastQueries = new HashMap<>();
    private final List<String> failing = new ArrayList<>();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        bank = new Bank("http://127.0.0.1:" + http.getAddress().getPort());
        pages = new Pages(this);
        routes();
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on port (0 = any free port) with the seed data. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for both -Ddyfd.api.url and -Ddyfd.web.url: http://127.0.0.1:PORT/apis/ */
    public String baseUrl() {
        return bank.web;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ------------------------------------------------------------------ test hooks

    /** Makes every access token of the user expired (next calls answer 1006). */
    public void expireAccessTokens(String mobile) {
        synchronized (bank) {
            bank.sessions.values().forEach(x -> { if (x.user.mobile.equals(mobile)) x.accessExpires = 0; });
        }
    }

    /** Makes every refresh token of the user expired (user/refresh answers 1007). */
    public void expireRefreshTokens(String mobile) {
        synchronized (bank) {
            bank.sessions.values().forEach(x -> { if (x.user.mobile.equals(mobile)) x.refreshExpires = 0; });
        }
    }

    /** Freezes (or unfreezes) the account: withdrawing answers 3004. */
    public void setFrozen(String mobile, boolean frozen) {
        synchronized (bank) {
            bank.byMobile(mobile).locked = frozen;
        }
    }

    /** Adds yuan to the user's balance, with no money record (so other tests' record pages stay as they were). */
    public void addBalance(String mobile, String yuan) {
        synchronized (bank) {
            User u = bank.byMobile(mobile);
            u.balance = u.balance.add(new BigDecimal(yuan));
        }
    }

    /**
     * Leaves remain yuan to invest in the product (status 2 when none), as if other investors had taken or given back
     * the rest; answers what was left before.
     */
    public String setProductRemain(int productId, String remain) {
        synchronized (bank) {
            Product p = bank.product(productId);
            String before = s(Bank.remain(p));
            p.invested = p.amount.subtract(new BigDecimal(remain));
            p.status = Bank.remain(p).signum() > 0 ? 1 : 2;
            return before;
        }
    }

    /** The last SMS code sent to mobile (also printed to stdout), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (bank) {
            String[] c = bank.smsCodes.get(mobile);
            return c == null ? null : c[0];
        }
    }

    /** The version system/version offers (default "1.0", the app's own: no update). */
    public void setVersion(String version, boolean force) {
        synchronized (bank) {
            bank.currVersion = version;
            bank.forceUpdate = force ? "1" : "0";
        }
    }

    /** Registers count friends invited by the user, the i-th with a waiting rebate on 1000 yuan invested 3*i days ago (a long invite list). */
    public void addInvitees(String mobile, int count) {
        synchronized (bank) {
            User u = bank.byMobile(mobile);
            for (int i = count; i > 0; i--) {
                Rebate r = new Rebate();
                r.inviter = u;
                r.invitee = bank.register(String.valueOf(16600000000L + bank.users.size()), "123456", u, now() - 3 * i * DAY);
                r.money = new BigDecimal("1000");
                r.rebate = new BigDecimal("10.00");
                r.time = now() - 3 * i * DAY;
                bank.rebates.add(r);
            }
        }
    }

    /** The parameters (query and form merged, empty ones left out) of the last request to path, e.g. "/apis/home/indexNew", or null. */
    public Map<String, String> lastQuery(String path) {
        synchronized (bank) {
            return lastQueries.get(path);
        }
    }

    /** Makes the next request to path (e.g. "/apis/bonus/send") fail with 503, as when the server cannot be reached; it is not recorded. */
    public void failNext(String path) {
        synchronized (bank) {
            failing.add(path);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server on port " + s.port());
        System.out.println("  -Ddyfd.api.url=" + s.baseUrl());
        System.out.println("  -Ddyfd.web.url=" + s.baseUrl());
        System.out.println("  seed user 13800000000 / 123456");
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            byte[] in = ex.getRequestBody().readAllBytes();
            Map<String, String> q = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), q);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (in.length > 0 && (ct == null || ct.contains("x-www-form-urlencoded"))) {
                parse(new String(in, StandardCharsets.UTF_8), q);
            }
            String path = ex.getRequestURI().getPath();
            boolean post = "POST".equals(ex.getRequestMethod());
            Resp r;
            synchronized (bank) {
                boolean fail = failing.remove(path);
                if (!fail) lastQueries.put(path, q);
                r = fail ? Resp.unavailable() : route(path, post, q);
            }
            System.out.println("[stand-in] " + ex.getRequestMethod() + " " + path + " -> " + r.code
                    + (r.location != null ? " " + r.location : ""));
            if (r.location != null) ex.getResponseHeaders().set("Location", r.location);
            if (r.type != null) ex.getResponseHeaders().set("Content-Type", r.type);
            ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** Adds the pairs of a query / form body; an empty value counts as absent, a later one wins. */
    static void parse(String raw, Map<String, String> q) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = decode(i < 0 ? pair : pair.substring(0, i)), v = i < 0 ? "" : decode(pair.substring(i + 1));
            if (!k.isEmpty() && !v.isEmpty()) q.put(k, v);
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s; // raw values the app did not encode (e.g. a bare %) stay as sent
        }
    }

    private Resp route(String path, boolean post, Map<String, String> q) {
        if (path.startsWith("/apis/")) {
            String r = path.substring("/apis/".length());
            if (r.startsWith("img/")) return Resp.of("image/png", image(r.substring(4)));
            Pages.Page page = pages.get(r);
            if (page != null && (!r.equals("payment/submit") || "1".equals(q.get("webview")))) {
                return page.show(post, q);
            }
            Function<Map<String, String>, JSONObject> api = apis.get(r);
            if (api != null) return answer(api, q);
        }
        if (path.startsWith("/files/")) {
            return Resp.of("application/vnd.android.package-archive",
                    ("stand-in package " + path).repeat(64).getBytes(StandardCharsets.UTF_8));
        }
        if (path.equals("/")) return pages.site();
        if (path.startsWith("/open/common/go") || path.equals("/app/pick") || path.equals("/app/goods_lists")) {
            return pages.landing(path, q);
        }
        Resp r = Resp.of("text/plain; charset=utf-8", "Not Found".getBytes(StandardCharsets.UTF_8));
        r.code = 404;
        return r;
    }

    /** The envelope of server.md §2.3: {err_no, err_msg, data}, HTTP 200 for business errors too. */
    private Resp answer(Function<Map<String, String>, JSONObject> api, Map<String, String> q) {
        JSONObject env = new JSONObject(true);
        try {
            JSONObject data = api.apply(q);
            env.put("err_no", 0);
            env.put("err_msg", "");
            env.put("data", data == null ? new JSONObject() : data);
        } catch (Fail f) {
            env.put("err_no", f.code);
            env.put("err_msg", f.getMessage());
        }
        return Resp.of("application/json; charset=utf-8", env.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    String img(String name) {
        return bank.web + "img/" + name + ".png";
    }

    /** A small solid PNG per name, so image loaders get real bytes. */
    private byte[] image(String name) {
        // Every name under img/ gets a 16×16 PNG of a single colour, with the hue taken from the
        // low byte of the name's hash, instead of a real picture. The bytes are cached per name,
        // so repeated loads return identical data.
        return images.computeIfAbsent(name, n -> {
            BufferedImage b = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((n.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
            for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) b.setRGB(x, y, rgb);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(b, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
    }

    // ------------------------------------------------------------------ the native API

    private User auth(Map<String, String> q) {
        return bank.auth(q.get("token"));
    }

    static int offset(Map<String, String> q) {
        return Math.max(0, intParam(q.get("offset")));
    }

    static int count(Map<String, String> q) {
        int c = intParam(q.get("count"));
        return c > 0 ? c : 10;
    }

    static <T> List<T> page(List<T> l, Map<String, String> q) {
        int from = Math.min(offset(q), l.size());
        return l.subList(from, Math.min(l.size(), from + count(q)));
    }

    /** A list row and the time its month-title row is taken from. */
    record Row(long time, JSONObject json) {
    }

    /**
     * A page of rows (offset / count count data rows only) with a month title row (time_format set,
     * other keys "") before each row that starts a month on the page; data rows have time_format "".
     */
    static JSONArray titled(List<Row> rows, Map<String, String> q) {
        JSONArray a = new JSONArray();
        String last = null;
        for (Row r : page(rows, q)) {
            String month = date(r.time, "yyyy年MM月");
            if (!month.equals(last)) {
                JSONObject t = new JSONObject(true);
                for (String k : r.json.keySet()) t.put(k, "");
                t.put("time_format", month);
                a.add(t);
                last = month;
            }
            r.json.put("time_format", "");
            a.add(r.json);
        }
        return a;
    }

    private void routes() {
        apis.put("user/refresh", q -> obj("user_refresh", bank.refresh(q.get("refresh_token"))));
        apis.put("user/actLogin", q -> {
            auth(q);
            return obj("act_login_url", Pages.enc(bank.web + "home/activity?id=" + intParam(q.get("id")) + "&token=" + q.get("token")));
        });
        apis.put("system/icons", q -> obj("config_lists", config(bank.userOf(q.get("token")))));
        apis.put("system/version", q -> obj("system_version", obj("curr_version", bank.currVersion,
                "download_url", bank.files + "fangdai-" + bank.currVersion + ".apk", "force_update", bank.forceUpdate,
                "version_desc", "1.优化投资流程\\n2.修复已知问题")));
        apis.put("system/submitLogs", q -> {
            bank.crashLogs.add(q);
            return null;
        });
        apis.put("system/feedback", q -> {
            if (Bank.empty(q.get("content"))) throw new Fail(6001, "反馈内容不能为空");
            if (Bank.empty(q.get("mobile")) && Bank.empty(q.get("email"))) throw new Fail(6001, "联系方式不能为空");
            bank.feedbacks.add(q);
            return null;
        });
        apis.put("borrow/apply", q -> {
            if (Bank.empty(q.get("name"))) throw new Fail(6002, "申请人不能为空");
            if (q.get("mobile") == null || !q.get("mobile").matches("1\\d{10}")) throw new Fail(6002, "请输入正确的手机号");
            Bank.money(q.getOrDefault("money", ""), "借款");
            int months = intParam(q.get("time_limit"));
            if (months < 1 || months > 36) throw new Fail(6002, "借款期限为1-36个月");
            if (Bank.empty(q.get("city"))) throw new Fail(6002, "所在城市不能为空");
            if (Bank.empty(q.get("purpose"))) throw new Fail(6002, "借款用途不能为空");
            bank.borrowings.add(q);
            return null;
        });
        apis.put("system/captcha", q -> {
            bank.sendSms(q.get("mobile"), q.getOrDefault("type", "captcha"));
            return null;
        });
        apis.put("system/verify", q -> {
            bank.verifySms(q.get("mobile"), q.get("captcha"));
            return null;
        });
        apis.put("home/indexNew", q -> obj("home_index", home()));
        apis.put("product/lists", q -> {
            boolean exclusive = "exclusive".equals(q.get("type"));
            List<Product> l = new ArrayList<>();
            for (int status : new int[]{1, 2}) {
                for (Product p : bank.products.values()) if (p.exclusive == exclusive && p.status == status) l.add(p);
            }
            JSONArray a = new JSONArray();
            for (Product p : page(l, q)) a.add(productJson(p, false));
            return obj("product_lists", a);
        });
        apis.put("bmall/goodsLists", q -> {
            JSONArray a = new JSONArray();
            for (String[] g : page(List.of(GOODS), q)) a.add(goodsJson(g));
            return obj("bmall_goodslists", a);
        });
        apis.put("invest/confirmNews", q -> {
            User u = auth(q);
            Product p = bank.product(intParam(q.get("id")));
            bank.checkCard(u);
            bank.checkOpen(p);
            JSONObject o = productJson(p, true);
            BigDecimal bonus = Bank.sum(bank.unusedGifts(u));
            o.put("account_money", s(u.balance));
            o.put("bonus_money", bonus.signum() == 0 ? "0" : s(bonus));
            o.put("roll_count", bank.usableCoupons(u, p, null).size());
            o.put("is_fixed", u.inviter == null ? 0 : 1);
            o.put("invite_code", u.inviter == null ? "" : u.inviter.eacode);
            return obj("invest_confirm", o);
        });
        apis.put("invest/submitNew", q -> obj("invest_submit", bank.investSubmit(auth(q), q)));
        apis.put("account/info", q -> obj("account_info", json(userData(auth(q)))));
        apis.put("account/summary", q -> accountSummary(auth(q)));
        apis.put("account/moneyNew", q -> moneyRecords(auth(q), q));
        apis.put("invest/lists", q -> {
            User u = auth(q);
            int status = intParam(q.get("status"));
            JSONArray a = new JSONArray();
            List<Investment> l = new ArrayList<>();
            for (Investment inv : bank.investmentsOf(u)) if (status == 0 || Bank.status(inv) == status) l.add(inv);
            for (Investment inv : page(l, q)) a.add(investmentJson(inv));
            BigDecimal[] t = bank.totals(u);
            return obj("invest_lists", a, "invest_summary",
                    json(Bank.nameValues("累计投资", s(t[0]), "待收利息", s(t[1]), "待收本金", s(t[2]))));
        });
        apis.put("account/repayment", q -> repayments(auth(q), q));
        apis.put("bonus/get", q -> {
            User u = auth(q);
            List<Gift> l = new ArrayList<>();
            for (Gift g : bank.gifts) if (g.user == u) l.add(g);
            l.sort((a, b) -> Long.compare(b.start, a.start));
            JSONArray a = new JSONArray();
            for (Gift g : page(l, q)) {
                int st = g.used ? 1 : g.end < now() ? 2 : 0;
                a.add(obj("money", s(g.money), "type", g.type, "remark", g.remark, "start_time", "" + g.start,
                        "end_time", "" + g.end, "status", st, "status_format", new String[]{"未使用", "已使用", "已过期"}[st]));
            }
            return obj("bonus_get", a, "bonus_total", giftTotals(u));
        });
        apis.put("bonus/send", q -> {
            User u = auth(q);
            List<SentGift> l = new ArrayList<>();
            for (SentGift g : bank.sentGifts) if (g.user == u) l.add(g);
            l.sort((a, b) -> Long.compare(b.start, a.start));
            JSONArray a = new JSONArray();
            for (SentGift g : page(l, q)) {
                int st = g.sent >= g.total ? 1 : g.end < now() ? 2 : 0;
                a.add(obj("money", s(g.money), "type", "分享红包", "start_time", "" + g.start, "end_time", "" + g.end,
                        "total_num", g.total, "status", st, "status_format", new String[]{"发红包", "已抢光", "已过期"}[st],
                        "send_num", g.sent, "share_url", bank.web + "share/bonus?id=" + g.id,
                        "share_title", "房贷P2P投资红包", "share_logo", img("bonus"),
                        "share_content", "我在房贷P2P投资成功,送你" + s(g.money) + "元投资红包,快来领取吧!"));
            }
            return obj("bonus_send", a, "bonus_total", giftTotals(u));
        });
        apis.put("account/inviteNew", q -> {
            User u = auth(q);
            List<Row> rows = new ArrayList<>();
            BigDecimal done = Bank.ZERO, waiting = Bank.ZERO;
            for (int i = bank.rebates.size() - 1; i >= 0; i--) {
                Rebate r = bank.rebates.get(i);
                if (r.inviter != u) continue;
                if (r.done) done = done.add(r.rebate);
                else waiting = waiting.add(r.rebate);
                rows.add(new Row(r.time, obj("money", s(r.money), "real_name", r.invitee.realName.isEmpty() ? ""
                                : r.invitee.realName.charAt(0) + "*", "rebate_time", date(r.time, "yyyy-MM-dd"),
                        "remark", "返利" + s(r.rebate) + "元", "status", r.done ? "<font color=\"#999999\">已返利</font>"
                                : "<font color=\"#ff5649\">待返利</font>", "time_format", "",
                        "user_name", Bank.maskMobile(r.invitee.mobile))));
            }
            int invited = 0;
            for (User o : bank.users.values()) if (o.inviter == u) invited++;
            return obj("invite_list", titled(rows, q), "invite_summary", obj("invite_code", u.eacode,
                    "invite_num", invited, "rate_inviter", s(Bank.REBATE_RATE), "rate_receiver", s(Bank.RECEIVER_RATE),
                    "rebated_money", s(done), "rebating_money", s(waiting),
                    "share_content", "我在房贷P2P理财,注册填写我的邀请码" + u.eacode + "可获加息", "share_logo", img("share"),
                    "share_title", "房贷P2P邀请你一起理财", "share_url", bank.web + "share/invite?code=" + u.eacode,
                    "share_url_invite_rules", bank.web + "home/article?id=invite",
                    "share_url_other", bank.web + "share/invite?other=1&code=" + u.eacode));
        });
        apis.put("user/medal", q -> {
            User u = auth(q);
            JSONArray current = new JSONArray(), history = new JSONArray(), mine = new JSONArray();
            for (Medal m : bank.medals) {
                (m.end < now() ? history : current).add(medalJson(u, m));
                if (bank.medalStatus(u, m) >= 3) mine.add(medalJson(u, m));
            }
            return obj("current", current, "history", history, "user_medal", mine);
        });
        apis.put("user/medalAward", q -> obj("pick_result",
                bank.pickPrize(auth(q), intParam(q.get("medalId")), q.get("prizieId"))));
        apis.put("payment/confirm", q -> {
            User u = auth(q);
            String[] b = Bank.bank(u.bankName);
            JSONArray a = new JSONArray();
            if (b != null) a.add(obj("bank_name", b[0], "per_limit", b[1], "day_limit", b[2], "month_limit", b[3]));
            return obj("bank_list", a, "bank_usable", b == null ? 0 : 1, "money_remain", s(u.balance));
        });
        apis.put("payment/submit", q -> {
            bank.recharge(auth(q), Bank.money(q.getOrDefault("money", ""), "充值"), now());
            return null;
        });
        apis.put("withdraw/confirm", q -> {
            User u = auth(q);
            bank.checkCard(u);
            if (u.locked) throw new Fail(3004, "账号被冻结");
            return obj("withdraw_confirm", obj("bank_icon", img("bank"), "bank_name", u.bankName,
                    "bank_no", Bank.mask(u.bankNo), "money_remain", s(u.balance), "notice", "预计1-3个工作日内到账"));
        });
        apis.put("withdraw/submit", q -> {
            bank.withdraw(auth(q), Bank.money(q.getOrDefault("money", ""), "提现"), now());
            return null;
        });
    }

    // ------------------------------------------------------------------ JSON shapes (server.md §5)

    /** InvestInfo (product list) or, with confirm, InvestConfirmInfo's product part. */
    JSONObject productJson(Product p, boolean confirm) {
        JSONObject o = obj("id", p.id, "name", p.name, "tag_name", p.tag, "rate", s(p.rate),
                "borrow_duration", String.valueOf(p.duration), "duration_type", p.durationType, "status", p.status,
                "borrow_amount", s(p.amount), "invested_money", s(p.invested));
        if (confirm) {
            BigDecimal perIncome = p.rate.multiply(new BigDecimal(p.duration))
                    .divide(new BigDecimal(p.durationType == 1 ? 12 : 365), 4, java.math.RoundingMode.HALF_UP);
            o.put("remain_money", s(Bank.remain(p)));
            o.put("min_invest_money", String.valueOf(p.minInvest.intValue()));
            o.put("repayment_type_format", repaymentType(p));
            o.put("per_income", perIncome.toPlainString());
            JSONArray contracts = new JSONArray();
            contracts.add(obj("name", "借款协议", "type", 1));
            contracts.add(obj("name", "风险提示书", "type", 2));
            o.put("contract_list", contracts);
        }
        return o;
    }

    static String repaymentType(Product p) {
        return p.durationType == 1 ? "按月付息,到期还本" : "到期还本付息";
    }

    static String duration(Product p) {
        return p.duration + (p.durationType == 1 ? "个月" : "天");
    }

    JSONObject goodsJson(String[] g) {
        return obj("g_id", Integer.parseInt(g[0]), "g_name", g[1], "gd_invest_price", g[2], "gd_market_price", g[3],
                "gd_lock_time", g[4], "gd_lock_type", g[5], "i_url", img("goods" + g[0]));
    }

    /** The user-data JSON (UserDataKeys names) plus money_formats: login/register callback data and account_info. */
    JSONObject userData(User u) {
        BigDecimal[] t = bank.totals(u);
        BigDecimal total = u.balance.add(u.frozen).add(t[1]).add(t[2]);
        JSONObject o = bindData(u);
        o.put("mobile", u.mobile);
        o.put("user_name", "fd" + u.mobile.substring(3));
        o.put("eacode", u.eacode);
        o.put("money_formats", Bank.nameValues("总资产", s(total), "可用余额", s(u.balance), "冻结资金", s(u.frozen)));
        return o;
    }

    /** The bind-card JSON of the bind callback. */
    JSONObject bindData(User u) {
        String id = u.idcard.length() > 8 ? u.idcard.substring(0, 4) + "**********" + Bank.tail(u.idcard) : u.idcard;
        return obj("real_name", u.realName, "idcard", id, "bank_name", u.bankName,
                "bank_no", u.bankNo.isEmpty() ? "" : Bank.mask(u.bankNo), "bind_status", u.bankNo.isEmpty() ? 0 : 1);
    }

    JSONObject home() {
        JSONArray ads = new JSONArray(), end = new JSONArray(), products = new JSONArray(), menu = new JSONArray();
        ads.add(obj("id", 1, "image", img("banner1"), "url", bank.web + "home/activity?id=1", "title", "新手专享活动", "force_login", 1));
        ads.add(obj("id", 2, "image", img("banner2"), "url", bank.web + "borrow/intro", "title", "我要借款", "force_login", 0));
        end.add(obj("id", 3, "image", img("banner3"), "url", bank.web + "home/article?id=safety", "title", "安全保障", "force_login", 0));
        for (Product p : bank.products.values()) {
            if (p.status == 1 && !p.exclusive && products.size() < 2) products.add(productJson(p, true));
        }
        for (String tab : new String[]{"home", "project", "account", "more"}) menu.add(List.of(img("tab_" + tab), img("tab_" + tab + "_on")));
        return obj("ads", ads, "ads_end", end, "product", products,
                "start", obj("image", img("start"), "url", bank.web + "home/activity?id=1"), "menu", json(menu));
    }

    JSONObject config(User u) {
        JSONArray notices = new JSONArray(), guides = new JSONArray();
        notices.add(obj("cid", 1, "httpurl", bank.web + "home/article?id=notice1", "id", 1, "title", "关于节假日期间回款安排的公告"));
        notices.add(obj("cid", 1, "httpurl", bank.web + "home/article?id=notice2", "id", 2, "title", "平台累计成交额突破1亿元"));
        String[][] g = {{"新手指引", "guide"}, {"安全保障", "safety"}, {"运营报告", "report"}, {"关于我们", "about"}};
        for (String[] x : g) guides.add(obj("title", x[0], "httpurl", bank.web + "home/article?id=" + x[1], "imgurl", img("guide_" + x[1])));
        int bonus = 0, discount = 0, gift = 0;
        if (u != null) {
            bonus = bank.unusedGifts(u).size();
            for (Coupon c : bank.coupons) {
                if (c.user == u && !c.used && c.end > now()) {
                    if (c.pending) gift++;
                    else discount++;
                }
            }
        }
        return obj("archive_lists", notices,
                "holiday_config", obj("tag_key1", img("holiday1"), "tag_key2", img("holiday2"), "tag_key3", img("holiday3")),
                "home_float_config", obj("title", "邀请有礼", "httpurl", bank.web + "home/activity?id=1", "imgurl", img("float")),
                "home_guide_config", guides, "home_usertop_config", obj("imgurl", img("usertop")),
                "red_dots", obj("bonus_count", bonus, "discount_count", discount, "gift_count", gift),
                "refresh_config", obj("pull_image", img("pull"), "pull_text", "下拉刷新", "load_text", "正在刷新...",
                        "bg_image", img("refresh_bg"), "release_text", "释放立即刷新", "account_pull_image", img("account_pull"),
                        "account_bg_image", img("account_bg")),
                "switch_config", obj("b_mall", 1, "exclusive", 1, "borrow_apply", 1),
                "patch_config", obj("app_version", "1.0", "patch_version", "1", "patch_url", bank.files + "fangdai-1.0-1.apatch"));
    }

    JSONObject investmentJson(Investment inv) {
        BigDecimal interest = Bank.ZERO, income = Bank.ZERO;
        for (Installment in : inv.plan) {
            interest = interest.add(in.interest);
            if (in.paid > 0) income = income.add(in.interest);
        }
        return obj("invest_id", inv.id, "status", Bank.status(inv), "name", inv.product.name, "money", s(inv.money),
                "repayment_type", repaymentType(inv.product), "start_time", date(inv.time, "yyyy-MM-dd"),
                "interest", s(interest), "duration", duration(inv.product), "rate", s(inv.rate),
                "user_name", inv.product.borrower, "income", s(income));
    }

    JSONObject accountSummary(User u) {
        BigDecimal[] t = bank.totals(u);
        BigDecimal rewards = Bank.ZERO;
        for (Record r : bank.records) if (r.user == u && r.type.equals("奖励")) rewards = rewards.add(r.money);
        BigDecimal bonus = Bank.sum(bank.unusedGifts(u));
        BigDecimal account = u.balance.add(u.frozen).add(t[1]).add(t[2]);
        JSONArray day = new JSONArray(), month = new JSONArray();
        long today = Bank.startOfMonth(0) + ((now() - Bank.startOfMonth(0)) / DAY) * DAY;
        for (int i = 6; i >= 0; i--) {
            long from = today - i * DAY;
            day.add(obj("date", date(from, "MM-dd"), "value", s(paidInterest(u, from, from + DAY))));
        }
        for (int i = 5; i >= 0; i--) {
            month.add(obj("date", date(Bank.startOfMonth(i), "MM月"), "value",
                    s(paidInterest(u, Bank.startOfMonth(i), i == 0 ? Long.MAX_VALUE : Bank.startOfMonth(i - 1)))));
        }
        return obj("summary", json(Bank.nameValues("累计收益", s(t[3].add(rewards)), "账户总额", s(account),
                "可用余额", s(u.balance), "红包金额", s(bonus), "冻结资金", s(u.frozen), "利息收益", s(t[3]),
                "待回本金", s(t[2]), "总计", s(account.add(bonus)))), "day", day, "month", month);
    }

    BigDecimal paidInterest(User u, long from, long to) {
        BigDecimal sum = Bank.ZERO;
        for (Investment inv : bank.investmentsOf(u)) {
            for (Installment in : inv.plan) if (in.paid >= from && in.paid < to) sum = sum.add(in.interest);
        }
        return sum;
    }

    /** account/moneyNew: logType "全部" or a type; date 1 = last 7 days, 7 = last 30 days, else all. */
    JSONObject moneyRecords(User u, Map<String, String> q) {
        String type = q.getOrDefault("logType", "全部");
        if (type.contains("%")) type = decode(type);
        int range = intParam(q.get("date"));
        long since = range == 1 ? now() - 7 * DAY : range == 7 ? now() - 30 * DAY : 0;
        List<Row> rows = new ArrayList<>();
        for (int i = bank.records.size() - 1; i >= 0; i--) {
            Record r = bank.records.get(i);
            if (r.user != u || r.time < since || !(type.equals("全部") || type.equals(r.type))) continue;
            rows.add(new Row(r.time, obj("create_time", "" + r.time, "money", s(r.money), "remark", r.remark,
                    "time_format", "", "type", r.type)));
        }
        rows.sort((a, b) -> Long.compare(b.time(), a.time()));
        JSONArray types = new JSONArray();
        for (String t : new String[]{"全部", "充值", "提现", "投资", "回款", "奖励"}) types.add(obj("value", t));
        return obj("account_money", titled(rows, q), "money_type", types);
    }

    /** account/repayment: status 1 = not yet repaid (by due date), 2 = repaid (latest first). */
    JSONObject repayments(User u, Map<String, String> q) {
        boolean paid = intParam(q.get("status")) == 2;
        List<Row> rows = new ArrayList<>();
        BigDecimal tomorrow = Bank.ZERO, thisMonth = Bank.ZERO;
        long dayStart = Bank.startOfMonth(0) + ((now() - Bank.startOfMonth(0)) / DAY) * DAY;
        for (Investment inv : bank.investmentsOf(u)) {
            for (Installment in : inv.plan) {
                BigDecimal m = in.principal.add(in.interest);
                if (in.paid == 0 && in.due >= dayStart + DAY && in.due < dayStart + 2 * DAY) tomorrow = tomorrow.add(m);
                if (in.paid == 0 && in.due < Bank.startOfMonth(-1)) thisMonth = thisMonth.add(m);
                if ((in.paid > 0) != paid) continue;
                rows.add(new Row(paid ? in.paid : in.due, obj("time_format", "", "product_name", inv.product.name,
                        "repay_time", "" + in.due, "real_time", paid ? "" + in.paid : "",
                        "type", in.principal.signum() > 0 ? "本息" : "利息", "status", paid ? "已还" : "未还", "money", s(m))));
            }
        }
        rows.sort((a, b) -> paid ? Long.compare(b.time(), a.time()) : Long.compare(a.time(), b.time()));
        return obj("account_repayment", titled(rows, q),
                "account_summary", json(obj("repay_tomorrow", s(tomorrow), "repay_month", s(thisMonth))));
    }

    JSONObject giftTotals(User u) {
        BigDecimal used = Bank.ZERO, expired = Bank.ZERO, unused = Bank.ZERO, byGet = Bank.ZERO, byUsed = Bank.ZERO;
        int usedN = 0, expiredN = 0, byGetN = 0, byUsedN = 0;
        for (Gift g : bank.gifts) {
            if (g.user != u) continue;
            if (g.used) {
                used = used.add(g.money);
                usedN++;
            } else if (g.end < now()) {
                expired = expired.add(g.money);
                expiredN++;
            } else {
                unused = unused.add(g.money);
            }
        }
        for (SentGift g : bank.sentGifts) {
            if (g.user != u) continue;
            byGetN += g.sent;
            byUsedN += g.used;
            byGet = byGet.add(g.money.multiply(new BigDecimal(g.sent)));
            byUsed = byUsed.add(g.money.multiply(new BigDecimal(g.used)));
        }
        return obj("get_used_money", s(used), "get_used_count", usedN, "get_expired_money", s(expired),
                "get_expired_count", expiredN, "by_get_money", s(byGet), "by_get_count", byGetN,
                "by_used_money", s(byUsed), "by_used_count", byUsedN, "get_unused_money", s(unused));
    }

    JSONObject medalJson(User u, Medal m) {
        int st = bank.medalStatus(u, m);
        BigDecimal done = bank.invested(u, m);
        JSONArray prizes = new JSONArray(), progress = new JSONArray();
        for (int i = 0; i < m.prizeIds.length; i++) prizes.add(obj("id", m.prizeIds[i], "prizes_name", m.prizeNames[i]));
        progress.add(obj("pName", "活动期间投资" + s(done) + "元/目标" + s(m.target) + "元",
                "pNameStatus", done.compareTo(m.target) >= 0 ? "已完成" : "未完成"));
        JSONObject o = obj("medalId", m.id, "name", m.name, "iconLarge", img("medal" + m.id), "iconLargeUnlighted",
                img("medal" + m.id + "_off"), "hasLimit", "0", "limitCount", 0, "medalSketch", m.sketch,
                "startTime", date(m.start, "yyyy-MM-dd"), "endTime", date(m.end, "yyyy-MM-dd"), "description", m.sketch,
                "progressTitle", "完成进度", "progress", progress, "prizeTitle", "点亮后可选" + m.select + "项奖励",
                "hasPrize", "1", "prizeSelectCount", String.valueOf(m.select), "prizes", prizes,
                "deadlineHint", "请于" + date(m.end, "yyyy-MM-dd") + "前领取奖励", "myStatus", st,
                "shareinfo", obj("share_url", bank.web + "share/invite?code=" + u.eacode, "share_url_other",
                        bank.web + "share/invite?other=1&code=" + u.eacode, "share_title", "我点亮了" + m.name,
                        "share_content", "我在房贷P2P点亮了" + m.name + ",快来一起理财吧!"));
        if (m.toUrl != null) o.put("toinfo", obj("to_url", m.toUrl));
        return o;
    }
}
