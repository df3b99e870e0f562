/*
 * Robolectric UI tests of the invest flow, each starting from a Host on the home tab once the
 * first product shows. They cover the product detail page and its load timeout, and the confirm
 * page's checks in the order the code runs them. They also cover coupon picking, the success
 * page's red-gift share, and the confirm answers that lead to login or card binding. Helpers read
 * the balance and product name, reload the confirm page, and pick a coupon by label. The share
 * helpers clear the recorded WeChat, QQ and Weibo requests before each target is tapped.
 */
package com.galrono.fangdaip2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.galrono.fangdaip2p.entity.InvestConfirmInfo;
import com.galrono.fangdaip2p.host.Host;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.manager.LocalDataCache;
import com.galrono.fangdaip2p.widget.InverstHerderLayout;
import com.galrono.fangdaip2p.widget.RoundProgressBar;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J6 product detail, J7 invest, J8 invest success, J31 share targets (jobs.md §2.2-§2.3, §3). */
@RunWith(RobolectricTestRunner.class)
public class InvestJobsTest {
    Host host;

    @BeforeClass
    public static void startServer() throws IOException {
        Host.startServer();
    }

    @Before
    public void start() {
        // The app's singletons outlive the Application each test gets.
        ReflectionHelpers.setStaticField(LocalDataCache.class, "instance", null);
        ReflectionHelpers.setStaticField(ImageLoader.class, "instance", null);
        host = new Host();
        host.start("首页");
        // The start is ready once the first product's name is shown.
        assertNotNull(host.waitFor("车贷通B1602", 5));
    }

    String top() {
        return host.activity().getClass().getSimpleName();
    }

    /** Waits for the confirm page to show its product; answers the balance. */
    BigDecimal confirmed() {
        assertTrue(host.idleUntil(() -> host.find("tv_account_money") != null && !host.text("tv_account_money").isEmpty(), 5));
        // Commas and 元 are stripped, so "1,234.50元" parses as 1234.50.
        return new BigDecimal(host.text("tv_account_money").replaceAll("[,元]", ""));
    }

    /** The product name on the success page (under its popup). */
    String name() {
        return ((TextView) host.activity().findViewById(R.id.tv_name)).getText().toString();
    }

