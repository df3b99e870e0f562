/*
 * Keeps all backend state in memory and applies its rules. The constructor seeds products, two
 * linked users, past recharges, investments, gifts, coupons and medals, then settles repayments
 * that fell due. Requests pass a token to auth, which finds a live session and first pays in due
 * installments, so balances and statuses are current before any rule runs. investSubmit checks the
 * card, product, amount, coupon and balance, then doInvest moves the money, spends gifts, builds
 * the repayment plan and adds rebates, coupons and share packets. Refusals are thrown as Fail with
 * a code, and gifts, share packets, coupons and investments all draw their ids from the one shared
 * nextId counter.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in backend's state and rules, all in memory: users and their tokens, products,
 * investments with their repayment plans, money records, red gifts, investment coupons, medals,
 * invite rebates, SMS codes, and the forms (feedback, borrowing) users send. Callers hold the lock
 * (StandInServer synchronizes every request on this object).
 */
final class Bank {

    static final long DAY = 86400;
    static final long ACCESS_LIFETIME = 2 * 3600, REFRESH_LIFETIME = 30 * DAY;
    static final BigDecimal ZERO = BigDecimal.ZERO, HUNDRED = new BigDecimal(100);
    static final BigDecimal REBATE_RATE = new BigDecimal("1.00"), RECEIVER_RATE = new BigDecimal("0.50");
    /** Banks the payment channel takes, with per-payment / day / month limits. */
    static final String[][] BANKS = {
            {"中国工商银行", "50000", "50000", "500000"}, {"中国建设银行", "50000", "100000", "1000000"},
            {"招商银行", "50000", "50000", "500000"}, {"中国农业银行", "20000", "50000", "500000"}};

    /** Thrown by a rule that refuses; the server answers it as err_no / err_msg. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        int id;
        String mobile, password, realName = "", idcard = "", bankName = "", bankNo = "", eacode;
        BigDecimal balance = ZERO, frozen = ZERO;
        boolean locked;
        User inviter;
    }

    static final class Session {
        User user;
        String access, refresh;
        long accessExpires, refreshExpires;
    }

    static final class Product {
        int id, duration, durationType, status = 1; // durationType 1 months, 2 days; status 1 open, 2 full
        String name, tag, borrower;
        BigDecimal rate, amount, invested = ZERO, minInvest;
        BigDecimal activityFrom; // investing this much or more leads to an activity page (null: no activity)
        boolean exclusive, giftCoupon;
    }

    static final class Installment {
        long due, paid;
        BigDecimal principal, interest;
    }

    static final class Investment {
        int id;
        User user;
        Product product;
        BigDecimal money, rate;
        long time;
        List<Installment> plan = new ArrayList<>();
    }

    static final class Record {
        User user;
        long time;
        String type, remark;
        BigDecimal money;
    }

    /** A red gift the user received (spent automatically on the next investment). */
    static final class Gift {
        int id;
        User user;
        BigDecimal money;
        String type, remark;
        long start, end;
        boolean used;
    }

    /** A share packet of red gifts the user sends to friends. */
    static final class SentGift {
        int id, total, sent, used;
        User user;
        BigDecimal money;
        long start, end;
    }

    /** An investment coupon: type 1 raises the rate by value %, type 2 pays value yuan back. */
    static final class Coupon {
        int id, group, type, bidAmount, bidDayLimit;
        User user;
        String sign, label;
        BigDecimal value;
        long end;
        boolean used, pending;
    }

    static final class Medal {
        int id, select;
        String name, sketch;
        long start, end;
        BigDecimal target; // total invested that lights it
        int[] prizeIds;
        String[] prizeNames;
        String toUrl; // the claim button opens this page instead of asking user/medalAward
    }

    static final class Rebate {
        User inviter, invitee;
        BigDecimal money, rebate;
        long time;
        boolean done;
    }

    final String web, files;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final List<Investment> investments = new ArrayList<>();
    final List<Record> records = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();
    final List<SentGift> sentGifts = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<Medal> medals = new ArrayList<>();
    final Set<String> pickedMedals = new HashSet<>();
    final List<Rebate> rebates = new ArrayList<>();
    final Map<String, String[]> smsCodes = new HashMap<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>(), borrowings = new ArrayList<>(), crashLogs = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    String currVersion = "1.0", forceUpdate = "0";
    int nextId = 1;

