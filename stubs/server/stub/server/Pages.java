/*
 * Builds the HTML pages served under /apis/ and answers their form posts: the constructor maps
 * each route to a Page, and get hands the matching one to the router, which calls show with
 * whether the request was a POST and the merged parameters. A GET renders a page through html,
 * usually with a Form whose inputs post back to the same route. A POST runs the matching Bank
 * operation and answers with a 302 to a callback or open/common/go URL carrying the result, or
 * renders the Fail message on the page. Pages that need a signed-in user go through withUser,
 * which resolves the token and calls bank.settle on that user before the page runs, and otherwise
 * shows a login-expired page. Messages, tokens and data put into callback URLs are encoded twice
 * by enc2. root is bank.web with its trailing "apis/" cut off, so the landing links it builds
 * point outside /apis/.
 */
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.Bank.Coupon;
import stub.server.Bank.Fail;
import stub.server.Bank.Installment;
import stub.server.Bank.Investment;
import stub.server.Bank.Product;
import stub.server.Bank.User;
import stub.server.StandInServer.Resp;

import static stub.server.Bank.date;
import static stub.server.Bank.intParam;
import static stub.server.Bank.json;
import static stub.server.Bank.now;
import static stub.server.Bank.obj;
import static stub.server.Bank.s;

/**
 * The H5 pages the app opens in its WebViews. Each page is plain HTML with at most one
 * &lt;form method="post"&gt; of plain inputs; a page with a result answers its form with a 302 to
 * the URL the app intercepts (DeepLinkHandler, CommonWebViewActivity.handlePaymentCallback).
 * Values the app decodes twice (CommonUtils.urlDecode of the whole URL, then
 * Uri.getQueryParameter / URLDecoder) are URL-encoded twice.
 */
final class Pages {

    interface Page {
        Resp show(boolean post, Map<String, String> q);
    }

    private final StandInServer server;
    private final Bank bank;
    private final String root;
    private final Map<String, Page> pages = new HashMap<>();

    /** Articles of the static pages: id -> {title, text}. */
    private static final Map<String, String[]> ARTICLES = Map.of(
            "help", new String[]{"帮助中心", "如何投资:登录后在项目列表选择项目,输入金额并确认即可。充值、提现均通过绑定的银行卡进行,提现1-3个工作日到账。"},
            "agreement", new String[]{"用户服务协议", "欢迎使用房贷P2P。您在注册和使用本平台服务前,应仔细阅读并同意本协议全部条款。"},
            "nouninfo", new String[]{"名词解释", "账户总额:可用余额、冻结资金与待回本息之和。冻结资金:提现处理中的金额。待回本金:尚未收回的投资本金。"},
            "about", new String[]{"关于我们", "房贷P2P是专注于房产抵押借贷的网络借贷信息中介平台。"},
            "invite", new String[]{"邀请规则", "好友通过您的邀请码注册并投资,您可获得好友投资金额1%的返利,好友可获得0.5%的加息。"},
            "safety", new String[]{"安全保障", "所有借款均有足值房产抵押,资金由银行存管。"},
            "guide", new String[]{"新手指引", "注册 - 绑卡 - 充值 - 投资,四步开启理财。"},
            "report", new String[]{"运营报告", "平台累计成交额突破1亿元,累计为用户赚取收益超过800万元。"},
            "notice1", new String[]{"关于节假日期间回款安排的公告", "节假日期间回款将顺延至节后第一个工作日到账。"},
            "notice2", new String[]{"平台累计成交额突破1亿元", "感谢广大用户的支持与信任。"});

