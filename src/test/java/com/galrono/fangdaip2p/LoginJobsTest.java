/*
 * Drives the app under Robolectric through a Host object to check logging in, registering and
 * binding a card in web pages, the gesture lock and its reset by SMS code, account settings and
 * logging out. Each test begins on the account tab through host.start or host.launch. Helpers wrap
 * the repeated steps: on() waits for an activity by simple class name, login() fills the web login
 * form, and draw() turns gesture point numbers into drag fractions. Results are read back from the
 * screen, from AppPreferences (token, gesture, attempt count) and from the static Host.server (SMS
 * codes, expired tokens), which all tests in the class share.
 */
package com.galrono.fangdaip2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.galrono.fangdaip2p.activity.AccountSettingActivity;
import com.galrono.fangdaip2p.host.Host;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.UserDataKeys;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Objects;

/** J20-J25, J3, J29, J30, J35: log in, register and bind a card through the web pages; gesture lock; account settings; log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The seed account's mobile. It is used for the login form, for SMS-code lookups and for token
     * expiry on the server, and its masked form "138****0000" is asserted on several screens.
     */
    static final String MOBILE = "13800000000";
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own Host
     * while Host.server stays shared.
     */
    final Host host = new Host();

    @BeforeClass
    public static void startServer() throws IOException {
        // Runs once before any test in the class. Since the server is static, whatever a test
        // changes on it, such as a newly registered user, is still there for later tests.
        Host.startServer();
    }

    @After
    public void reset() {
        // The listener is a static field and outlives the test instance; clearing it after each
        // test keeps one test's listener from reaching the next test.
        AccountSettingActivity.accountListener = null;
    }

    boolean on(String screen) {
        // Polls through host.idleUntil, with 10 as its limit, until the foreground activity's
        // simple class name equals screen, and returns the outcome; callers assert on it.
        return host.idleUntil(() -> host.activity() != null && host.activity().getClass().getSimpleName().equals(screen), 10);
    }

    /** From the account tab: the login overlay's "登录", then the web login form. */
    void login(String password) {
        host.tap("rl_login");
        // Waits for the form to show a password field, so that submit does not fill a page that is
        // still loading.
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("password"), 10));
        // Only the password varies, so a test can first send a wrong one and then the right one.
        host.submit("mobile=" + MOBILE, "password=" + password);
    }

    /** Draws through the gesture points (1..9, row by row) with one finger on the pad. */
    void draw(int... points) {
        String[] at = new String[points.length];
        for (int i = 0; i < points.length; i++) {
            // Point p lies in column (p-1)%3 and row (p-1)/3, and each coordinate is the centre of
            // its third of the pad. Point 6 is column 2, row 1, giving "0.8333333333333334,0.5";
            // point 1 gives "0.16666666666666666,0.16666666666666666".
            at[i] = ((points[i] - 1) % 3 + 0.5) / 3 + "," + ((points[i] - 1) / 3 + 0.5) / 3;
        }
        host.drag("GestureDrawline", at);
    }

    /** Logs in and sets the gesture 1-2-3-6 on the screen the login opens. */
    void loginWithGesture() {
        host.start("我的账户");
        login("123456");
        // A successful login opens the gesture editor first, and the editor keeps a gesture only
        // after the same drawing is entered twice.
        assertTrue(on("GestureEditActivity"));
        draw(1, 2, 3, 6);
        draw(1, 2, 3, 6);
        assertTrue(on("MainTabActivity"));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void loginHideMoneyRefreshAndLogout() {
        host.start("我的账户");
        login("654321");
        assertEquals("登录失败!", toast());
        // A failed login leaves no token stored.
        assertFalse(AppPreferences.hasAccessToken(host.app));
        host.back();
        assertTrue(on("MainTabActivity"));
        login("123456");
        assertEquals("登录成功!", toast());
        assertTrue(on("GestureEditActivity"));
        host.tap("text_cancel");
        assertTrue(on("MainTabActivity"));
        assertNotNull(host.waitFor("张三的账户", 10));
        assertNull(host.find("rl_login"));
        assertEquals("50,383.33", host.text("tv_total_asset"));
        // J29: the eye hides the figures, the total shows them again
        host.tap("iv_hide");
        assertEquals("****", host.text("tv_total_asset"));
        assertEquals("****", host.text("tv_cash_money"));
        host.tap("tv_total_asset");
        assertEquals("39,283.33", host.text("tv_cash_money"));
        // J30: a pull reloads the account; with the token expired the login overlay comes back
        Host.server.expireAccessTokens(MOBILE);
        // Five points from near the top to near the bottom make one downward pull on the refresh
        // layout.
        host.drag("content_left_refresh_layout", "0.5,0.1", "0.5,0.3", "0.5,0.5", "0.5,0.7", "0.5,0.9");
        assertNotNull(host.waitFor("rl_login", 10));
        // J35: More's button; the dialog's confirm_button only closes it, cancle_button logs out
        host.tap("更多");
        assertEquals("退出登录", host.text("exit_sign"));
        host.tap("exit_sign");
        host.tap("confirm_button");
        assertNull(host.find("confirm_button"));
        assertTrue(AppPreferences.hasAccessToken(host.app));
        host.tap("exit_sign");
        host.tap("cancle_button");
        assertNull(host.find("cancle_button"));
        assertFalse(AppPreferences.hasAccessToken(host.app));
        // Once logged out, the same button reads "登录" and opens the login web page.
        assertEquals("登录", host.text("exit_sign"));
        host.tap("exit_sign");
        assertTrue(on("CommonWebViewActivity"));
        // a login callback from another host is not taken as a login
        WebView web = host.webView();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:1/apis/user/callback?action=login&result=success&token="
                + Uri.encode("{\"access_token\":\"a1\"}"));
        host.idle();
        assertFalse(AppPreferences.hasAccessToken(host.app));
    }

    @Test
    public void setGestureThenUnlockAtStart() {
        host.start("我的账户");
        login("123456");
        assertTrue(on("GestureEditActivity"));
        draw(1, 2, 3);
        // Three points are fewer than the required four, so nothing is kept and the editor asks
        // for a new first drawing.
        assertEquals("最少链接4个点, 请重新输入", host.text("text_tip"));
        draw(1, 2, 3, 6);
        assertEquals("重新设置", host.text("text_reset"));
        draw(1, 2, 3, 5);
        assertEquals("与上一次绘制不一致，请重新绘制", host.text("text_tip"));
        host.idleFor(1.6);
        draw(1, 2, 3, 6);
        assertEquals("设置成功", toast());
        assertTrue(on("MainTabActivity"));
        // The gesture is stored as the point numbers in the order they were drawn.
        assertEquals("1236", AppPreferences.getGesturePassword(host.app));
        // J3: the next start asks for it; a wrong drawing counts down, the right one unlocks
        host.launch();
        assertTrue(on("GestureVerifyActivity"));
        assertEquals("138****0000", host.text("text_phone_number"));
        draw(7, 8, 9, 6);
        // One wrong drawing leaves four attempts in the message.
        assertEquals("密码错误,你还有4次尝试机会", host.text("text_tip"));
        // the count outlives the screen: opened again, it goes on from there
        host.activity().finish();
        host.launch();
        assertTrue(on("GestureVerifyActivity"));
        assertEquals("密码错误,你还有4次尝试机会", host.text("text_tip"));
        host.idleFor(1.4);
        draw(1, 2, 3, 6);
        assertTrue(on("MainTabActivity"));
        // five wrong drawings log out and open the login page
        host.launch();
        assertTrue(on("GestureVerifyActivity"));
        for (int i = 0; i < 5; i++) {
            host.idleFor(1.4);
            draw(1, 5, 9, 6);
        }
        assertEquals("解锁错误达到最大次数,请重新登录!", toast());
        assertTrue(on("CommonWebViewActivity"));
        assertFalse(AppPreferences.hasAccessToken(host.app));
        // Reaching the limit clears both the token and the stored gesture.
        assertEquals("", AppPreferences.getGesturePassword(host.app));
    }

    @Test
    public void forgotGestureBySmsCode() {
        loginWithGesture();
        host.launch();
        assertTrue(on("GestureVerifyActivity"));
        // One wrong drawing before the forget link, so the attempt count is below its start when
        // the new gesture is saved; the final assertion then shows it reset to 5.
        draw(7, 8, 9, 6);
        host.tap("text_forget_gesture");
        assertTrue(on("ForgetGusterPassWordActivity"));
        assertEquals("138****0000", host.text("tv_phone"));
        host.tap("tv_check");
        assertEquals("请输入验证码", toast());
        host.tap("tv_code_status");
        assertTrue(host.idleUntil(() -> host.text("tv_code_status").startsWith("重新获取("), 10));
        // Host.server keeps the last SMS code sent to each mobile, so the test can type the real
        // code.
        String code = Host.server.lastSmsCode(MOBILE);
        assertNotNull(code);
        // during the countdown a tap sends no new code
        host.tap("tv_code_status");
        host.idleFor(1);
        assertEquals(code, Host.server.lastSmsCode(MOBILE));
        // Picks a six-digit code that always differs from the real one: "111111" when the real
        // code is "000000", otherwise "000000".
        host.type("et_code", code.equals("000000") ? "111111" : "000000");
        host.tap("tv_check");
        // String.valueOf turns a missing toast into "null", so startsWith does not throw while the
        // wait polls.
        assertTrue(host.idleUntil(() -> String.valueOf(toast()).startsWith("校验失败:"), 10));
        host.type("et_code", code);
        host.tap("tv_check");
        assertTrue(on("GestureEditActivity"));
        draw(1, 4, 7, 8);
        draw(1, 4, 7, 8);
        assertTrue(on("MainTabActivity"));
        assertEquals("1478", AppPreferences.getGesturePassword(host.app));
        // the new gesture starts with all its attempts again
        assertEquals(5, AppPreferences.getGestureCount(host.app));
    }

    @Test
    public void accountSettings() {
        host.start("我的账户");
        host.tap("rl_login");
        host.login(MOBILE);
        assertTrue(on("MainTabActivity"));
        host.tap(host.waitFor("iv_setting", 5));
        assertTrue(on("AccountSettingActivity"));
        assertEquals("fd00000000", host.text("tv_userName"));
        assertEquals("138****0000", host.text("tv_phone"));
        assertEquals("已绑卡", host.text("tv_bindcard_status"));
        // With no gesture set, the row for changing it is not shown.
        assertNull(host.find("rl_update_gesture_pwd"));
        // the switch on: set the gesture, then its row changes it after a check with the old one
        host.tap("guester_pwd");
        assertTrue(on("GestureEditActivity"));
        draw(1, 2, 3, 6);
        draw(1, 2, 3, 6);
        assertTrue(on("AccountSettingActivity"));
        host.tap("rl_update_gesture_pwd");
        assertTrue(on("GestureVerifyActivity"));
        draw(1, 2, 3, 6);
        assertTrue(on("GestureEditActivity"));
        draw(7, 8, 9, 6);
        draw(7, 8, 9, 6);
        assertTrue(on("AccountSettingActivity"));
        assertEquals("7896", AppPreferences.getGesturePassword(host.app));
        host.tap("guester_pwd");
        // Turning the switch off hides the change row and stores "" as the gesture.
        assertNull(host.find("rl_update_gesture_pwd"));
        assertEquals("", AppPreferences.getGesturePassword(host.app));
        // J22 for a bound user: the card it has
        host.tap("rl_bind_card");
        assertTrue(on("BindCardSucessActivity"));
        assertEquals("张三", host.text("name_text"));
        assertEquals("中国工商银行", host.text("bank_account_name"));
        assertEquals("已审核", host.text("has_review"));
        host.back();
        // a changed login password logs out and opens the login page
        host.tap("rl_login_pwd");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("new_password"), 10));
        host.submit("old_password=123456", "new_password=123456");
        // host.page() is expected to start with "page " and the loaded URL; reaching Host.url +
        // "user/login" means the login page has opened.
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().startsWith("page " + Host.url + "user/login"), 10));
        assertFalse(AppPreferences.hasAccessToken(host.app));
    }

    @Test
    public void registerThenBindCard() {
        // "139" plus the nanosecond clock modulo 10^8, padded to eight digits: for example, a
        // remainder of 4567 gives "13900004567". The number changes from run to run, so the shared
        // server gets a mobile it has not registered.
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000);
        host.start("我的账户");
        host.tap("rl_rigister");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("invite_code"), 10));
        host.submit("mobile=" + mobile, "password=123456");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("bank_no"), 10));
        // Registration alone already stores a token, before any card is bound.
        assertTrue(AppPreferences.hasAccessToken(host.app));
        host.submit("real_name=李四", "idcard=11010119900101123X", "bank_name=招商银行", "bank_no=123");
        // A card number of "123" is refused, which leaves the user unbound, so the recharge entry
        // below opens the bind page again.
        assertEquals("绑卡失败!", toast());
        host.back();
        host.tap("rechargeLayout");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("bank_no"), 10));
        host.submit("real_name=李四", "idcard=11010119900101123X", "bank_name=招商银行", "bank_no=6225880012345678");
        assertEquals("绑卡成功!", toast());
        assertTrue(on("MainTabActivity"));
        // the account tab fetches the user's data anew when it comes back
        assertTrue(host.idleUntil(() -> !Objects.toString(AppPreferences.getUserDataValue(host.app, UserDataKeys.bankNoKey), "").isEmpty(), 10));
        host.tap("iv_setting");
        assertTrue(on("AccountSettingActivity"));
        assertEquals("已绑卡", host.text("tv_bindcard_status"));
        host.tap("rl_bind_card");
        assertTrue(on("BindCardSucessActivity"));
        assertEquals("李四", host.text("name_text"));
        assertEquals("招商银行", host.text("bank_account_name"));
        // The newly bound card shows "已绑卡" here, where the seed user's card shows "已审核".
        assertEquals("已绑卡", host.text("has_review"));
    }
}