    /** @param base the server's root URL, e.g. http://127.0.0.1:8080 */
    Bank(String base) {
        this.web = base + "/apis/";
        this.files = base + "/files/";
        seed();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ------------------------------------------------------------------ seed

    private void seed() {
        long t = now();
        Product p1 = product("房贷宝A1601", "新手", "10.00", 3, 1, "200000", "50000", "100");
        p1.giftCoupon = true;
        Product p2 = product("车贷通B1602", "", "9.00", 30, 2, "100000", "20000", "100");
        p2.activityFrom = new BigDecimal("10000");
        Product p3 = product("房贷宝A1512", "", "12.00", 3, 1, "50000", "40000", "100");
        Product p4 = product("专享C1603", "专享", "11.00", 6, 1, "100000", "0", "1000");
        p4.exclusive = true;
        Product p5 = product("房贷宝A1511", "", "8.00", 1, 1, "5000", "0", "100");

        User u = register("13800000000", "123456", null, t - 90 * DAY);
        u.realName = "张三";
        u.idcard = "110101199001011234";
        u.bankName = "中国工商银行";
        u.bankNo = "6222020200112233445";
        User friend = register("13900000001", "123456", u, t - 50 * DAY);
        friend.realName = "李四";
        friend.idcard = "110101199202022345";
        friend.bankName = "招商银行";
        friend.bankNo = "6225880011223344";

        recharge(u, new BigDecimal("50000"), t - 70 * DAY);
        recharge(friend, new BigDecimal("10000"), t - 45 * DAY);
        gift(u, "5.00", "注册红包", "注册奖励", t - 90 * DAY, t - 60 * DAY).used = true;
        doInvest(u, p3, new BigDecimal("10000"), null, List.of(), t - 62 * DAY);
        doInvest(u, p5, new BigDecimal("5000"), null, List.of(), t - 40 * DAY);
        doInvest(friend, p2, new BigDecimal("3000"), null, List.of(), t - 40 * DAY);
        rebates.get(0).done = true;
        withdraw(u, new BigDecimal("1000"), t - 20 * DAY);
        record(u, t - 10 * DAY, "奖励", new BigDecimal("50"), "邀请好友奖励");
        u.balance = u.balance.add(new BigDecimal("50"));

        gift(u, "20.00", "投资红包", "投资满1000元可用", t - 5 * DAY, t + 25 * DAY);
        gift(u, "10.00", "活动红包", "已过期红包", t - 40 * DAY, t - 10 * DAY);
        SentGift s = sentGift(u, new BigDecimal("2.00"), 10, t - 3 * DAY);
        s.sent = 3;
        s.used = 1;
        SentGift gone = sentGift(u, new BigDecimal("2.00"), 5, t - 20 * DAY);
        gone.sent = gone.total;

        coupon(u, 1, "1.0", "加息1%", 1000, 30, t + 30 * DAY);
        coupon(u, 2, "10", "返现10元", 5000, 60, t + 30 * DAY);
        coupon(u, 1, "0.5", "加息0.5%", 100, 0, t + 30 * DAY).pending = true;

        medal("首投勋章", "活动期间完成首笔投资即可点亮", t - 100 * DAY, t + 60 * DAY, "1", 2, new int[]{1, 2}, "5元红包", "加息券1%");
        medal("投资达人", "活动期间累计投资满50000元即可点亮", t - 100 * DAY, t + 60 * DAY, "50000", 2, new int[]{3, 4}, "20元红包", "返现券20元");
        medal("春节勋章", "春节期间投资即可点亮", t - 200 * DAY, t - 150 * DAY, "1", 1, new int[]{5}, "8元红包");
        medal("活动勋章", "活动期间投资即可点亮,奖励在活动页领取", t - 100 * DAY, t + 60 * DAY, "1", 1, new int[]{6}, "10元红包")
                .toUrl = web + "home/activity?id=1";
        settleAll();
    }

    private Product product(String name, String tag, String rate, int duration, int durationType, String amount,
                            String invested, String min) {
        Product p = new Product();
        p.id = products.size() + 1;
        p.name = name;
        p.tag = tag;
        p.borrower = new String[]{"王*", "刘*", "陈*", "赵*", "周*"}[p.id % 5];
        p.rate = new BigDecimal(rate);
        p.duration = duration;
        p.durationType = durationType;
        p.amount = new BigDecimal(amount);
        p.invested = new BigDecimal(invested);
        p.minInvest = new BigDecimal(min);
        products.put(p.id, p);
        return p;
    }

    Gift gift(User u, String money, String type, String remark, long start, long end) {
        Gift g = new Gift();
        g.id = nextId++;
        g.user = u;
        g.money = new BigDecimal(money);
        g.type = type;
        g.remark = remark;
        g.start = start;
        g.end = end;
        gifts.add(g);
        return g;
    }

    SentGift sentGift(User u, BigDecimal each, int total, long start) {
        SentGift s = new SentGift();
        s.id = nextId++;
        s.user = u;
        s.money = each;
        s.total = total;
        s.start = start;
        s.end = start + 7 * DAY;
        sentGifts.add(s);
        return s;
    }

    Coupon coupon(User u, int type, String value, String label, int bidAmount, int bidDayLimit, long end) {
        Coupon c = new Coupon();
        c.id = nextId++;
        c.group = 100 + type;
        c.user = u;
        c.type = type;
        c.value = new BigDecimal(value);
        c.label = label;
        c.bidAmount = bidAmount;
        c.bidDayLimit = bidDayLimit;
        c.end = end;
        c.sign = token().substring(0, 16);
        coupons.add(c);
        return c;
    }

    private Medal medal(String name, String sketch, long start, long end, String target, int select, int[] ids,
                       String... prizes) {
        Medal m = new Medal();
        m.id = medals.size() + 1;
        m.name = name;
        m.sketch = sketch;
        m.start = start;
        m.end = end;
        m.target = new BigDecimal(target);
        m.select = select;
        m.prizeIds = ids;
        m.prizeNames = prizes;
        medals.add(m);
        return m;
    }

    // ------------------------------------------------------------------ users and tokens

    String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    User register(String mobile, String password, User inviter, long time) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(1001, "请输入正确的手机号");
        if (password == null || password.length() < 6) throw new Fail(1001, "密码至少6位");
        if (byMobile(mobile) != null) throw new Fail(1003, "该手机号已注册");
        User u = new User();
        u.id = users.size() + 1;
        u.mobile = mobile;
        u.password = password;
        u.inviter = inviter;
        u.eacode = "FD" + (10000 + u.id);
        users.put(u.id, u);
        return u;
    }