    Pages(StandInServer server) {
        this.server = server;
        this.bank = server.bank;
        this.root = bank.web.substring(0, bank.web.length() - "apis/".length());
        pages.put("home/helpNew", (post, q) -> article("help"));
        pages.put("home/agreement", (post, q) -> article("agreement"));
        pages.put("home/nouninfo", (post, q) -> article("nouninfo"));
        pages.put("home/about", (post, q) -> article("about"));
        pages.put("home/article", (post, q) -> article(q.getOrDefault("id", "")));
        pages.put("home/activity", this::activity);
        pages.put("borrow/intro", (post, q) -> post ? Resp.redirect(root + "open/common/go?type=borrowing&result=success")
                : html("我要借款", "<p>房产抵押借款,最高可借评估价的70%,期限1-36个月。</p>"
                + new Form("borrow/intro").file("房产证照片(选填)", "photo").html("我要借款")));
        pages.put("user/login", this::login);
        pages.put("user/register", this::register);
        pages.put("user/bindNew", this::bind);
        pages.put("user/modifypwd", this::modifyPassword);
        pages.put("user/forgetpwd", this::forgetPassword);
        pages.put("user/callback", this::callbackPage);
        pages.put("payment/submit", this::payment);
        pages.put("invest/pickListNew", this::pickCoupon);
        pages.put("volume/account", this::couponAccount);
        pages.put("invest/mineListNew", (post, q) -> withUser(q, u -> html("我的投资券", couponTable(u, true))));
        pages.put("invest/contractPreview", this::contract);
        pages.put("product/detail", (post, q) -> productDetail(q));
        pages.put("invest/detailNew", (post, q) -> withUser(q, u -> investmentDetail(u, intParam(q.get("id")))));
        pages.put("bmall/goodsDetail", (post, q) -> goods(intParam(q.get("goods_id"))));
        pages.put("bmall/account", (post, q) -> withUser(q, u -> html("我的白捡",
                "<p>暂无白捡记录</p><p><a href=\"" + root + "app/goods_lists\">去商城看看</a></p>")));
    }

    Page get(String route) {
        return pages.get(route);
    }

