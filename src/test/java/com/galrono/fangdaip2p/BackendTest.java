/*
 * Runs the app under Robolectric against the server Host starts and follows one login through its
 * token life cycle. The login page comes from WxRequestManager, and the account call's answer must
 * name the logged-in mobile. That call must send the stored access token as its token query. An
 * expired access token gets err_no 1006, the next launch refreshes the pair, and a launch after
 * the refresh token expires clears the login. The steps form one test because each relies on the
 * tokens the step before left in AppPreferences.
 */
package com.galrono.fangdaip2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrono.fangdaip2p.activity.MainTabActivity;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.host.Host;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.UserDataKeys;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** The app's native calls answered by the stand-in through its own request classes, and the login they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    final Host host = new Host();
    final WxRequestManager manager = new WxRequestManager();

    /**
     * The server is started once for the class; the Host each test instance builds talks to it.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        Host.startServer();
    }

    /** The account call's answer: the user data with the money figures (total, available, frozen). */
    JSONObject account() {
        RequestWrapEntity answer = host.call(manager::obtainAccount);
        // err_msg is the assertion message, so a failed call shows the server's own reason.
        assertEquals(answer.getErr_msg(), 0, answer.getErr_no());
        return JSON.parseObject(answer.getData().getAccount_info());
    }

    @Test
    public void loginTokenIsUsedRefreshedAtStartAndClearedWhenTheRefreshTokenExpires() {
        // logs in through the login page WxRequestManager opens
        host.launch();
        assertTrue(host.idleUntil(() -> host.activity() instanceof MainTabActivity, 10));
        manager.openLoginPage(host.activity());
        host.login("13800000000");
        assertTrue(AppPreferences.hasAccessToken(host.app));
        String token = DyfdApplication.getInstance().getAccessToken();
        assertEquals("13800000000", account().getString("mobile"));
        // lastQuery returns the parameters of the latest request on that path, which shows the
        // stored token went out on the account call.
        assertEquals(token, Host.server.lastQuery("/apis/account/info").get("token"));
        Host.server.expireAccessTokens("13800000000");
        // The stale token is not swapped during the call itself; the call just answers 1006.
        assertEquals(1006, host.call(manager::obtainAccount).getErr_no());
        // the next start swaps the refresh token for a new pair
        host.launch();
        // The new token only differs from the captured one once the launch has traded the refresh
        // token, so this waits for that exchange.
        assertTrue(host.idleUntil(() -> !token.equals(DyfdApplication.getInstance().getAccessToken()), 30));
        assertEquals("13800000000", account().getString("mobile"));
        Host.server.expireRefreshTokens("13800000000");
        host.launch();
        // With both tokens expired, the launch drops the login, so the stored mobile reads back as
        // the empty default.
        assertTrue(host.idleUntil(() -> !AppPreferences.hasAccessToken(host.app), 30));
        assertEquals("", AppPreferences.getUserDataValue(host.app, UserDataKeys.mobileKey));
    }
}