    User login(String mobile, String password) {
        User u = byMobile(mobile);
        if (u == null || !u.password.equals(password)) throw new Fail(1002, "手机号或密码错误");
        return u;
    }

    /** A new token pair; answers the token JSON the app stores (UserDataKeys access_token / refresh_token). */
    String issueTokens(User u) {
        Session s = new Session();
        s.user = u;
        s.access = token();
        s.refresh = token();
        s.accessExpires = now() + ACCESS_LIFETIME;
        s.refreshExpires = now() + REFRESH_LIFETIME;
        sessions.put(s.access, s);
        return tokenJson(s);
    }

    static String tokenJson(Session s) {
        JSONObject o = new JSONObject(true);
        o.put("access_token", s.access);
        o.put("refresh_token", s.refresh);
        return o.toJSONString();
    }

    /** The user of a live access token; 1006 otherwise. Repayments that fell due are paid in first. */
    User auth(String token) {
        User u = userOf(token);
        if (u == null) throw new Fail(1006, "登录失效,请重新登录");
        settle(u);
        return u;
    }

    User userOf(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null || s.accessExpires <= now() ? null : s.user;
    }

    String refresh(String refreshToken) {
        for (Session s : new ArrayList<>(sessions.values())) {
            if (s.refresh.equals(refreshToken)) {
                sessions.remove(s.access);
                if (s.refreshExpires <= now()) break;
                return issueTokens(s.user);
            }
        }
        throw new Fail(1007, "登录已过期,请重新登录");
    }

    void revokeTokens(User u) {
        sessions.values().removeIf(s -> s.user == u);
    }

