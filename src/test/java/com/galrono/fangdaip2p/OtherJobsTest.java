/*
 * Drives the app under Robolectric through the about, help, contact, banner, web upload, push and
 * otherwise unreached screens. It checks the screens shown, toasts, the clipboard, intents leaving
 * the app and the queries the shared local server recorded. The server is started once for the
 * class and shared by every test, while each test builds its own Host. The helpers on, page and
 * banner poll with host.idleUntil for up to 5 seconds so that asynchronous loading settles before
 * an assertion. Where a test goes offline, it does so only at its end.
 */
package com.galrono.fangdaip2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.CompoundButton;


import com.galrono.fangdaip2p.activity.AuthenticationPasswordActivity;
import com.galrono.fangdaip2p.activity.MainTabActivity;
import com.galrono.fangdaip2p.activity.RedGiftDetailActivity;
import com.galrono.fangdaip2p.activity.SetUpGesturePassActivity;
import com.galrono.fangdaip2p.entity.RedGiftReciveInfo;
import com.galrono.fangdaip2p.host.Host;
import com.galrono.fangdaip2p.utils.AppPreferences;

import cn.jpush.android.api.JPushInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

/** J26 about, J27 help / service / call, J32 banner with activity login, J33 web file upload, J34 push, orphan screens. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    /**
     * The account every login here uses, and the key under which bannerWithActivityLogin expires
     * tokens on the server.
     */
    static final String MOBILE = "13800000000";
    final Host host = new Host();

    /**
     * Runs once before any test, so all tests share one server and any state earlier tests left on
     * it, such as expired tokens.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        Host.startServer();
    }

    /**
     * True once the foreground activity's simple class name equals screen, false after 5 seconds;
     * callers wrap it in assertTrue, so a timeout fails the test.
     */
    boolean on(String screen) {
        return host.idleUntil(() -> host.activity().getClass().getSimpleName().equals(screen), 5);
    }

    /**
     * Needs a WebView first, then matches text anywhere in host.page(); tests use it both for
     * visible words and for path fragments such as "user/login".
     */
    boolean page(String text) {
        return host.idleUntil(() -> host.webView() != null && host.page().contains(text), 5);
    }

    /**
     * The latest toast stays reported until a newer one appears, so a check after an action that
     * shows no toast sees the previous text.
     */
    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads the first clip item as text; getPrimaryClip returns null when nothing was copied, so
     * calling this before any copy throws.
     */
    String clip() {
        return ((ClipboardManager) host.app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Taps with no idling in between; zero times taps nothing.
     */
    void tapTimes(String key, int times) {
        for (int i = 0; i < times; i++) {
            host.tap(key);
        }
    }

    @Test
    public void aboutScreen() {
        // Logging starts off so the later tap can be seen to switch it on.
        AppPreferences.setLogEnabled(false);
        host.start("更多");
        host.tap("about_layout");
        assertTrue(on("AboutDYFDActivity"));
        assertEquals("1.0", host.text("version_text"));
        // the first tap arms the count; five more, each within 800 ms, copy the build info; a pause re-arms it
        tapTimes("version_text", 3);
        // 900 ms exceeds the 800 ms window, so the three taps are dropped and the count restarts.
        shadowMainLooper().idleFor(Duration.ofMillis(900));
        tapTimes("version_text", 5);
        // Five taps are one arming tap plus four counted ones, one short, so logging is still off.
        assertFalse(AppPreferences.isLogEnabled());
        // This sixth tap is the fifth counted one, which enables logging and copies the build
        // info.
        host.tap("version_text");
        assertTrue(AppPreferences.isLogEnabled());
        assertTrue(clip().startsWith("Builder time: 2016_08_11\nChannel:dyfd"));
        assertTrue(toast().startsWith("已复制到剪切板:Builder time"));
        host.tap("gzh");
        assertEquals(host.text("gzh"), clip());
        assertEquals("已复制到剪切板", toast());
        // With nothing resolving the market intent, the app only shows a toast.
        host.tap("praise_our");
        assertEquals("没发现应用市场!", toast());
        // Registers a handler for the same market URI, so the second tap leaves the app with
        // exactly that intent.
        Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + host.app.getPackageName()));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "Store";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(market, store);
        host.tap("praise_our");
        assertEquals(market.getData(), host.outside().getData());
        host.tap("rl_about_us_layout");
        assertTrue(on("CommonWebViewActivity"));
        assertTrue(page("房产抵押借贷"));
        assertEquals("关于我们", host.text("title"));
        host.back();
        host.tap("user_protocol");
        assertTrue(page("home/agreement"));
        assertEquals("用户服务协议", host.text("title"));
        host.back();
        String website = host.text("websitetext");
        host.tap("websitetext");
        // The website row opens the address shown in its own text, compared exactly with the
        // WebView's URL.
        assertTrue(host.idleUntil(() -> host.webView() != null && website.equals(host.webView().getUrl()), 5));
        host.back();
        // offline the web rows only say so
        host.online(false);
        host.tap("rl_about_us_layout");
        assertEquals(host.app.getString(R.string.network_fail), toast());
        host.tap("user_protocol");
        assertEquals(host.app.getString(R.string.network_fail), toast());
        // Offline taps leave the about screen where it was.
        assertTrue(on("AboutDYFDActivity"));
    }

    @Test
    public void helpServiceAndCall() {
        host.start("更多");
        host.tap("Help_center");
        assertTrue(page("home/helpNew"));
        assertEquals("帮助中心", host.text("title"));
        host.back();
        assertTrue(on("MainTabActivity"));
        host.tap("contact_kf");
        // The online service row opens an outside chat page, checked only by its URL prefix.
        assertTrue(host.idleUntil(() -> host.webView() != null && host.webView().getUrl().startsWith("http://www.sobot.com/chat/"), 5));
        assertEquals("在线客服", host.text("title"));
        host.back();
        host.tap("Contact_us");
        // The call row hands off a dial intent with the number, rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, host.outside().getAction());
        assertEquals("tel:400-000-0000", host.outside().getDataString());
        host.online(false);
        host.tap("Help_center");
        assertEquals(host.app.getString(R.string.network_fail), toast());
        assertTrue(on("MainTabActivity"));
    }

    /** Taps the home banner shown, after swiping on to the next one when `swipe`. */
    void banner(boolean swipe) {
        // Waits until the banner's first child is a ViewGroup whose own first child has been laid
        // out with nonzero width, so the tap lands on a real page.
        assertTrue(host.idleUntil(() -> ((ViewGroup) host.find("layout_start_ads")).getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) ((ViewGroup) host.find("layout_start_ads")).getChildAt(0)).getChildAt(0).getWidth() > 0, 5));
        if (swipe) {
            // Dragging from 0.9 to 0.1 of the width turns to the next banner; the half-second idle
            // lets it settle before the tap.
            host.drag("layout_start_ads", "0.9,0.5", "0.5,0.5", "0.1,0.5");
            host.idleFor(0.5);
        }
        host.tap("layout_start_ads");
    }

    /**
     * The first banner opens an activity page that needs a login. Logged out it shows the login
     * page; logged in it opens with the user's token, and the server records actLogin with id 1;
     * after the tokens expire it falls back to login.
     */
    @Test
    public void bannerWithActivityLogin() {
        host.start("首页");
        banner(false);
        assertTrue(page("user/login"));
        host.login(MOBILE);
        assertTrue(on("MainTabActivity"));
        banner(false);
        assertTrue(page("欢迎参加"));
        assertTrue(host.webView().getUrl().contains("home/activity?id=1&token="));
        assertEquals("1", Host.server.lastQuery("/apis/user/actLogin").get("id"));
        host.back();
        // Only the server forgets the token, so the app still believes it is logged in and learns
        // otherwise from the reply.
        Host.server.expireAccessTokens(MOBILE);
        banner(false);
        assertTrue(page("user/login"));
        host.back();
        assertTrue(on("MainTabActivity"));
    }

    @Test
    public void webPageFileUpload() throws Exception {
        host.start("首页");
        banner(true);
        assertTrue(page("房产证照片"));
        // This small temporary .jpg is what both the gallery and the camera return.
        File picture = File.createTempFile("deed", ".jpg");
        Files.write(picture.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2});
        host.chooseFile("photo");
        assertNotNull(host.find("选择图片"));
        assertNotNull(host.find("取消"));
        host.tap("从相册选择");
        assertEquals(Intent.ACTION_GET_CONTENT, host.outside().getAction());
        host.pick(picture);
        host.idleFor(0.6);
        // Each route through the chooser is reflected in the page's text as file photo = "name".
        assertTrue(host.page().contains("file photo = \"" + picture.getName() + "\""));
        host.chooseFile("photo");
        // Cancelling answers the page with no file, so the field reads empty.
        host.tap("取消");
        host.idleFor(0.6);
        assertTrue(host.page().contains("file photo = \"\""));
        host.chooseFile("photo");
        host.tap("拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, host.outside().getAction());
        host.pick(picture);
        host.idleFor(0.6);
        // The camera route names the file photo_ plus 8 digits, an underscore and 6 digits, not
        // the picked file's name.
        assertTrue(host.page().matches("(?s).*file photo = \"photo_\\d{8}_\\d{6}\\.jpg\".*"));
        host.submit();
        assertTrue(Host.server.lastQuery("/apis/borrow/intro").get("photo").startsWith("photo_"));
    }

    @Test
    public void pushMessage() throws Exception {
        host.start("首页");
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The url in this JSON is what opening the notification loads.
        String activity = "{\"title\":\"新活动\",\"content\":\"新手专享活动上线\",\"url\":\"" + Host.url + "home/activity?id=1\"}";
        host.push("活动", activity);
        // The notification title is the app name; the ticker comes from the JSON title.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("方贷", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("新活动", notification.tickerText.toString());
        host.openNotification("新手专享活动上线");
        assertTrue(page("新用户首投"));
        // Opening the notification also removes it.
        assertEquals(0, manager.getActiveNotifications().length);
        host.push("公告", "{\"title\":\"公告\",\"content\":\"系统维护\"}");
        host.openNotification("系统维护");
        // A push with no url only brings the main tab forward.
        assertTrue(on("MainTabActivity"));
        assertEquals(MainTabActivity.class, host.activity().getClass());
        // of two shown, the older still opens its page
        host.push("活动", activity);
        host.push("公告", "{\"title\":\"公告\",\"content\":\"系统维护\"}");
        host.openNotification("新手专享活动上线");
        assertTrue(page("新用户首投"));
        host.back();
        // a notification the push service showed opens its page, with no new notification
        host.app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(host.app.getPackageName())
                .setPackage(host.app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, activity));
        host.idle();
        assertTrue(page("新用户首投"));
        // The one left is the 公告 notification from the pair above, showing that the broadcast
        // added none.
        assertEquals(1, manager.getActiveNotifications().length);
    }

    /**
     * Reuses extras as the launch intent, pointed at screen, then waits for that screen.
     */
    void open(Class<? extends Activity> screen, Intent extras) {
        host.activity().startActivity(extras.setClass(host.activity(), screen));
        assertTrue(on(screen.getSimpleName()));
    }

    @Test
    public void orphanScreens() {
        host.start("更多");
        // Logging out and back in gives the screens below a fresh session.
        host.tap("exit_sign");
        host.login(MOBILE);
        open(SetUpGesturePassActivity.class, new Intent());
        assertEquals("手势密码", host.text("title"));
        // With no gesture stored, the switch starts off.
        assertFalse(((CompoundButton) host.find("sb_default")).isChecked());
        host.tap("set_pass");
        assertTrue(on("GestureVerifyActivity"));
        host.tap("text_cancel");
        host.tap("sb_default");
        assertTrue(on("GestureEditActivity"));
        host.back();
        // with a gesture stored the switch follows it on return, and switching off then backing out of the check opens nothing
        AppPreferences.setGesturePassword(host.app, "1236");
        host.tap("set_pass");
        host.tap("text_cancel");
        assertTrue(on("SetUpGesturePassActivity"));
        host.tap("sb_default");
        assertTrue(on("GestureVerifyActivity"));
        host.tap("text_cancel");
        host.idle();
        assertTrue(on("SetUpGesturePassActivity"));
        // Backing out of the check leaves the switch on, matching the stored gesture.
        assertTrue(((CompoundButton) host.find("sb_default")).isChecked());
        host.back();
        assertTrue(on("MainTabActivity"));
        open(AuthenticationPasswordActivity.class, new Intent());
        assertEquals("验证登录密码", host.text("title"));
        host.back();
        // An empty info object is enough to show the detail screen.
        open(RedGiftDetailActivity.class, new Intent().putExtra("info", new RedGiftReciveInfo()));
        assertEquals("红包详情", host.text("title"));
        host.back();
        // Without the "info" extra the detail screen does not stay open, leaving the main tab and
        // no detail title.
        host.activity().startActivity(new Intent(host.activity(), RedGiftDetailActivity.class));
        host.idle();
        assertTrue(on("MainTabActivity"));
        assertNull(host.find("红包详情"));
    }
}
