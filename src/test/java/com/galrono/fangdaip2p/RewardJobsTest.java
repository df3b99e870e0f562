/*
 * Drives the medal, invite, borrowing and feedback screens under Robolectric, checking text,
 * toasts and the last query the shared server recorded for each API path. Tests reach screens from
 * a tab, log in through the account tab where needed, and poll with host.idleUntil. Server helpers
 * such as addInvitees, expireAccessTokens, failNext and stop shape the replies. assertSame on
 * lastQuery proves no request went out, because the recorded map is the very same object as
 * before. The test that stops the server restarts it on the same port in finally, since the server
 * is static and every later test uses it.
 */
package com.galrono.fangdaip2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galrono.fangdaip2p.host.Host;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stub.server.StandInServer;

/** J13 medals, J14 invite friends, J18 borrowing apply, J19 feedback. */
@RunWith(RobolectricTestRunner.class)
public class RewardJobsTest {
    final Host host = new Host();

    /**
     * Runs once for the class; all tests share this server and what earlier tests changed on it.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        Host.startServer();
    }

    /** From the account tab: logs in on the web page and skips the gesture setup. */
    void login(String mobile) {
        host.tap("rl_login");
        host.login(mobile);
        // my_medal showing proves the account tab has switched to its logged-in layout.
        assertTrue(host.idleUntil(() -> host.find("my_medal") != null, 5));
    }