    void bindCard(User u, String realName, String idcard, String bankName, String bankNo) {
        if (empty(realName)) throw new Fail(3001, "请输入真实姓名");
        if (idcard == null || !idcard.matches("\\d{15}|\\d{17}[\\dXx]")) throw new Fail(3001, "请输入正确的身份证号");
        if (bank(bankName) == null) throw new Fail(3002, "暂不支持该银行");
        if (bankNo == null || !bankNo.matches("\\d{12,19}")) throw new Fail(3002, "请输入正确的银行卡号");
        u.realName = realName;
        u.idcard = idcard.toUpperCase();
        u.bankName = bankName;
        u.bankNo = bankNo;
    }

    static String[] bank(String name) {
        for (String[] b : BANKS) if (b[0].equals(name)) return b;
        return null;
    }

    void changePassword(User u, String old, String password) {
        if (!u.password.equals(old)) throw new Fail(1002, "原密码错误");
        if (password == null || password.length() < 6) throw new Fail(1001, "新密码至少6位");
        u.password = password;
        revokeTokens(u);
    }

    // ------------------------------------------------------------------ SMS

    void sendSms(String mobile, String type) {
        if (mobile == null || !mobile.matches("1\\d{10}")) throw new Fail(1001, "请输入正确的手机号");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(now() + 300)});
        System.out.println("[SMS] " + mobile + " (" + type + "): 您的验证码是" + code + ",5分钟内有效");
    }

    void verifySms(String mobile, String code) {
        String[] c = mobile == null ? null : smsCodes.get(mobile);
        if (c == null || Long.parseLong(c[1]) < now()) throw new Fail(1011, "验证码已失效,请重新获取");
        if (!c[0].equals(code)) throw new Fail(1010, "验证码错误");
        smsCodes.remove(mobile);
    }

    // ------------------------------------------------------------------ money

    static BigDecimal money(String s, String what) {
        try {
            BigDecimal m = new BigDecimal(s.trim().replace(",", ""));
            if (m.signum() > 0 && m.scale() <= 2) return m;
        } catch (RuntimeException ignored) {
        }
        throw new Fail(4001, "请输入正确的" + what + "金额");
    }

    static String s(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    void record(User u, long time, String type, BigDecimal money, String remark) {
        Record r = new Record();
        r.user = u;
        r.time = time;
        r.type = type;
        r.money = money;
        r.remark = remark;
        records.add(r);
    }

    void recharge(User u, BigDecimal m, long time) {
        if (u.bankNo.isEmpty()) throw new Fail(3002, "请先绑定银行卡");
        String[] b = bank(u.bankName);
        if (m.compareTo(new BigDecimal(b[1])) > 0) throw new Fail(4007, "超过单笔充值限额" + b[1] + "元");
        u.balance = u.balance.add(m);
        record(u, time, "充值", m, "快捷充值(" + u.bankName + ")");
    }

    void withdraw(User u, BigDecimal m, long time) {
        checkCard(u);
        if (u.locked) throw new Fail(3004, "账号被冻结");
        if (m.compareTo(u.balance) > 0) throw new Fail(4005, "余额不足");
        u.balance = u.balance.subtract(m);
        u.frozen = u.frozen.add(m);
        record(u, time, "提现", m.negate(), "提现至" + u.bankName + "(" + tail(u.bankNo) + "),处理中");
    }

    void checkCard(User u) {
        if (u.realName.isEmpty()) throw new Fail(3001, "请先进行实名认证");
        if (u.bankNo.isEmpty()) throw new Fail(3002, "请先绑定银行卡");
    }

    // ------------------------------------------------------------------ investing

    Product product(int id) {
        Product p = products.get(id);
        if (p == null) throw new Fail(2001, "项目不存在");
        return p;
    }

    static BigDecimal remain(Product p) {
        return p.amount.subtract(p.invested);
    }

    static int days(Product p) {
        return p.durationType == 1 ? p.duration * 30 : p.duration;
    }

    void checkOpen(Product p) {
        if (p.status != 1 || remain(p).signum() <= 0) throw new Fail(2002, "该项目已满标");
    }

    List<Gift> unusedGifts(User u) {
        List<Gift> l = new ArrayList<>();
        for (Gift g : gifts) if (g.user == u && !g.used && g.end > now()) l.add(g);
        l.sort(Comparator.comparingLong(g -> g.end));
        return l;
    }

    /** The red gifts an investment of this amount spends: soonest-expiring first, never more than the amount. */
    List<Gift> pickGifts(User u, BigDecimal money) {
        List<Gift> l = new ArrayList<>();
        BigDecimal sum = ZERO;
        for (Gift g : unusedGifts(u)) {
            if (sum.add(g.money).compareTo(money) <= 0) {
                l.add(g);
                sum = sum.add(g.money);
            }
        }
        return l;
    }

    static BigDecimal sum(List<Gift> l) {
        BigDecimal s = ZERO;
        for (Gift g : l) s = s.add(g.money);
        return s;
    }

    /** Coupons the user can put on this product (and amount, when given). */
    List<Coupon> usableCoupons(User u, Product p, BigDecimal money) {
        List<Coupon> l = new ArrayList<>();
        for (Coupon c : coupons) {
            if (c.user == u && !c.used && !c.pending && c.end > now() && c.bidDayLimit <= days(p)
                    && (money == null || money.compareTo(new BigDecimal(c.bidAmount)) >= 0)) l.add(c);
        }
        return l;
    }

    /** What a coupon is worth in yuan on this investment. */
    static BigDecimal benefit(Coupon c, Product p, BigDecimal money) {
        if (c.type == 2) return c.value;
        return money.multiply(c.value).multiply(new BigDecimal(days(p)))
                .divide(new BigDecimal(36500), 2, RoundingMode.HALF_UP);
    }

    /** invest/submitNew: checks everything, then moves the money. Answers the invest_submit JSON. */
    String investSubmit(User u, Map<String, String> q) {
        Product p = product(intParam(q.get("id")));
        checkCard(u);
        checkOpen(p);
        BigDecimal money = money(q.get("money") == null ? "" : q.get("money"), "投资");
        BigDecimal remain = remain(p);
        if (money.compareTo(remain) > 0) throw new Fail(4003, "投资金额超过项目剩余可投金额" + s(remain) + "元");
        if (remain.compareTo(p.minInvest.multiply(new BigDecimal(2))) < 0) {
            if (money.compareTo(remain) != 0) throw new Fail(4004, "项目即将投满,您需要一次性投资" + s(remain) + "元");
        } else if (money.compareTo(p.minInvest) < 0) {
            throw new Fail(4002, "投资金额小于起投金额" + p.minInvest + "元");
        }
        Coupon chosen = null;
        int discountId = intParam(q.get("discount_id"));
        if (discountId > 0) {
            for (Coupon c : usableCoupons(u, p, money)) if (c.id == discountId) chosen = c;
            if (chosen == null || !chosen.sign.equals(q.get("discount_sign"))
                    || chosen.group != intParam(q.get("discount_group_id"))) {
                throw new Fail(5009, "所选投资券不可用");
            }
        }
        if (!"0".equals(q.get("discount_verify"))) {
            List<Coupon> usable = usableCoupons(u, p, money);
            if (chosen == null && !usable.isEmpty()) {
                throw new Fail(5007, "您有" + usable.size() + "张可用的投资券,是否使用?");
            }
            for (Coupon c : usable) {
                if (chosen != null && benefit(c, p, money).compareTo(benefit(chosen, p, money)) > 0) {
                    throw new Fail(5008, "您有更优惠的投资券,是否更换?");
                }
            }
        }
        List<Gift> spent = pickGifts(u, money);
        if (money.subtract(sum(spent)).compareTo(u.balance) > 0) throw new Fail(4005, "余额不足,请先充值");
        String code = q.get("invite_code");
        if (u.inviter == null && !empty(code)) {
            for (User o : users.values()) if (o != u && o.eacode.equalsIgnoreCase(code.trim())) u.inviter = o;
            if (u.inviter == null) throw new Fail(4006, "邀请码不存在");
        }
        Investment inv = doInvest(u, p, money, chosen, spent, now());

        JSONObject r = new JSONObject(true);
        r.put("product_name", p.name);
        r.put("invest_id", String.valueOf(inv.id));
        r.put("iso2o_bonus", p.giftCoupon ? 1 : 0);
        r.put("iso2o_bonus_url", web + "volume/account?from_source=0");
        boolean activity = p.activityFrom != null && money.compareTo(p.activityFrom) >= 0;
        r.put("activity_info", activity ? obj("activity_url", web + "home/activity?id=" + p.id,
                "activity_logo", web + "img/activity.png", "activity_btn", "查看活动", "btn_color", "#ff5649")
                : obj("activity_url", "", "activity_logo", "", "activity_btn", "", "btn_color", ""));
        boolean packet = money.compareTo(new BigDecimal(1000)) >= 0;
        r.put("bonus_info", obj("bonus_count", packet ? 1 : 0,
                "bonus_url", packet ? web + "share/bonus?id=" + sentGifts.get(sentGifts.size() - 1).id : "",
                "bonus_logo", web + "img/bonus.png", "bonus_title", "房贷P2P送你红包啦",
                "bonus_content", "我在房贷P2P投资成功,送你一个投资红包!"));
        return r.toJSONString();
    }

    /** Moves the money of an accepted investment and records everything it brings along. */
    Investment doInvest(User u, Product p, BigDecimal money, Coupon coupon, List<Gift> spent, long t) {
        BigDecimal bonus = sum(spent);
        for (Gift g : spent) g.used = true;
        BigDecimal cash = money.subtract(bonus);
        u.balance = u.balance.subtract(cash);
        record(u, t, "投资", cash.negate(), "投资" + p.name + (bonus.signum() > 0 ? ",使用红包" + s(bonus) + "元" : ""));
        p.invested = p.invested.add(money);
        if (remain(p).signum() <= 0) p.status = 2;
        Investment inv = new Investment();
        inv.id = nextId++;
        inv.user = u;
        inv.product = p;
        inv.money = money;
        inv.rate = u.inviter == null ? p.rate : p.rate.add(RECEIVER_RATE);
        inv.time = t;
        if (coupon != null) {
            coupon.used = true;
            if (coupon.type == 1) {
                inv.rate = inv.rate.add(coupon.value);
            } else {
                u.balance = u.balance.add(coupon.value);
                record(u, t, "奖励", coupon.value, "投资券返现(" + coupon.label + ")");
            }
        }
        int n = p.durationType == 1 ? p.duration : 1;
        BigDecimal interest = p.durationType == 1
                ? money.multiply(inv.rate).divide(new BigDecimal(1200), 2, RoundingMode.HALF_UP)
                : money.multiply(inv.rate).multiply(new BigDecimal(p.duration)).divide(new BigDecimal(36500), 2, RoundingMode.HALF_UP);
        for (int i = 1; i <= n; i++) {
            Installment in = new Installment();
            in.due = t + (p.durationType == 1 ? i * 30L : p.duration) * DAY;
            in.interest = interest;
            in.principal = i == n ? money : ZERO;
            inv.plan.add(in);
        }
        investments.add(inv);
        if (u.inviter != null) {
            Rebate r = new Rebate();
            r.inviter = u.inviter;
            r.invitee = u;
            r.money = money;
            r.rebate = money.multiply(REBATE_RATE).divide(HUNDRED, 2, RoundingMode.HALF_UP);
            r.time = t;
            rebates.add(r);
        }
        if (p.giftCoupon) coupon(u, 1, "0.5", "加息0.5%", 100, 0, t + 30 * DAY).pending = true;
        if (money.compareTo(new BigDecimal(1000)) >= 0) sentGift(u, new BigDecimal("2.00"), 10, t);
        return inv;
    }

    /** Pays in the installments that fell due. */
    void settle(User u) {
        long t = now();
        for (Investment inv : investments) {
            if (inv.user != u) continue;
            for (Installment in : inv.plan) {
                if (in.paid == 0 && in.due <= t) {
                    in.paid = in.due;
                    BigDecimal m = in.principal.add(in.interest);
                    u.balance = u.balance.add(m);
                    record(u, in.due, "回款", m, inv.product.name + (in.principal.signum() > 0 ? "本息回款" : "利息回款"));
                }
            }
        }
    }

    void settleAll() {
        for (User u : users.values()) settle(u);
    }

    /** 1 投资中, 2 已满标, 4 还款中, 5 已还清 */
    static int status(Investment inv) {
        int paid = 0;
        for (Installment in : inv.plan) if (in.paid > 0) paid++;
        if (paid == inv.plan.size()) return 5;
        if (paid > 0) return 4;
        return inv.product.status == 1 ? 1 : 2;
    }

    List<Investment> investmentsOf(User u) {
        List<Investment> l = new ArrayList<>();
        for (Investment inv : investments) if (inv.user == u) l.add(inv);
        l.sort(Comparator.comparingLong((Investment i) -> i.time).reversed());
        return l;
    }

    /** {invested, interest due, capital due, interest received} */
    BigDecimal[] totals(User u) {
        BigDecimal[] t = {ZERO, ZERO, ZERO, ZERO};
        for (Investment inv : investmentsOf(u)) {
            t[0] = t[0].add(inv.money);
            for (Installment in : inv.plan) {
                if (in.paid == 0) {
                    t[1] = t[1].add(in.interest);
                    t[2] = t[2].add(in.principal);
                } else {
                    t[3] = t[3].add(in.interest);
                }
            }
        }
        return t;
    }

    // ------------------------------------------------------------------ medals

    /** What the user invested during the medal's period. */
    BigDecimal invested(User u, Medal m) {
        BigDecimal sum = ZERO;
        for (Investment inv : investmentsOf(u)) if (inv.time >= m.start && inv.time <= m.end) sum = sum.add(inv.money);
        return sum;
    }

    /** 1 未达成, 2 已结束, 3 已点亮, 4 奖励已过期, 5 奖励已领 */
    int medalStatus(User u, Medal m) {
        boolean lit = invested(u, m).compareTo(m.target) >= 0;
        if (lit && pickedMedals.contains(u.id + ":" + m.id)) return 5;
        if (m.end < now()) return lit ? 4 : 2;
        return lit ? 3 : 1;
    }

    /** user/medalAward: answers the pick_result. */
    JSONObject pickPrize(User u, int medalId, String prizeIds) {
        Medal m = null;
        for (Medal x : medals) if (x.id == medalId) m = x;
        if (m == null) return obj("result", "fail", "errormsg", "勋章不存在");
        int st = medalStatus(u, m);
        if (st == 5) return obj("result", "fail", "errormsg", "奖励已领取");
        if (st != 3) return obj("result", "fail", "errormsg", "尚未点亮该勋章");
        List<Integer> picked = new ArrayList<>();
        for (String id : (prizeIds == null ? "" : prizeIds).split(",")) {
            int i = intParam(id), k = -1;
            for (int j = 0; j < m.prizeIds.length; j++) if (m.prizeIds[j] == i) k = j;
            if (k < 0 || picked.contains(k)) return obj("result", "fail", "errormsg", "奖品选择有误");
            picked.add(k);
        }
        if (picked.size() != m.select) return obj("result", "fail", "errormsg", "请选择" + m.select + "个奖品");
        for (int k : picked) {
            String name = m.prizeNames[k];
            String amount = name.replaceAll("\\D*([\\d.]+).*", "$1");
            if (name.contains("红包")) gift(u, amount, "勋章红包", m.name + "奖励", now(), now() + 30 * DAY);
            else if (name.contains("加息")) coupon(u, 1, amount, "加息" + amount + "%", 100, 0, now() + 30 * DAY);
            else coupon(u, 2, amount, "返现" + amount + "元", 1000, 0, now() + 30 * DAY);
        }
        pickedMedals.add(u.id + ":" + m.id);
        return obj("result", "success", "errormsg", "");
    }

    // ------------------------------------------------------------------ helpers

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int intParam(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String tail(String no) {
        return no.length() > 4 ? no.substring(no.length() - 4) : no;
    }

    static String mask(String no) {
        return no.length() < 8 ? no : no.substring(0, 4) + " **** **** " + tail(no);
    }

    static String maskMobile(String m) {
        return m.substring(0, 3) + "****" + m.substring(7);
    }

    static String date(long t, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(t * 1000));
    }

    static long startOfMonth(int monthsBack) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.MONTH, -monthsBack);
        return c.getTimeInMillis() / 1000;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONArray nameValues(String... nv) {
        JSONArray a = new JSONArray();
        for (int i = 0; i < nv.length; i += 2) a.add(obj("name", nv[i], "value", nv[i + 1]));
        return a;
    }

    static String json(Object o) {
        return JSON.toJSONString(o);
    }
}
