package com.galrono.fangdaip2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galrono.fangdaip2p.activity.AccountSettingActivity;
import com.galrono.fangdaip2p.host.Host;
import com.galrono.fangdaip2p.utils.AppPreferences;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** J20-J25, J3, J29, J30, J35: log in, register and bind a card through the web pages; gesture lock; account settings; log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    static final String MOBILE = "13800000000";
    final Host host = new Host();

    @BeforeClass
    public static void startServer() throws IOException {
        Host.startServer();
    }

    @After
    public void reset() {
        AccountSettingActivity.accountListener = null;
    }

    /** Launches the app and opens the account tab. */
    void start() {
        host.launch();
        host.tap(host.waitFor("ydlayout", 10));
        host.tap("我的账户");
    }

    boolean on(String screen) {
        return host.idleUntil(() -> host.activity() != null && host.activity().getClass().getSimpleName().equals(screen), 10);
    }

    /** From the account tab: the login overlay's "登录", then the web login form. */
    void login(String password) {
        host.tap("rl_login");
        assertTrue(host.idleUntil(() -> host.webView() != null && host.page().contains("password"), 10));
        host.submit("mobile=" + MOBILE, "password=" + password);
    }

    /** Draws through the gesture points (1..9, row by row) with one finger on the pad. */
    void draw(int... points) {
        String[] at = new String[points.length];
        for (int i = 0; i < points.length; i++) {
            at[i] = ((points[i] - 1) % 3 + 0.5) / 3 + "," + ((points[i] - 1) / 3 + 0.5) / 3;
        }
        host.drag("GestureDrawline", at);
    }

    /** Logs in and sets the gesture 1-2-3-6 on the screen the login opens. */
    void loginWithGesture() {
        start();
        login("123456");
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
        start();
        login("654321");
        assertEquals("登录失败!", toast());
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
        assertEquals("登录", host.text("exit_sign"));
        host.tap("exit_sign");
        assertTrue(on("CommonWebViewActivity"));
    }
}