    boolean on(String screen) {
        // A null activity between screens counts as not there yet, instead of throwing.
        return host.idleUntil(() -> host.activity() != null && host.activity().getClass().getSimpleName().equals(screen), 5);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Drags the list up until its last row (the footer) shows or more rows come. */
    void scrollToEnd(ListView list) {
        int count = list.getCount();
        // Stops after 8 drags, as soon as rows were added, or once the last row is visible; with
        // 12 rows that is position 11.
        for (int i = 0; i < 8 && list.getCount() == count && list.getLastVisiblePosition() < count - 1; i++) {
            host.drag(list, "0.5,0.9", "0.5,0.7", "0.5,0.5", "0.5,0.3", "0.5,0.1");
        }
    }

    /** Taps the medal (the grid cell's image) above the name; its page shows once the medal has zoomed in. */
    void openMedal(String name) {
        // Child 0 of the name's parent is the medal image in the grid cell.
        host.tap(((ViewGroup) host.find(name).getParent()).getChildAt(0));
        assertTrue(on("MedalItemActivity"));
        assertTrue(host.idleUntil(() -> host.find("btn_medalStatus") != null, 3));
    }

    @Test
    public void inviteFriends() {
        // Twelve invitees added on the server; the screen counts 13 and the rebate list ends at 13
        // records.
        Host.server.addInvitees("13800000000", 12);
        host.start("我的账户");
        login("13800000000");
        host.tap("invite_friend_layout");
        assertTrue(host.idleUntil(() -> "FD10001".equals(host.text("tv_code")), 5));
        assertEquals("已获奖励30.00元", host.text("tv_rebated_money"));
        assertEquals("13", host.text("tv_invite_num"));
        assertEquals("120.00", host.text("tv_rebating_money"));
        // "邀请好友": the share dialog; WeChat gets the invite link with the code
        host.tap("invitation_button");
        host.tap("myShareDialog_wx");
        WXWebpageObject page = (WXWebpageObject) WXAPIFactory.lastSentReq.message.mediaObject;
        // The URL itself is the assertion message, so a failure prints it.
        assertTrue(page.webpageUrl, page.webpageUrl.endsWith("share/invite?code=FD10001"));
        // the rules link: a web page
        host.tap("tv_inviter_rule");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("好友通过您的邀请码注册并投资"), 5));
        host.back();
        assertTrue(on("InviteFriendsActivity"));
        // drag up to the rebate details, then scroll to their end: the next page asks from the 10th record on
        host.drag("draglayout", "0.5,0.9", "0.5,0.7", "0.5,0.5", "0.5,0.3", "0.5,0.2");
        assertEquals("向下滑动，返回邀请码", host.text("tv_drag_tips"));
        ListView list = (ListView) host.find("fragment2_listview");
        int shown = list.getCount();
        scrollToEnd(list);
        assertTrue(host.idleUntil(() -> list.getCount() > shown, 5));
        // Offset 10 shows the first page held 10 records.
        assertEquals("10", Host.server.lastQuery("/apis/account/inviteNew").get("offset"));
        scrollToEnd(list);
        assertTrue(host.idleUntil(() -> "无更多数据!".equals(toast()), 5));
        // After all 13 records the next request starts at offset 13, and the empty reply brings
        // the toast.
        assertEquals("13", Host.server.lastQuery("/apis/account/inviteNew").get("offset"));
        // 13 records under one title a month (a page's repeated title dropped), between the header and the footer
        Set<String> months = new HashSet<>();
        for (int i = 0; i <= 12; i++) {
            // Month titles for a record 40 days back (i = 0) and records 3·i days back for i = 1
            // to 12, a span of 40 days; the set keeps each month once, giving two or three titles.
            months.add(new SimpleDateFormat("yyyy年MM月").format(new Date(System.currentTimeMillis() - (i == 0 ? 40 : 3 * i) * 86400000L)));
        }
        // Header 1 + 13 records + one title per month + footer 1; with two months that is 17 rows.
        assertEquals(1 + 13 + months.size() + 1, list.getCount());
        assertEquals("无更多数据!", host.text("sng_foot_loading_tv1"));
        assertNotNull(host.find("139****0001"));
    }

    /**
     * An expired token gives a login toast and leaves the main tab; a stopped server gives a
     * connection-failure toast, waited for up to 10 s.
     */
    @Test
    public void inviteFriendsFailureClosesTheScreen() throws IOException {
        host.start("我的账户");
        login("13800000000");
        Host.server.expireAccessTokens("13800000000");
        host.tap("invite_friend_layout");
        assertTrue(host.idleUntil(() -> "登录失效,请重新登录".equals(toast()), 5));
        assertTrue(on("MainTabActivity"));
        // The port is kept so finally restarts the shared server where Host still points.
        int port = Host.server.port();
        Host.server.stop();
        try {
            host.tap("invite_friend_layout");
            assertTrue(host.idleUntil(() -> "链接服务器失败".equals(toast()), 10));
            assertTrue(on("MainTabActivity"));
        } finally {
            Host.server = StandInServer.start(port);
        }
    }

    @Test
    public void medals() {
        host.start("我的账户");
        login("13900000001");
        host.tap("my_medal");
        assertTrue(host.idleUntil(() -> host.find("春节勋章") != null, 5));
        assertEquals("───  过往的勋章  ───", host.text("tv_medalDataLine"));
        // the rattle on a lit medal with prizes only
        assertEquals(View.VISIBLE, ((ViewGroup) host.find("首投勋章").getParent()).getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, ((ViewGroup) host.find("投资达人").getParent()).getChildAt(1).getVisibility());
        // leaving a medal before it has zoomed in
        host.tap(((ViewGroup) host.find("投资达人").getParent()).getChildAt(0));
        host.tap("iv_back");
        host.idleFor(1);
        assertTrue(on("MedalListActivity"));
        // a medal not lit yet: its button does nothing
        openMedal("投资达人");
        // the medal has zoomed in to its own spot
        View medal = host.find("iv_smooth_imageview");
        // getY equals getTop once the translation is back to zero, i.e. the zoom has ended.
        assertEquals(medal.getTop(), medal.getY(), 0);
        assertEquals("未达成条件", host.text("btn_medalStatus"));
        assertFalse(host.find("btn_medalStatus").isEnabled());
        host.back();
        assertTrue(on("MedalListActivity"));
        // a lit one: zoom in, drag to the details, share, claim
        openMedal("首投勋章");
        // The condition text ends in CRLF and is matched exactly.
        assertEquals("活动期间投资3000.00元/目标1.00元已完成\r\n", host.text("tv_medalTaskCondition"));
        host.drag("draglayout_medal", "0.5,0.9", "0.5,0.7", "0.5,0.5", "0.5,0.3", "0.5,0.2");
        assertEquals("下拉查看勋章展示", host.text("tv_dragTips"));
        host.tap("tv_right_img");
        assertNotNull(host.find("myShareDialog_wx"));
        host.back();
        assertEquals("立即领取奖励", host.text("btn_medalStatus"));
        host.tap("btn_medalStatus");
        assertTrue(host.idleUntil(() -> "领取成功".equals(toast()), 5));
        // prizieId carries the medal's prize ids joined by commas.
        assertEquals("1,2", Host.server.lastQuery("/apis/user/medalAward").get("prizieId"));
        assertEquals("已点亮 奖励已领", host.text("btn_medalStatus"));
        host.back();
        assertTrue(on("MedalListActivity"));
        // a medal claimed on its web page
        openMedal("活动勋章");
        host.tap("btn_medalStatus");
        assertTrue(on("CommonWebViewActivity"));
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("新手专享活动"), 5));
        host.back();
        assertNull(host.find("ll_loadingGetMedal"));
        host.back();
        assertTrue(on("MedalListActivity"));
        // my medals: the lit ones, the claimed one as such
        host.idleFor(1);
        host.tap("我的勋章");
        assertTrue(host.idleUntil(() -> host.find("tv_myMedalName") != null, 5));
        openMedal("首投勋章");
        assertEquals("已点亮 奖励已领", host.text("btn_medalStatus"));
        host.back();
        host.back();
        assertTrue(on("MainTabActivity"));
        // offline: my medals asks for nothing and shows network_fail (each list asks only 1 s after the last)
        host.idleFor(1);
        host.tap("my_medal");
        assertTrue(host.idleUntil(() -> host.find("春节勋章") != null, 5));
        // Kept so assertSame below can show the offline tap sent nothing.
        Map<String, String> sent = Host.server.lastQuery("/apis/user/medal");
        host.online(false);
        host.idleFor(1);
        host.tap("我的勋章");
        assertEquals("无可用网络!", toast());
        assertNull(host.find("ll_loading2"));
        assertNotNull(host.find("还没有勋章奥！"));
        assertNull(host.find("tv_myMedalName"));
        assertSame(sent, Host.server.lastQuery("/apis/user/medal"));
    }

    @Test
    public void borrowingApply() {
        host.start("更多");
        host.tap("borrow_apply");
        assertTrue(on("BorrowingActivity"));
        Map<String, String> sent = Host.server.lastQuery("/apis/borrow/apply");
        // each check in the code's order: its message, then the field filled in
        String[][] steps = {{"申请人不能为空!", "et_name", "王五"}, {"手机号不能为空!", "et_phone", "12345678901"},
                {"请输入11位的手机号!", "et_phone", "13700000000"}, {"借款金额不能为空!", "et_money", "."},
                {"借款金额不能为空!", "et_money", "0.00"}, {"借款金额不能为0!", "et_money", "1000.005"},
                {"借款金额为小数点两位!", "et_money", "1234567.89"},
                {"借款期限不能为空!", "et_time_limit", "0"}, {"借款期限不能为0!", "et_time_limit", "37"},
                {"借款期限不能超过36个月!", "et_time_limit", "1.5"}, {"借款城市不能为空!", "et_city", "上海"},
                {"借款用途不能为空!", "et_purpose", "装修"}};
        for (String[] step : steps) {
            host.tap("tv_commit");
            assertEquals(step[0], toast());
            host.type(step[1], step[2]);
        }
        // None of the refused taps reached the server.
        assertSame(sent, Host.server.lastQuery("/apis/borrow/apply"));
        // a term the server refuses (1.5 months): its message, "重新申请" keeps the form
        host.tap("tv_commit");
        assertTrue(host.idleUntil(() -> host.find("借款期限为1-36个月") != null, 5));
        host.tap("重新申请");
        assertTrue(on("BorrowingActivity"));
        host.type("et_time_limit", "36");
        host.tap("tv_commit");
        assertTrue(host.idleUntil(() -> host.find("借款申请成功!") != null, 5));
        // The money goes to the server as typed, with both decimals.
        assertEquals("1234567.89", Host.server.lastQuery("/apis/borrow/apply").get("money"));
        host.tap("确定");
        assertTrue(on("MainTabActivity"));
    }

    @Test
    public void feedback() {
        host.start("更多");
        host.tap("Feed_back");
        assertTrue(on("FeedBackActivity"));
        Map<String, String> sent = Host.server.lastQuery("/apis/system/feedback");
        assertEquals("手机", host.text("contact_way"));
        // Order checked: empty form, bad phone, server failure, switch to email, bad email,
        // offline, failure again, success.
        host.tap("commit_feed_back");
        assertEquals("用户建议或者联系方式不能为空", toast());
        host.type("feedbackText", "希望多些短期项目");
        // Ten digits are rejected as a phone number.
        host.type("phone_email", "1380000000");
        host.tap("commit_feed_back");
        assertEquals("请输入正确的手机号", toast());
        host.type("phone_email", "13800000000");
        // The next feedback request fails once; the form stays, so it can be sent again.
        Host.server.failNext("/apis/system/feedback");
        host.tap("commit_feed_back");
        assertTrue(host.idleUntil(() -> "连接服务器失败,请稍后再试!".equals(toast()), 5));
        host.tap("contact_way");
        host.tap("pop_text_email");
        assertEquals("邮箱", host.text("contact_way"));
        // Choosing email changes the field's input type to email-address text.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, ((TextView) host.find("phone_email")).getInputType());
        host.type("phone_email", "13800000000");
        host.tap("commit_feed_back");
        assertEquals("请输入正确的邮箱", toast());
        host.online(false);
        host.type("phone_email", "zs@example.com");
        host.tap("commit_feed_back");
        assertEquals("请检查网络", toast());
        // Format and network checks stop the send before any request.
        assertSame(sent, Host.server.lastQuery("/apis/system/feedback"));
        host.online(true);
        Host.server.failNext("/apis/system/feedback");
        host.tap("commit_feed_back");
        assertTrue(host.idleUntil(() -> "连接服务器失败,请稍后再试!".equals(toast()), 5));
        host.tap("commit_feed_back");
        assertTrue(host.idleUntil(() -> "反馈成功".equals(toast()), 5));
        assertEquals("zs@example.com", Host.server.lastQuery("/apis/system/feedback").get("email"));
        // A successful send closes the feedback screen.
        assertTrue(on("MainTabActivity"));
    }
}
