/*
 * Robolectric UI tests that log in the seed user and walk several account screens. They cover the
 * repayment plan tabs, the red-gift received and sent lists with their detail pages and WeChat
 * share, the other two red-gift list screens, and the coupon and mall web pages. Totals shown in
 * headers are checked against the rows the list adapters hold, summed with BigDecimal. login()
 * also submits seven investments once per run through the static invested flag, so the paged lists
 * run past one page. The helpers read adapter rows and the load-more footer, and drag a list to
 * pull its next page.
 */
package com.galrono.fangdaip2p;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galrono.fangdaip2p.activity.CouponListActivity;
import com.galrono.fangdaip2p.activity.MessageLsitActivity;
import com.galrono.fangdaip2p.entity.LoanRecodeInfo;
import com.galrono.fangdaip2p.entity.RedGiftReciveInfo;
import com.galrono.fangdaip2p.entity.RedGiftSendInfo;
import com.galrono.fangdaip2p.host.Host;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.widget.LoadMoreListView;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J17 repayment plan, J12 red gifts, J28 coupons and mall pages (jobs.md §2.1-§2.3, §3). */
@RunWith(RobolectricTestRunner.class)
public class GiftJobsTest {
    /** Whether the seed user made the investments that give the lists more than a page. */
    static boolean invested;

    @BeforeClass
    public static void startServer() throws IOException {
        Host.startServer();
    }

    /**
     * JUnit creates a new instance for each test method, so every test gets its own Host.
     */
    final Host host = new Host();

    /** From the launcher through the login page to the account tab of the seed user. */
    void login() throws IOException {
        host.start("我的账户");
        host.tap("rl_login");
        host.login("13800000000");
        assertNotNull(host.waitFor("张三的账户", 10));
        // The user's own input, made on another device: 7 investments of 1000 (each gives a red gift to share),
        // two of them in a 6-month product, so that the repayment plan and the sent gifts run over a page.
        for (int i = 0; !invested && i < 7; i++) {
            String token = DyfdApplication.getInstance().getAccessToken();
            // The investments go straight over HTTP with the current access token, not through the
            // UI. The first two (i < 2) use product 4 and the other five use product 2.
            String answer = new String(new URL(Host.url + "invest/submitNew?discount_verify=0&money=1000&id=" + (i < 2 ? 4 : 2)
                    + "&token=" + token).openStream().readAllBytes(), UTF_8);
            // The whole answer is the failure message, so a rejected investment shows the server's
            // reason.
            assertTrue(answer, answer.contains("\"err_no\":0"));
        }
        // The flag is set only after all seven succeed; later tests in the same run then skip the
        // loop.
        invested = true;
    }

    boolean on(String activity) {
        // This compares the simple class name and returns false while no activity is shown.
        return host.activity() != null && host.activity().getClass().getSimpleName().equals(activity);
    }

    static BigDecimal money(String shown) {
        // Thousands separators are stripped, so "308,641.95" becomes 308641.95.
        return new BigDecimal(shown.replace(",", ""));
    }