    // ------------------------------------------------------------------ HTML

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** For values the app decodes twice. */
    static String enc2(String s) {
        return enc(enc(s));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static Resp html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
                + "</h1>" + body + "</body></html>";
        return Resp.of("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String error(String msg) {
        return msg == null ? "" : "<p class=\"error\" style=\"color:red\">" + esc(msg) + "</p>";
    }

    /** One &lt;form method="post"&gt; posting to /apis/&lt;route&gt;. */
    final class Form {
        private final StringBuilder sb = new StringBuilder();

        Form(String route) {
            sb.append("<form method=\"post\" action=\"/apis/").append(route).append("\">");
        }

        Form hidden(String name, String value) {
            sb.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(esc(value == null ? "" : value)).append("\">");
            return this;
        }

        Form input(String label, String name, String value) {
            sb.append("<p><label>").append(esc(label)).append(" <input type=\"")
                    .append(name.contains("password") ? "password" : "text").append("\" name=\"").append(name)
                    .append("\" value=\"").append(esc(value == null ? "" : value)).append("\"></label></p>");
            return this;
        }

        Form file(String label, String name) {
            sb.append("<p><label>").append(esc(label)).append(" <input type=\"file\" name=\"").append(name)
                    .append("\" accept=\"image/*\"></label></p>");
            return this;
        }

        String html(String submit) {
            return sb + "<p><button type=\"submit\">" + esc(submit) + "</button></p></form>";
        }
    }

    Resp article(String id) {
        String[] a = ARTICLES.getOrDefault(id, new String[]{"房贷P2P", "页面不存在"});
        return html(a[0], "<p>" + esc(a[1]) + "</p>");
    }

    /** Runs a page for the user of the token, or shows the login-expired page. */
    Resp withUser(Map<String, String> q, java.util.function.Function<User, Resp> page) {
        User u = bank.userOf(q.get("token"));
        if (u == null) {
            return html("登录已失效", "<p>登录已失效,请重新登录</p><p><a href=\"" + root
                    + "open/common/go?type=login\">重新登录</a></p>");
        }
        bank.settle(u);
        return page.apply(u);
    }

    /** The URLs the app intercepts, should one be loaded anyway. */
    Resp landing(String path, Map<String, String> q) {
        StringBuilder sb = new StringBuilder("<p>" + esc(path) + "</p><ul>");
        q.forEach((k, v) -> sb.append("<li>").append(esc(k)).append(" = ").append(esc(v)).append("</li>"));
        return html("房贷P2P", sb + "</ul>");
    }

    /** The company's site (R.string.website_url, the root of the page host). */
    Resp site() {
        return html("房贷P2P", "<p>" + esc(ARTICLES.get("about")[1]) + "</p><ul><li><a href=\"" + bank.web + "home/about\">关于我们</a></li>"
                + "<li><a href=\"" + bank.web + "home/helpNew\">帮助中心</a></li><li><a href=\"" + bank.web
                + "home/agreement\">用户服务协议</a></li></ul>");
    }

    // ------------------------------------------------------------------ account pages

    /** The callback left in the WebView when the app does not take it (a failure): its message and the way back to the form. */
    Resp callbackPage(boolean post, Map<String, String> q) {
        String[] form = Map.of("login", new String[]{"user/login", "登录"}, "register", new String[]{"user/register", "注册"},
                "bind", new String[]{"user/bindNew", "绑卡"}).get(q.getOrDefault("action", ""));
        if (form == null || "success".equals(q.get("result"))) return landing("/apis/user/callback", q);
        String token = q.get("token");
        return html(form[1] + "失败", error(StandInServer.decode(q.getOrDefault("msg", ""))) + "<p><a href=\"" + bank.web + form[0]
                + (token == null ? "" : "?token=" + enc(StandInServer.decode(token))) + "\">返回" + form[1] + "</a></p>");
    }

    /** The login / register / bind callback DeepLinkHandler.handleCallbackUrl reads; a failed bind keeps its token for the way back. */
    String callback(String action, boolean ok, String token, String data, String msg) {
        return bank.web + "user/callback?action=" + action + "&result=" + (ok ? "success" : "fail")
                + (token != null ? "&token=" + enc2(token) : "") + (data != null ? "&data=" + enc2(data) : "")
                + (msg != null ? "&msg=" + enc2(msg) : "");
    }

    Resp login(boolean post, Map<String, String> q) {
        if (!post) {
            return html("登录", new Form("user/login").input("手机号", "mobile", q.get("mobile"))
                    .input("密码", "password", "").html("登录")
                    + "<p><a href=\"" + root + "open/common/go?type=register\">注册</a> <a href=\""
                    + bank.web + "user/forgetpwd\">忘记密码</a></p>");
        }
        try {
            User u = bank.login(q.get("mobile"), q.get("password"));
            bank.settle(u);
            return Resp.redirect(callback("login", true, bank.issueTokens(u), json(server.userData(u)), null));
        } catch (Fail f) {
            return Resp.redirect(callback("login", false, null, null, f.getMessage()));
        }
    }

    Resp register(boolean post, Map<String, String> q) {
        if (!post) {
            return html("注册", new Form("user/register").input("手机号", "mobile", q.get("mobile"))
                    .input("密码(至少6位)", "password", "").input("邀请码(选填)", "invite_code", q.get("invite_code")).html("注册")
                    + "<p><a href=\"" + root + "open/common/go?type=login\">已有账号,去登录</a></p>");
        }
        try {
            User inviter = null;
            String code = q.get("invite_code");
            if (code != null) {
                for (User o : bank.users.values()) if (o.eacode.equalsIgnoreCase(code.trim())) inviter = o;
                if (inviter == null) throw new Fail(4006, "邀请码不存在");
            }
            User u = bank.register(q.get("mobile"), q.get("password"), inviter, now());
            return Resp.redirect(callback("register", true, bank.issueTokens(u), json(server.userData(u)), null));
        } catch (Fail f) {
            return Resp.redirect(callback("register", false, null, null, f.getMessage()));
        }
    }

    Resp bind(boolean post, Map<String, String> q) {
        if (post) {
            try {
                User u = bank.auth(q.get("token"));
                bank.bindCard(u, q.get("real_name"), q.get("idcard"), q.get("bank_name"), q.get("bank_no"));
                return Resp.redirect(callback("bind", true, null, json(server.bindData(u)), null));
            } catch (Fail f) {
                return Resp.redirect(callback("bind", false, q.get("token"), null, f.getMessage()));
            }
        }
        return withUser(q, u -> {
            StringBuilder banks = new StringBuilder("<p>支持银行:");
            for (String[] b : Bank.BANKS) banks.append(' ').append(b[0]);
            return html("验证绑卡", (u.bankNo.isEmpty() ? "" : "<p>已绑定: " + esc(u.bankName) + " "
                    + Bank.mask(u.bankNo) + "</p>") + banks + "</p>" + new Form("user/bindNew").hidden("token", q.get("token"))
                    .input("真实姓名", "real_name", u.realName).input("身份证号", "idcard", "")
                    .input("开户银行", "bank_name", u.bankName).input("银行卡号", "bank_no", "").html("确认绑卡"));
        });
    }

    Resp modifyPassword(boolean post, Map<String, String> q) {
        if (post) {
            try {
                bank.changePassword(bank.auth(q.get("token")), q.getOrDefault("old_password", ""), q.get("new_password"));
                return Resp.redirect(root + "open/common/go?type=modifypwd&result=success");
            } catch (Fail f) {
                return Resp.redirect(root + "open/common/go?type=modifypwd&result=fail&msg=" + enc2(f.getMessage()));
            }
        }
        return withUser(q, u -> html("修改密码", new Form("user/modifypwd").hidden("token", q.get("token"))
                .input("原密码", "old_password", "").input("新密码(至少6位)", "new_password", "").html("确认修改")));
    }

    /** Two steps on one form: mobile alone sends the SMS code; mobile + captcha + password resets. */
    Resp forgetPassword(boolean post, Map<String, String> q) {
        String mobile = q.get("mobile");
        if (post && q.get("captcha") == null) {
            try {
                if (bank.byMobile(mobile) == null) throw new Fail(1004, "该手机号尚未注册");
                bank.sendSms(mobile, "forgetpwd");
                return html("找回密码", "<p>验证码已发送至" + Bank.maskMobile(mobile) + "</p>" + new Form("user/forgetpwd")
                        .hidden("mobile", mobile).input("验证码", "captcha", "").input("新密码(至少6位)", "password", "")
                        .html("重置密码"));
            } catch (Fail f) {
                return html("找回密码", error(f.getMessage()) + new Form("user/forgetpwd").input("手机号", "mobile", mobile).html("获取验证码"));
            }
        }
        if (post) {
            try {
                User u = bank.byMobile(mobile);
                if (u == null) throw new Fail(1004, "该手机号尚未注册");
                String password = q.get("password");
                if (password == null || password.length() < 6) throw new Fail(1001, "新密码至少6位");
                bank.verifySms(mobile, q.get("captcha"));
                u.password = password;
                bank.revokeTokens(u);
                return Resp.redirect(root + "open/common/go?type=forgetpwd&result=success");
            } catch (Fail f) {
                return Resp.redirect(root + "open/common/go?type=forgetpwd&result=fail&msg=" + enc2(f.getMessage()));
            }
        }
        return html("找回密码", new Form("user/forgetpwd").input("手机号", "mobile", mobile).html("获取验证码"));
    }

    /** The recharge page (type 11): answers with payment/callback?respCode=&respMsg=. */
    Resp payment(boolean post, Map<String, String> q) {
        if (post) {
            String code = "0000", msg = "充值成功";
            try {
                bank.recharge(bank.auth(q.get("token")), Bank.money(q.getOrDefault("money", ""), "充值"), now());
            } catch (Fail f) {
                code = String.valueOf(f.code);
                msg = f.getMessage();
            }
            return Resp.redirect(bank.web + "payment/callback?respCode=" + code + "&respMsg=" + enc2(msg));
        }
        return withUser(q, u -> html("充值", "<p>充值到账户余额,当前余额 " + s(u.balance) + " 元</p><p>支付银行卡: "
                + (u.bankNo.isEmpty() ? "未绑卡" : esc(u.bankName) + " 尾号" + Bank.tail(u.bankNo)) + "</p>"
                + new Form("payment/submit").hidden("token", q.get("token")).hidden("webview", "1")
                .input("充值金额(元)", "money", q.get("money")).html("确认支付")));
    }

    // ------------------------------------------------------------------ coupons

    String couponTable(User u, boolean usableOnly) {
        StringBuilder sb = new StringBuilder("<table><tr><th>编号</th><th>投资券</th><th>使用条件</th><th>有效期至</th><th>状态</th></tr>");
        int n = 0;
        for (Coupon c : bank.coupons) {
            boolean expired = c.end < now();
            if (c.user != u || usableOnly && (c.used || c.pending || expired)) continue;
            n++;
            sb.append("<tr><td>").append(c.id).append("</td><td>").append(esc(c.label)).append("</td><td>投资满")
                    .append(c.bidAmount).append("元,期限≥").append(c.bidDayLimit).append("天</td><td>")
                    .append(date(c.end, "yyyy-MM-dd")).append("</td><td>")
                    .append(c.used ? "已使用" : expired ? "已过期" : c.pending ? "待领取" : "可使用").append("</td></tr>");
        }
        return n == 0 ? "<p>暂无投资券</p>" : sb + "</table>";
    }

    /** invest/pickListNew: choose a coupon for product id; answers /app/pick?data=&lt;base64 ticket JSON&gt;. */
    Resp pickCoupon(boolean post, Map<String, String> q) {
        return withUser(q, u -> {
            Product p;
            try {
                p = bank.product(intParam(q.get("id")));
            } catch (Fail f) {
                return html("选择投资券", error(f.getMessage()));
            }
            List<Coupon> usable = bank.usableCoupons(u, p, null);
            String msg = null;
            if (post) {
                for (Coupon c : usable) {
                    if (c.id == intParam(q.get("discount_id"))) {
                        JSONObject t = obj("id", c.id, "discountGroupId", c.group, "sign", c.sign,
                                "goodsPrice", c.value.toPlainString(), "youhuiquan", c.label, "bidAmount", c.bidAmount,
                                "bidDayLimit", c.bidDayLimit, "type", c.type);
                        String data = Base64.getEncoder().encodeToString(json(t).getBytes(StandardCharsets.UTF_8));
                        return Resp.redirect(root + "app/pick?data=" + enc(data));
                    }
                }
                msg = "请选择可用的投资券";
            }
            int chosen = intParam(q.get("rollid")) > 0 ? intParam(q.get("rollid")) : usable.isEmpty() ? 0 : usable.get(0).id;
            StringBuilder list = new StringBuilder("<p>" + esc(p.name) + " 可用投资券:</p><ul>");
            for (Coupon c : usable) {
                list.append("<li>").append(c.id).append(": ").append(esc(c.label)).append(",投资满").append(c.bidAmount)
                        .append("元可用</li>");
            }
            return html("选择投资券", error(msg) + (usable.isEmpty() ? "<p>暂无可用投资券</p>" : list + "</ul>")
                    + new Form("invest/pickListNew").hidden("token", q.get("token")).hidden("id", q.get("id"))
                    .hidden("money", q.get("money")).input("投资券编号", "discount_id", chosen == 0 ? "" : "" + chosen)
                    .html("确定"));
        });
    }

    /** volume/account: the user's coupons; the form takes the ones waiting (gift_count) and answers CouponAcquireSucess. */
    Resp couponAccount(boolean post, Map<String, String> q) {
        return withUser(q, u -> {
            if (post) {
                for (Coupon c : bank.coupons) if (c.user == u) c.pending = false;
                return Resp.redirect(root + "open/common/go/type/CouponAcquireSucess");
            }
            return html("我的投资券", couponTable(u, false) + new Form("volume/account").hidden("token", q.get("token"))
                    .hidden("from_source", q.get("from_source")).html("领取投资券")
                    + "<p><a href=\"" + root + "open/common/go/type/Couponback\">返回</a></p>");
        });
    }

    // ------------------------------------------------------------------ detail pages

    Resp productDetail(Map<String, String> q) {
        Product p = bank.products.get(intParam(q.get("id")));
        if (p == null) return html("项目详情", error("项目不存在"));
        return html(p.name, "<table><tr><td>预期年化收益率</td><td>" + s(p.rate) + "%</td></tr><tr><td>项目期限</td><td>"
                + StandInServer.duration(p) + "</td></tr><tr><td>借款金额</td><td>" + s(p.amount) + "元</td></tr>"
                + "<tr><td>已投金额</td><td>" + s(p.invested) + "元</td></tr><tr><td>剩余可投</td><td>" + s(Bank.remain(p))
                + "元</td></tr><tr><td>起投金额</td><td>" + s(p.minInvest) + "元</td></tr><tr><td>还款方式</td><td>"
                + StandInServer.repaymentType(p) + "</td></tr><tr><td>借款人</td><td>" + p.borrower
                + "</td></tr><tr><td>状态</td><td>" + (p.status == 1 ? "投资中" : "已满标") + "</td></tr></table>");
    }

    Resp investmentDetail(User u, int id) {
        Investment inv = null;
        for (Investment i : bank.investmentsOf(u)) if (i.id == id) inv = i;
        if (inv == null) return html("投资详情", error("投资记录不存在"));
        StringBuilder sb = new StringBuilder("<p>投资金额 " + s(inv.money) + " 元,年化 " + s(inv.rate) + "%,期限 "
                + StandInServer.duration(inv.product) + ",投资日 " + date(inv.time, "yyyy-MM-dd") + "</p>"
                + "<table><tr><th>应还日期</th><th>本金</th><th>利息</th><th>状态</th></tr>");
        for (Installment in : inv.plan) {
            sb.append("<tr><td>").append(date(in.due, "yyyy-MM-dd")).append("</td><td>").append(s(in.principal))
                    .append("</td><td>").append(s(in.interest)).append("</td><td>").append(in.paid > 0 ? "已还" : "未还")
                    .append("</td></tr>");
        }
        return html(inv.product.name, sb + "</table>");
    }

    Resp contract(boolean post, Map<String, String> q) {
        Product p = bank.products.get(intParam(q.get("id")));
        if (p == null) return html("协议", error("项目不存在"));
        User u = bank.userOf(q.get("token"));
        String lender = u == null || u.realName.isEmpty() ? "(出借人)" : u.realName;
        String money = q.getOrDefault("money", "");
        if (intParam(q.get("type")) == 2) {
            return html("风险提示书", "<p>出借人" + esc(lender) + "已知晓:网络借贷存在借款人逾期等风险,出借本金"
                    + esc(money) + "元于项目" + esc(p.name) + "的收益不作保证。</p>");
        }
        return html("借款协议", "<p>出借人:" + esc(lender) + "</p><p>借款人:" + p.borrower + "</p><p>项目:" + esc(p.name)
                + ",出借金额 " + esc(money) + " 元,年化利率 " + s(p.rate) + "%,期限 " + StandInServer.duration(p) + ","
                + StandInServer.repaymentType(p) + "。</p>");
    }

    Resp goods(int id) {
        for (String[] g : StandInServer.GOODS) {
            if (Integer.parseInt(g[0]) == id) {
                return html(g[1], "<p>投资 " + g[2] + " 元,存入 " + g[4] + g[5] + ",即可免费获得(市场价 " + g[3]
                        + " 元)。</p><p><a href=\"" + root + "app/goods_lists\">返回商品列表</a></p>");
            }
        }
        return html("商品详情", error("商品不存在"));
    }

    /** The page of a banner / activity (opened directly or through user/actLogin). */
    Resp activity(boolean post, Map<String, String> q) {
        User u = bank.userOf(q.get("token"));
        String share = json(obj("share_logo", server.img("share"), "share_url", bank.web + "share/invite?code=",
                "share_url_other", bank.web + "share/invite?other=1&code=", "share_title", "房贷P2P邀请你一起理财",
                "share_content", "注册即送红包,投资享加息"));
        return html("新手专享活动", (u == null ? "" : "<p>" + Bank.maskMobile(u.mobile) + ",欢迎参加</p>")
                + "<p>新用户首投即点亮首投勋章,邀请好友投资可获1%返利。</p>"
                + "<p><a href=\"" + root + "open/common/go?type=product\">立即投资</a></p>"
                + "<p><a href=\"" + root + "open/common/go?type=invite_share&result=" + enc2(share) + "\">邀请好友</a></p>");
    }
}