    void waitToast(String text) {
        // The expected text is also the failure message.
        assertTrue(text, host.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5));
    }

    /** Leaves the confirm page for a contract and comes back, so that it loads the product again. */
    void reload() {
        // Opening a contract and returning makes the confirm page request its product again.
        host.tap("tv_protocol1");
        host.back();
    }

    /** On the confirm page: picks the coupon labelled label on the pick page. */
    void pickCoupon(String label) {
        host.tap("rl_top_discount_layout");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("可用投资券"), 5));
        // The pick page lists coupons as "id: label", and the digits before the label give the
        // discount_id; for example, "31: 返现10元" gives 31.
        Matcher id = Pattern.compile("(\\d+): " + label).matcher(host.page());
        assertTrue(id.find());
        host.submit("discount_id=" + id.group(1));
        // The pick is done when the label shows in brackets on the confirm page.
        assertTrue(host.idleUntil(() -> ("【" + label + "】").equals(host.text("tv_discount_count")), 5));
    }

    @Test
    public void detailPageInvestsAndTimesOutOnASlowNetwork() throws InterruptedException {
        host.tap("recommend_container2");
        assertEquals("投资详情", host.text("title"));
        assertTrue(host.page().contains("车贷通B1602") && host.page().contains("剩余可投"));
        host.tap("ll_commit");
        // The first commit asks for login; after it the detail page is still on top, and a second
        // commit opens the confirm page.
        host.login("13800000000");
        assertEquals("InvestWebViewActivity", top());
        host.tap("ll_commit");
        confirmed();
        assertEquals("车贷通B1602", host.text("tv_name"));
        // a header bound again while its ring still moves ends on the new product's progress, also after a busy UI thread
        InverstHerderLayout header = (InverstHerderLayout) LayoutInflater.from(host.activity()).inflate(R.layout.activity_invest_confirml, null).findViewById(R.id.ll_container);
        header.bindItem(product("10"), true);
        header.bindItem(product("90"), true);
        Thread.sleep(500);
        host.idleFor(2.5);
        assertEquals(10, ((RoundProgressBar) header.findViewById(R.id.roundProgressBar)).getProgress());
        host.back();
        host.back();
        // a page still loading after 10 s gives way to the timeout message
        host.pageProgress = 10;
        host.tap("recommend_container");
        assertFalse(host.idleUntil(() -> host.find("网络加载超时,请稍后再试") != null, 9));
        assertTrue(host.idleUntil(() -> host.find("网络加载超时,请稍后再试") != null, 2));
    }

    /** A product of 100 yuan with remain of it left. */
    static InvestConfirmInfo product(String remain) {
        InvestConfirmInfo product = new InvestConfirmInfo();
        product.setBorrow_amount("100");
        product.setRemain_money(remain);
        return product;
    }

    @Test
    public void investChecksRunInTheCodesOrder() {
        host.tap("我要投");
        assertNotNull(host.waitFor("roundProgressBar", 5));
        // A touch at the ring's centre opens the product; the first one asks for login.
        host.drag("roundProgressBar", "0.5,0.5");
        host.login("13800000000");
        String lists = "/apis/product/lists";
        host.idleFor(1); // the ring takes one touch a second
        host.drag("roundProgressBar", "0.5,0.5");
        BigDecimal balance = confirmed();
        assertEquals("房贷宝A1601", host.text("tv_name"));
        host.tap("rl_bottom");
        // Each tap shows the first rule the amount breaks: empty, then 0, then below the minimum
        // (99 fails), then above the balance.
        waitToast("请输入金额");
        host.type("et_invest_money", "0");
        host.tap("rl_bottom");
        waitToast("投资金额不能为0");
        host.type("et_invest_money", "99");
        host.tap("rl_bottom");
        waitToast("投资金额小于起投金额!");
        host.type("et_invest_money", balance.add(new BigDecimal(1000)).toPlainString());
        host.tap("rl_bottom");
        assertNotNull(host.find("余额不足,请先充值!"));
        host.tap("充值");
        assertEquals("RechargeActivity", top());
        // The recharge page is prefilled with the shortfall: typed balance + 1000 minus balance
        // gives 1000.00.
        assertEquals("1000.00", host.text("amountmoney"));
        host.back();
        // expected income = amount × per_income / 100 (10 % for 3 months: 2.5); ≤ 8 integer digits, ≤ 2 decimals
        String[][] typed = {{"1000", "1000", "25.00"}, {"123456789", "12345678", "308,641.95"}, {"12.345", "12.34", "0.00"}, {".5", "5", "0.00"}};
        // Each row is typed text, kept text and shown income. 123456789 is cut to 12345678, which
        // × 10 / 100 × 3/12 gives 308,641.95; 12.345 is cut to 12.34.
        for (String[] t : typed) {
            host.type("et_invest_money", t[0]);
            assertEquals(t[1], host.text("et_invest_money"));
            assertEquals(t[2], host.text("tv_per_income"));
        }
        host.tap("tv_all");
        // tv_all fills the field with the whole balance.
        assertEquals(balance.toPlainString(), host.text("et_invest_money"));
        host.tap("tv_protocol1");
        assertEquals("借款协议", host.text("title"));
        assertTrue(host.page().contains("出借金额 " + balance.toPlainString() + " 元"));
        host.back();
        pickCoupon("返现10元");
        assertEquals("已选投资券", host.text("tv_discount_key"));
        host.type("et_invest_money", "1000");
        host.tap("rl_bottom");
        // The 返现10元 coupon is refused for 1000; tv_arrow clears the choice.
        waitToast("您所选择的投资券不满足投资要求!");
        host.tap("tv_arrow");
        assertEquals("投资券", host.text("tv_discount_key"));
        assertTrue(host.text("tv_discount_count").endsWith("张可用"));
        // setProductRemain returns the earlier value, which the finally block puts back so the
        // other tests see the seed remain.
        String before = Host.server.setProductRemain(1, "150");
        try {
            reload();
            assertTrue(host.idleUntil(() -> host.text("tv_invest_money").startsWith("剩余150.00元"), 5));
            host.type("et_invest_money", "120");
            host.tap("rl_bottom");
            // With 150 left, an amount of 120 is refused and the whole remain is asked for.
            waitToast("项目即将投满,您需要一次性投资150.0元");
            // 2002: full meanwhile; the page closes and the list is loaded again
            Map<String, String> listed = Host.server.lastQuery(lists);
            Host.server.setProductRemain(1, "0");
            reload();
            waitToast("该项目已满标");
            assertEquals("MainTabActivity", top());
            // The check is by reference, so any new request on the list path counts.
            assertTrue(host.idleUntil(() -> Host.server.lastQuery(lists) != listed, 5));
        } finally {
            Host.server.setProductRemain(1, before);
        }
    }

    @Test
    public void redGiftSuccessSharesAndBackClosesTheInvestPages() {
        host.tap("recommend_container2");
        host.tap("ll_commit");
        host.login("13800000000");
        host.tap("ll_commit");
        BigDecimal balance = confirmed();
        BigDecimal bonus = new BigDecimal(host.text("tv_bonus_money").replace("元", ""));
        host.type("et_invest_money", "1000");
        host.tap("rl_bottom");
        // Investing with usable coupons first opens a dialog. Its pick button leads to the pick
        // page, and "下次使用" invests without a coupon.
        assertTrue(host.idleUntil(() -> host.find("选择投资券") != null, 5));
        assertTrue(host.text("tv_msg").contains("可用的投资券"));
        host.tap("选择投资券");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("invest/pickListNew"), 5));
        host.back();
        host.tap("rl_bottom");
        host.tap(host.waitFor("下次使用", 5));
        assertTrue(host.idleUntil(() -> top().equals("InvestSucessActivity"), 5));
        assertEquals("车贷通B1602", name());
        assertNotNull(host.find("获得1个红包"));
        host.tap("发红包");
        assertNotNull(host.find("朋友圈"));
        // The success popup's share panel hides these four targets.
        for (String hidden : new String[] {"邮件", "短信", "QQ好友", "QQ空间"}) {
            assertNull(hidden, host.find(hidden));
        }
        WXAPIFactory.lastSentReq = null;
        host.tap("微信");
        assertTrue(host.idleUntil(() -> WXAPIFactory.lastSentReq != null, 5));
        assertEquals(SendMessageToWX.Req.WXSceneSession, WXAPIFactory.lastSentReq.scene);
        assertTrue(((WXWebpageObject) WXAPIFactory.lastSentReq.message.mediaObject).webpageUrl.contains("share/bonus?id="));
        host.back();
        assertEquals("MainTabActivity", top());
        // the balance moved by what was invested less the red gifts spent on it
        host.tap("tv_commit");
        // The new balance is balance − 1000 + bonus; for example, 20000 with a bonus of 5 gives
        // 19005.
        assertEquals(0, balance.subtract(new BigDecimal(1000)).add(bonus).compareTo(confirmed()));
    }

    @Test
    public void betterCouponAnswerAndCouponDialogThenDoneClosesTheInvestPages() {
        host.tap("tv_commit");
        host.login("13800000000");
        host.tap("tv_commit");
        confirmed();
        pickCoupon("返现10元");
        host.type("et_invest_money", "5000");
        host.tap("rl_bottom");
        // With a worse coupon picked, the invest answer offers a better one. "更换投资券" opens the
        // pick page, and "暂不更换" keeps the choice and invests.
        assertNotNull(host.waitFor("您有更优惠的投资券,是否更换?", 5));
        host.tap("更换投资券");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("invest/pickListNew"), 5));
        host.back();
        host.tap("rl_bottom");
        host.tap(host.waitFor("暂不更换", 5));
        assertTrue(host.idleUntil(() -> top().equals("InvestSucessActivity"), 5));
        assertEquals("房贷宝A1601", name());
        assertEquals("5", host.text("tv_num"));
        host.drag("iv_bg", "0.5,0.875");
        // Touching low on iv_bg opens the coupon account page; iv_back then closes the invest
        // pages back to the tabs.
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("volume/account"), 5));
        host.back();
        host.tap("iv_back");
        assertEquals("MainTabActivity", top());
    }

    /**
     * Every target must show in the activity page's share panel.
     */
    static final String[] TARGETS = {"微信", "朋友圈", "邮件", "短信", "QQ好友", "QQ空间", "新浪微博"};

    /** On the activity page: its invite link shows every target; target's share arrives as arrived says. */
    void share(String target, BooleanSupplier arrived) {
        host.link("邀请好友");
        for (String shown : TARGETS) {
            assertNotNull(shown, host.find(shown));
        }
        // All three records are cleared, so arrived can only be met by this tap.
        WXAPIFactory.lastSentReq = null;
        Tencent.lastShareParams = null;
        WeiboShareSDK.lastSentRequest = null;
        host.tap(target);
        assertTrue(target, host.idleUntil(arrived, 5));
    }

    static boolean wx(int scene) {
        SendMessageToWX.Req req = WXAPIFactory.lastSentReq;
        // The request must use the given scene and carry the invite URL for code FD10001.
        return req != null && req.scene == scene
                && ((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("share/invite?code=FD10001");
    }

    boolean sent(String scheme, String key, String text) {
        Intent sent = host.outside();
        // The Intent host.outside() returns must have the scheme as its data string and an extra
        // containing the text.
        return sent != null && scheme.equals(sent.getDataString()) && sent.getStringExtra(key).contains(text);
    }

    @Test
    public void activityLayerLeadsToItsPageWhoseShareReachesEveryTarget() {
        host.tap("recommend_container2");
        host.tap("ll_commit");
        host.login("13800000000");
        host.tap("ll_commit");
        confirmed();
        host.type("et_invest_money", "10000");
        host.tap("rl_bottom");
        // The success page may come with or without the coupon dialog first, so the dialog is
        // dismissed only when it shows.
        host.idleUntil(() -> host.find("下次使用") != null || top().equals("InvestSucessActivity"), 5);
        if (host.find("下次使用") != null) {
            host.tap("下次使用");
        }
        host.tap(host.waitFor("查看活动", 5));
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("home/activity"), 5));
        share("微信", () -> wx(SendMessageToWX.Req.WXSceneSession));
        share("朋友圈", () -> wx(SendMessageToWX.Req.WXSceneTimeline));
        share("邮件", () -> sent("mailto:", Intent.EXTRA_SUBJECT, "房贷P2P邀请你一起理财"));
        share("短信", () -> sent("smsto:", "sms_body", "share/invite?other=1&code=FD10001"));
        // QQ friend and QQ zone share the recorded params and differ only in lastShareToQzone.
        share("QQ好友", () -> Tencent.lastShareParams != null && !Tencent.lastShareToQzone
                && Tencent.lastShareParams.getString(QQShare.SHARE_TO_QQ_TARGET_URL).endsWith("other=1&code=FD10001"));
        share("QQ空间", () -> Tencent.lastShareParams != null && Tencent.lastShareToQzone);
        share("新浪微博", () -> WeiboShareSDK.lastSentRequest != null
                && WeiboShareSDK.lastSentRequest.multiMessage.textObject.text.contains("share/invite?other=1&code=FD10001"));
        // the layer's button closed the invest pages
        host.back();
        assertEquals("MainTabActivity", top());
    }

    @Test
    public void confirmAnswersSendToLoginAndToBindCard() {
        host.tap("tv_commit");
        host.login("13800000000");
        host.tap("tv_commit");
        confirmed();
        // Expiring the token while on the confirm page makes the reload answer with the
        // login-expired toast and open the login page.
        Host.server.expireAccessTokens("13800000000");
        reload();
        waitToast("登录失效,请重新登录");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("user/login"), 5));
        // a new user, with no card bound
        host.link("注册");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("user/register"), 5));
        // A fresh mobile registers and is sent on to card binding. After going back, the next
        // commit is refused with the real-name toast and sends the user to the bind page again.
        host.submit("mobile=13712340088", "password=123456");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("user/bindNew"), 5));
        host.back();
        host.tap("tv_commit");
        waitToast("请先进行实名认证");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("user/bindNew"), 5));
        assertEquals("CommonWebViewActivity", top());
    }
}