    /** The rows the list's adapter holds (without header and footer). */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(ListView list) {
        List<T> rows = new ArrayList<>();
        // The adapter's count includes header and footer views, so the loop skips both; with 1
        // header, 1 footer and 12 items, indices 1 to 10 give 10 rows.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add((T) list.getAdapter().getItem(i));
        }
        return rows;
    }

    /** The text of the list's load-more footer (shown or scrolled off). */
    static String footer(ListView list) {
        // The text is read from the footer view itself, so it is found even when the footer has
        // scrolled off screen.
        return ((TextView) ((LoadMoreListView) list).getFooterView().findViewById(R.id.sng_foot_loading_tv1)).getText().toString();
    }

    /** Drags a finger up over the list so that it scrolls to its end, then lets the page load. */
    void loadMore(String list) {
        // Six points from near the bottom to near the top make one upward drag; the idle
        // afterwards lets the next page's request finish.
        host.drag(list, "0.5,0.95", "0.5,0.8", "0.5,0.6", "0.5,0.4", "0.5,0.2", "0.5,0.05");
        host.idleFor(1.5);
    }

    @Test
    public void repaymentPlan() throws IOException {
        login();
        host.tap("回款计划");
        assertNotNull(host.waitFor("tv_tips_tab", 10));
        assertEquals("明日应回款(元)", host.text("tv_left_top"));
        assertEquals("本月应回款(元)", host.text("tv_right_top"));
        BigDecimal shownTomorrow = money(host.text("tv_left_bottom")), shownThisMonth = money(host.text("tv_right_bottom"));
        ListView list = (ListView) host.find("lv_invest");
        // The first page alone must already hold more than 10 rows.
        assertTrue(rows(list).size() > 10);
        // Up to five load-more drags, stopping once the end-of-list text is shown; the latest
        // toast must then carry the same text.
        for (int i = 0; i < 5 && host.find("无更多数据!") == null; i++) {
            loadMore("lv_invest");
        }
        assertEquals("无更多数据!", ShadowToast.getTextOfLatestToast());
        // every unpaid installment once, soonest first, each under the title of its month; the header sums them
        SimpleDateFormat month = new SimpleDateFormat("yyyy年MM月"), day = new SimpleDateFormat("yyyyMMdd");
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = day.format(next.getTime()), thisMonth = month.format(new Date()), title = null;
        BigDecimal dueTomorrow = BigDecimal.ZERO, dueThisMonth = BigDecimal.ZERO;
        long last = 0;
        Set<String> titles = new HashSet<>();
        List<LoanRecodeInfo> plan = rows(list);
        for (LoanRecodeInfo row : plan) {
            // A row with time_format is a month title. Titles must be unique, and every
            // installment after a title must fall in that month.
            if (!row.getTime_format().isEmpty()) {
                title = row.getTime_format();
                assertTrue(titles.add(title));
                continue;
            }
            // repay_time is in seconds and is multiplied by 1000 for Date.
            Date due = new Date(Long.parseLong(row.getRepay_time()) * 1000);
            assertEquals(title, month.format(due));
            assertEquals("未还", row.getStatus());
            // Due times may repeat but never go back, so the unpaid list runs soonest first.
            assertTrue(due.getTime() >= last);
            last = due.getTime();
            // For example, an installment of "250.00" due tomorrow adds 250.00 here, and also adds
            // to the month sum when tomorrow is still in this month.
            dueTomorrow = day.format(due).equals(tomorrow) ? dueTomorrow.add(new BigDecimal(row.getMoney())) : dueTomorrow;
            dueThisMonth = month.format(due).equals(thisMonth) ? dueThisMonth.add(new BigDecimal(row.getMoney())) : dueThisMonth;
        }
        assertTrue(plan.size() - titles.size() >= 13);
        // compareTo is used because BigDecimal.equals also compares scale, and 25.0 is not equal
        // to 25.00 under equals.
        assertEquals(0, dueTomorrow.compareTo(shownTomorrow));
        assertEquals(0, dueThisMonth.compareTo(shownThisMonth));
        // the paid tab: paid dates, newest first, no header; back to the unpaid tab brings the header back
        host.tap("已还");
        // The paid tab removes the header, so tv_left_top vanishing marks the switch.
        assertTrue(host.idleUntil(() -> host.find("tv_left_top") == null && !rows(list).isEmpty(), 10));
        last = Long.MAX_VALUE;
        String firstPaid = null;
        for (LoanRecodeInfo row : this.<LoanRecodeInfo>rows(list)) {
            if (row.getTime_format().isEmpty()) {
                assertEquals("已还", row.getStatus());
                // real_time must not increase down the list. The first paid row's date, as MM-dd,
                // must be the one shown in tv_repay_time.
                assertTrue(Long.parseLong(row.getReal_time()) <= last);
                last = Long.parseLong(row.getReal_time());
                firstPaid = firstPaid == null ? new SimpleDateFormat("MM-dd").format(new Date(last * 1000)) : firstPaid;
            }
        }
        assertEquals(firstPaid, host.text("tv_repay_time"));
        host.tap("未还");
        assertNotNull(host.waitFor("tv_left_top", 10));
    }

    @Test
    public void redGifts() throws IOException {
        login();
        host.tap("我的红包");
        assertNotNull(host.waitFor("tv_time", 10));
        // received: the header sums the unused and the used gifts
        assertEquals("待使用(元)", host.text("tv_left_top"));
        assertEquals("累计使用(元)", host.text("tv_right_top"));
        BigDecimal unused = BigDecimal.ZERO, used = BigDecimal.ZERO;
        List<RedGiftReciveInfo> received = rows((ListView) host.find("lv_recive"));
        for (RedGiftReciveInfo gift : received) {
            // Status 0 counts as unused and status 1 as used; any other status adds to neither
            // sum.
            unused = gift.getStatus() == 0 ? unused.add(new BigDecimal(gift.getMoney())) : unused;
            used = gift.getStatus() == 1 ? used.add(new BigDecimal(gift.getMoney())) : used;
        }
        assertEquals(0, unused.compareTo(money(host.text("tv_left_bottom"))));
        assertEquals(0, used.compareTo(money(host.text("tv_right_bottom"))));
        assertEquals("仅显示最近30天内的红包", footer((ListView) host.find("lv_recive")));
        // a row opens its detail
        host.tap("注册奖励");
        assertTrue(host.idleUntil(() -> on("RedPacketDetailActivity"), 5));
        assertEquals("红包详情", host.text("title"));
        assertEquals("注册红包", host.text("tv_type"));
        assertEquals("5.00 元", host.text("tv_money"));
        host.back();
        // sent: a first page of 10, the rest on load more
        host.tap("我发出的");
        assertNotNull(host.waitFor("tv_count", 10));
        ListView sent = (ListView) host.find("lv_send");
        // The sent list's first page holds exactly 10 rows.
        assertEquals(10, rows(sent).size());
        assertEquals("被使用红包(个)", host.text("tv_left_top"));
        assertEquals("被领取红包(个)", host.text("tv_right_top"));
        // The claimed count is read before load more and later compared with the sum over all
        // pages, so the header must count every sent gift, not just the first page.
        String claimedShown = host.text("tv_right_bottom");
        // a sent row opens its detail; "发红包" shares the gift's page to WeChat
        RedGiftSendInfo first = this.<RedGiftSendInfo>rows(sent).get(0);
        assertEquals(0, first.getStatus());
        host.tap(host.find("tv_count"));
        assertTrue(host.idleUntil(() -> on("RedPacketDetailActivity"), 5));
        assertEquals(first.getSend_num() + " 个已被领取", host.text("tv_remark"));
        assertEquals("还剩 " + (first.getTotal_num() - first.getSend_num()) + " 个", host.text("tv_money"));
        host.back();
        // Clearing the last request means the wait below can only be satisfied by this share.
        WXAPIFactory.lastSentReq = null;
        host.tap("发红包");
        // This share panel offers no mail or QQ targets.
        assertNull(host.find("邮件"));
        assertNull(host.find("QQ好友"));
        host.tap("微信");
        assertTrue(host.idleUntil(() -> WXAPIFactory.lastSentReq != null, 5));
        SendMessageToWX.Req shared = WXAPIFactory.lastSentReq;
        assertEquals(SendMessageToWX.Req.WXSceneSession, shared.scene);
        assertEquals(first.getShare_url(), ((WXWebpageObject) shared.message.mediaObject).webpageUrl);
        assertEquals(first.getShare_title(), shared.message.title);
        // One window means the share panel closed after WeChat was picked.
        assertEquals(1, host.windows().size());
        loadMore("lv_send");
        assertTrue(host.idleUntil(() -> rows(sent).size() > 10, 5));
        assertEquals("仅显示最近30天内的红包", footer(sent));
        int claimed = 0;
        for (RedGiftSendInfo gift : this.<RedGiftSendInfo>rows(sent)) {
            claimed += gift.getSend_num();
        }
        assertEquals(String.valueOf(claimed), claimedShown);
        host.tap("我收到的");
        assertNotNull(host.waitFor("注册奖励", 10));
        // a tab whose list fails to load shows the empty page, not a blank screen
        Host.server.failNext("/apis/bonus/send");
        host.tap("我发出的");
        assertNotNull(host.waitFor("小主,你还没有红包哦~", 10));
        host.tap("我收到的");
        assertNotNull(host.waitFor("注册奖励", 10));
        host.tap("我发出的");
        assertNotNull(host.waitFor("tv_count", 10));
        Host.server.failNext("/apis/bonus/get");
        host.tap("我收到的");
        assertNotNull(host.waitFor("小主,你还没有红包哦~", 10));
    }

    /** The other two red-gift list screens (nothing opens them yet): received and sent lists, each paged on its own. */
    @Test
    public void redGiftListScreens() throws IOException {
        login();
        List<String> all = new ArrayList<>();
        // Page 0 of up to 100 sent gifts is fetched directly, giving the expected order of share
        // URLs.
        for (RedGiftSendInfo gift : host.call(l -> new WxRequestManager().obtainSendRedGift(0, 100, l)).getData().getBonus_send()) {
            all.add(gift.getShare_url());
        }
        // Both screens must open on the received list with no loading view or sent header. Their
        // sent tab must then page in 10s and end with the same gifts in the same order as the
        // direct fetch.
        for (Class<?> screen : new Class<?>[] {CouponListActivity.class, MessageLsitActivity.class}) {
            host.activity().startActivity(new Intent(host.activity(), screen));
            assertNotNull(host.waitFor("注册奖励", 10));
            assertNull(host.find("ll_loading"));
            assertNull(host.find("tv_count"));
            host.tap("未领取");
            assertNotNull(host.waitFor("tv_count", 10));
            ListView sent = (ListView) host.find("lv_send");
            assertEquals(10, rows(sent).size());
            loadMore("lv_send");
            assertTrue(host.idleUntil(() -> rows(sent).size() > 10, 5));
            List<String> shown = new ArrayList<>();
            for (RedGiftSendInfo gift : this.<RedGiftSendInfo>rows(sent)) {
                shown.add(gift.getShare_url());
            }
            assertEquals(all, shown);
            host.back();
        }
    }

    @Test
    public void couponsAndMall() throws IOException {
        login();
        // 优惠券 (its dot shows while coupons wait to be taken): the coupon page; "返回" closes it
        assertNotNull(host.waitFor("iv_investment_dot", 5));
        // The dot's state is taken first; the coupon page must show "待领取" exactly when the dot was
        // shown.
        boolean dot = host.find("iv_coupon_dot") != null;
        host.tap("my_Coupon");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("领取投资券"), 10));
        assertEquals(dot, host.page().contains("待领取"));
        host.link("返回");
        assertTrue(host.idleUntil(() -> on("MainTabActivity"), 5));
        // taking the coupons closes the page and refreshes the config: the coupon dot goes, the investment coupon dot shows
        host.tap("my_Coupon");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("领取投资券"), 10));
        // Submitting the coupon page's form closes it back to the tab. The refreshed config then
        // hides the coupon dot and keeps the investment dot.
        host.submit();
        assertTrue(host.idleUntil(() -> on("MainTabActivity"), 5));
        assertTrue(host.idleUntil(() -> host.find("iv_coupon_dot") == null && host.find("iv_investment_dot") != null, 5));
        // 投资券: the usable investment coupons
        host.tap("investment_certificate");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("可使用"), 10));
        assertEquals("我的投资券", host.text("title"));
        host.back();
        // 我的白捡: the mall account page; its link to the goods list closes it
        host.tap("我的白捡");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("bmall/account"), 10));
        assertEquals("我的白捡", host.text("title"));
        assertNotNull(host.find("tv_close"));
        host.link("去商城看看");
        assertTrue(host.idleUntil(() -> on("MainTabActivity"), 5));
        // the mall tab of the invest list: a row opens the goods page, whose link back closes it
        host.tap("我要投");
        // One window means no dialog or popup is open before the mall tab is tapped.
        assertTrue(host.idleUntil(() -> host.windows().size() == 1, 10));
        host.tap("白条商城");
        assertNotNull(host.waitFor("小米手环", 10));
        host.tap("小米手环");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("bmall/goodsDetail"), 10));
        assertTrue(host.page().contains("投资 5000 元"));
        host.link("返回商品列表");
        assertTrue(host.idleUntil(() -> on("MainTabActivity"), 5));
    }
}
