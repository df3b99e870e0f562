/*
 * Runs the app end to end under Robolectric through Host, against the local server the test class
 * starts before any app class loads. The tests cover launch through the splash screen into the
 * tabbed main screen, the one-time guide and intro pages, the home and invest list tabs, the
 * version check, and leaving with a double back press. setUp clears the app's static singletons
 * and reopens both list load flags, so nothing bound to one test's Application reaches the next;
 * tearDown puts the server's version back. The helpers wrap the Host waits and lookups the tests
 * repeat. Whether a request reached the server is judged by comparing the map from `last` by
 * reference before and after an action.
 */
package com.galrono.fangdaip2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrono.fangdaip2p.activity.CommonWebViewActivity;
import com.galrono.fangdaip2p.activity.GuidePageActivity;
import com.galrono.fangdaip2p.activity.InvestFullDetailActivity;
import com.galrono.fangdaip2p.activity.InvestWebViewActivity;
import com.galrono.fangdaip2p.activity.MainTabActivity;
import com.galrono.fangdaip2p.activity.SplashActivity;
import com.galrono.fangdaip2p.entity.InvestInfo;
import com.galrono.fangdaip2p.host.Host;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.manager.AndFixManager;
import com.galrono.fangdaip2p.manager.DownloadHelper;
import com.galrono.fangdaip2p.manager.LocalDataCache;
import com.galrono.fangdaip2p.utils.PreferenceUtils;
import com.galrono.fangdaip2p.widget.InverstListItemLayout;
import com.galrono.fangdaip2p.widget.LoadMoreListView;
import com.galrono.fangdaip2p.widget.RoundProgressBar;
import com.galrono.fangdaip2p.widget.VersionUpdateDialog;
import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** J1 launch, J2 intro pages, J4 home tab, J5 invest list tab, J36 exit the app. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * Built anew in setUp for each test, so it is bound to that test's Application and starts with
     * an empty activity stack.
     */
    Host host;

    @BeforeClass
    public static void startServer() throws IOException {
        // Has to run before the app's classes load, because startServer sets the system properties
        // that give the app its API and web base URLs.
        Host.startServer();
    }

    @Before
    public void setUp() {
        // The app's singletons outlive the Application each test gets.
        for (Class<?> type : new Class<?>[] {LocalDataCache.class, ImageLoader.class, DownloadHelper.class, AndFixManager.class}) {
            // With "instance" null, the next getInstance builds a fresh object on the new
            // Application; an old one would keep the previous test's context and cached data.
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // These static flags belong to InvestListFragment and outlive a test, so both lists are
        // allowed to load again before each test.
        InvestListFragment.leftLoadEnabled.set(true);
        InvestListFragment.rightLoadEnabled.set(true);
        host = new Host();
    }

    @After
    public void tearDown() {
        // The version tests raise the reported version and may make it forced; resetting to "1.0",
        // not forced, keeps later tests free of the update dialog.
        Host.server.setVersion("1.0", false);
    }

    /** Launches the app from the launcher, waits for MainTab and closes the one-time guide if shown. */
    void start() {
        // The launch goes through the splash screen; on then waits up to 5 s for MainTab to reach
        // the top of the stack.
        host.launch();
        assertTrue(on(MainTabActivity.class));
        // The guide shows only while its one-time preference is unset, so on a second launch in
        // the same test there is nothing to tap away.
        if (host.find("ydlayout") != null) {
            host.tap("ydlayout");
        }
    }

    /** Waits until the config (system/icons, asked for 0.5 s after MainTab opens) is cached, in memory and in its file. */
    void configured() {
        // The config is written both to memory and to this file in the DATA directory; a test that
        // relaunches needs both, so both are awaited.
        File file = new File(DirectoryManager.getInstance().getDir(DirType.DATA), "app_config");
        assertTrue(host.idleUntil(() -> LocalDataCache.getInstance(host.app).getConfig() != null && file.exists(), 5));
    }

    boolean on(Class<?> screen) {
        // Polls because a screen change reaches Host's stack only once idle has run startNext or
        // finishOne.
        return host.idleUntil(() -> screen.isInstance(host.activity()), 5);
    }

    void exit() {
        // The first back press only shows the toast; the second, given right after it, closes the
        // app and leaves Host's stack empty.
        host.back();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        host.back();
        assertNull(host.activity());
    }

    Map<String, String> last(String api) {
        // Gives the query parameters of the most recent request to that API path, or null if none
        // came.
        return Host.server.lastQuery("/apis/" + api);
    }

    /** The image of the page shown by the banner (ImageCycleView) called key. */
    View banner(String key) {
        // Takes the banner's first child as its pager; the page shown is then the pager's child at
        // the current item index.
        ViewPager pager = (ViewPager) ((ViewGroup) host.find(key)).getChildAt(0);
        return pager.getChildAt(pager.getCurrentItem());
    }

    String url() {
        // The "url" extra of the intent that started the activity now on top, which for the web
        // activities is the page they open.
        return host.activity().getIntent().getStringExtra("url");
    }

    @Test
    public void launchShowsSplashThenTabsLoadsConfigPatchAndPollsAndDoubleBackExits() throws IOException {
        // Taken before the launch, so a different map afterwards proves that a fresh version check
        // was made.
        Map<String, String> checked = last("system/version");
        // a part left by an earlier patch download; the stand-in answers a range with the whole file
        Files.write(new File(DirectoryManager.getInstance().getDirPath(DirType.DOWNLOAD), "fangdai-1.0-1.apatch.tmp").toPath(), "stand-in".getBytes());
        host.launch();
        assertTrue(host.activity() instanceof SplashActivity);
        // Neither back nor a tap on the background leaves the splash screen on a first launch.
        host.back();
        host.tap(host.activity().findViewById(R.id.iv_start_bg));
        assertTrue(host.activity() instanceof SplashActivity);
        // No skip button is shown, since no start image has been cached yet.
        assertNull(host.find("跳过"));
        assertTrue(on(MainTabActivity.class));
        // the one-time full-screen guide over the home tab
        assertNotNull(host.find("ydlayout"));
        host.tap("ydlayout");
        assertNull(host.find("ydlayout"));
        // Closing the guide writes "androidzy" as false, which keeps the guide from showing on the
        // next launch.
        assertFalse(PreferenceUtils.getBoolean(host.app, "androidzy", true));
        assertNotNull(host.waitFor("房贷宝A1601", 5));
        // config (system/icons) cached, its patch downloaded and added; version checked, no newer one
        File patch = new File(host.app.getFilesDir(), "apatch/fangdai-1.0-1.apatch");
        configured();
        assertTrue(host.idleUntil(patch::exists, 5));
        // The finished patch must equal the server's body repeated 64 times; a file that had kept
        // the partial bytes written above would differ.
        assertEquals("stand-in package /files/fangdai-1.0-1.apatch".repeat(64), Files.readString(patch.toPath()));
        assertTrue(host.idleUntil(() -> last("system/version") != checked, 5));
        // Half a second more shows that no update dialog follows the check, as the server reports
        // 1.0: the activity is the only window.
        host.idleFor(0.5);
        assertEquals(1, host.windows().size());
        // tabs
        host.tap("我要投");
        // Tab indices: 我要投 is 1, 更多 is 3, 首页 is 0.
        assertEquals(1, MainTabActivity.getCurrentTabIndex());
        assertNotNull(host.waitFor("lv_left_invest", 5));
        host.tap("更多");
        assertEquals(3, MainTabActivity.getCurrentTabIndex());
        host.tap("首页");
        assertEquals(0, MainTabActivity.getCurrentTabIndex());
        // the home page is asked for again every 15 s
        Map<String, String> before = last("home/indexNew");
        // Moves the main looper's clock 15 s at once, so the poll falls due without 15 s of real
        // time.
        shadowMainLooper().idleFor(Duration.ofSeconds(15));
        assertTrue(host.idleUntil(() -> last("home/indexNew") != before, 5));
        exit();
    }

    @Test
    public void cachedStartImageShowsWithSkipAndItsTapOpensItsPageAndFloatIconShows() {
        // The first run caches the start image and the float icon's image; the second launch uses
        // them.
        start();
        configured();
        LocalDataCache cache = LocalDataCache.getInstance(host.app);
        String image = cache.getHomePage().getStart().getImage(), floatImage = cache.getConfig().getHome_float_config().getImgurl();
        ImageLoader images = ImageLoader.getInstance(host.app);
        // Waits until the image loader holds both bitmaps, or the relaunch below would have no
        // start image to offer.
        assertTrue(host.idleUntil(() -> images.getBitmap(image, -1, -1) != null && images.getBitmap(floatImage, -1, -1) != null, 5));
        exit();
        host.launch();
        // The back press is ignored by the splash screen, which stays on top.
        host.back();
        assertTrue(host.activity() instanceof SplashActivity);
        // With a cached start image the skip button shows within 2 s.
        assertNotNull(host.waitFor("跳过", 2));
        host.tap("跳过");
        assertTrue(host.activity() instanceof MainTabActivity);
        // the float icon of the cached config, on the home tab only
        View floatView = host.find("FloatView"), icon = ((ViewGroup) floatView).getChildAt(0);
        assertTrue(host.idleUntil(icon::isShown, 5));
        host.tap("我要投");
        assertFalse(icon.isShown());
        // Waits for any extra window over the invest tab to close before going back to the home
        // tab.
        assertTrue(host.idleUntil(() -> host.windows().size() == 1, 5));
        host.tap("首页");
        assertTrue(icon.isShown());
        // A drag through one point is a down and an up at the view's centre, a tap given as touch
        // events.
        host.drag(floatView, "0.5,0.5");
        assertTrue(on(CommonWebViewActivity.class));
        assertTrue(url().endsWith("home/activity?id=1"));
        host.back();
        exit();
        host.launch();
        // After 1.1 s the start image is shown; a tap on it opens its page, and back from that
        // page lands on MainTab, not the splash screen.
        host.idleFor(1.1);
        host.tap("iv_start_bg");
        assertTrue(on(CommonWebViewActivity.class));
        assertTrue(url().endsWith("home/activity?id=1"));
        host.back();
        assertTrue(host.activity() instanceof MainTabActivity);
    }

    @Test
    public void homeShowsCachedPageFirstAndItsTapsOpenPagesDetailAndLoginGatedConfirm() {
        start();
        configured();
        assertNotNull(host.waitFor("车贷通B1602", 5));
        // a slight scroll fades the title's logo in as far as the page went
        host.find("TopAaplaScrollView").scrollTo(0, 50);
        assertEquals(50, host.find("iv_title").getBackground().getAlpha());
        host.tap(banner("end_ads_layout"));
        assertTrue(on(CommonWebViewActivity.class));
        assertTrue(url().endsWith("home/article?id=safety"));
        host.back();
        host.tap("房贷宝A1601");
        assertTrue(on(InvestWebViewActivity.class));
        assertTrue(url().contains("product/detail"));
        host.back();
        // No user is logged in, so the confirm button leads to the login page, seen as a request
        // to user/login.
        host.tap("tv_commit");
        assertTrue(host.idleUntil(() -> last("user/login") != null, 5));
        host.back();
        exit();
        // offline: the cached page, the config's tips and announcements; taps only say so
        host.online(false);
        Map<String, String> before = last("home/indexNew");
        host.launch();
        assertNotNull(host.waitFor("跳过", 2));
        // Offline, a tap on the start image leaves the splash screen on top rather than opening
        // the image's page.
        host.tap("iv_start_bg");
        assertTrue(host.activity() instanceof SplashActivity);
        host.tap("跳过");
        assertTrue(host.activity() instanceof MainTabActivity);
        assertNotNull(host.find("房贷宝A1601"));
        assertNotNull(host.find("新手指引"));
        // the announcements turn at once (the first of the two titles is shown before its tick) and then every 5 s
        assertNotNull(host.find("平台累计成交额突破1亿元"));
        host.tap(banner("layout_start_ads"));
        assertEquals(host.app.getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
        host.tap("tv_commit");
        assertEquals("无可用网络!", ShadowToast.getTextOfLatestToast());
        // A second passes with no new home request, as the map from `last` is still the one taken
        // before the launch.
        host.idleFor(1);
        assertTrue(last("home/indexNew") == before);
        // Back online before the taps that open pages, so their pages can load.
        host.online(true);
        host.tap("平台累计成交额突破1亿元");
        assertTrue(on(CommonWebViewActivity.class));
        assertTrue(url().endsWith("home/article?id=notice2"));
        host.back();
        host.tap("新手指引");
        assertTrue(on(CommonWebViewActivity.class));
        assertTrue(url().endsWith("home/article?id=guide"));
    }

    @Test
    public void versionCheckOffersOptionalUpdateAndForcedUpdateCloseExits() {
        // The server now reports 2.0 as an optional update.
        Host.server.setVersion("2.0", false);
        start();
        // The dialog is the last of the windows, so it is shown over the activity.
        assertTrue(host.idleUntil(() -> host.windows().get(host.windows().size() - 1) instanceof VersionUpdateDialog, 5));
        assertTrue(host.text("tv_title").contains("v2.0"));
        host.tap("tv_update");
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // Tapping update starts the download and closes the dialog, leaving only the activity
        // window.
        assertEquals(1, host.windows().size());
        exit();
        // each part is compared as a number: 10.0 is newer than 1.0
        Host.server.setVersion("10.0", true);
        start();
        assertTrue(host.idleUntil(() -> host.windows().get(host.windows().size() - 1) instanceof VersionUpdateDialog, 5));
        // A forced update's dialog does not close on back; its update button is still shown.
        host.back();
        assertNotNull(host.find("tv_update"));
        host.tap("iv_delete");
        // The close button of a forced update closes the app; 0.2 s lets its finishing activities
        // be destroyed.
        host.idleFor(0.2);
        assertNull(host.activity());
    }

    @Test
    public void investListRefreshesLoadsMoreOpensRowsAndSaysWhenOffline() throws InterruptedException {
        start();
        configured();
        host.tap("我要投");
        assertNotNull(host.waitFor("房贷宝A1601", 5));
        assertNotNull(host.find("白条商城"));
        // scrolled to its end the list asks for the next offset: none left
        host.drag("lv_left_invest", "0.5,0.9", "0.5,0.5", "0.5,0.1");
        assertTrue(host.idleUntil(() -> "无更多数据!".equals(ShadowToast.getTextOfLatestToast()), 5));
        // The request made on reaching the end carries offset 4, the next offset after the rows
        // already shown.
        assertEquals("4", last("product/lists").get("offset"));
        // a full product's row opens the static full-detail page
        View row = host.find("房贷宝A1511");
        // Climbs from the title text to its row layout, so the drag below lands on the whole row.
        while (!(row instanceof InverstListItemLayout)) {
            row = (View) row.getParent();
        }
        // a row bound again while its ring still moves ends on the new product's progress, also after a busy UI thread
        InverstListItemLayout again = (InverstListItemLayout) LayoutInflater.from(host.activity()).inflate(R.layout.inverst_list_item, null);
        // Binding 90 and then 10 while animated starts a second animation over the first; the ring
        // must end on the second product's value.
        again.bindItem(product("90"), true);
        again.bindItem(product("10"), true);
        // Thread.sleep holds the test's thread, which runs the UI, so the looper falls 500 ms
        // behind real time before idleFor catches it up.
        Thread.sleep(500);
        host.idleFor(2.5);
        // The product has 10 of 100 invested, so its progress is 10.
        assertEquals(10, ((RoundProgressBar) again.findViewById(R.id.roundProgressBar)).getProgress());
        // tap to load: each tap after more came asks for the next page
        LoadMoreListView taps = new LoadMoreListView(host.activity());
        List<Integer> pages = new ArrayList<>();
        taps.setOnTapLoadMoreListener(pages::add);
        // The first tap asks for page 2; onTapLoadMoreComplete(true) says more came, so the next
        // tap asks for page 3.
        taps.getFooterView().performClick();
        taps.onTapLoadMoreComplete(true);
        taps.getFooterView().performClick();
        assertEquals(Arrays.asList(2, 3), pages);
        host.drag(row, "0.5,0.5");
        assertTrue(on(InvestFullDetailActivity.class));
        // tv_check on the full-detail page returns to MainTab.
        host.tap("tv_check");
        assertTrue(host.activity() instanceof MainTabActivity);
        // pulled down from its top it starts again at offset 0
        host.drag("lv_left_invest", "0.5,0.1", "0.5,0.5", "0.5,0.9");
        host.drag("content_left_refresh_layout", "0.5,0.1", "0.5,0.5", "0.5,0.9");
        assertTrue(host.idleUntil(() -> "0".equals(last("product/lists").get("offset")), 5));
        // a row opens the detail page, its ring the login-gated confirm
        host.idleFor(1);
        host.drag("InverstListItemLayout", "0.5,0.5");
        assertTrue(on(InvestWebViewActivity.class));
        host.back();
        host.idleFor(1);
        // A tap on the ring goes to the confirm step, which without a login opens the login page.
        host.drag("roundProgressBar", "0.5,0.5");
        assertTrue(host.idleUntil(() -> last("user/login") != null, 5));
        host.back();
        // the mall tab
        host.tap("白条商城");
        assertNotNull(host.waitFor("小米手环", 5));
        host.tap("网贷项目");
        // offline the pull is refused and a reload only says so
        host.online(false);
        // Taken before the offline actions, so an unchanged map below shows that no list request
        // was made.
        Map<String, String> before = last("product/lists");
        host.drag("content_left_refresh_layout", "0.5,0.1", "0.5,0.5", "0.5,0.9");
        // Leaving the tab and coming back asks for the list again, which offline only gives the
        // toast and the footer text.
        host.tap("更多");
        host.tap("我要投");
        assertEquals("无可用网络", ShadowToast.getTextOfLatestToast());
        LoadMoreListView list = (LoadMoreListView) host.find("lv_left_invest");
        assertEquals("无可用网络!", ((TextView) list.getFooterView().findViewById(R.id.sng_foot_loading_tv1)).getText().toString());
        host.idleFor(0.5);
        assertTrue(last("product/lists") == before);
    }

    /** A product of 100 yuan with invested of it taken. */
    static InvestInfo product(String invested) {
        // Progress on a row is the invested amount out of the borrow amount; with 100 borrowed,
        // "10" invested gives 10.
        InvestInfo product = new InvestInfo();
        product.setBorrow_amount("100");
        product.setInvested_money(invested);
        return product;
    }

    @Test
    public void introPagesMoveTheirDotsAndStartOpensMainTab() {
        // Started from the Application, outside any activity, so the new-task flag is needed.
        host.app.startActivity(new Intent(host.app, GuidePageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.idle();
        assertTrue(host.activity() instanceof GuidePageActivity);
        ViewPager pager = (ViewPager) host.find("viewpager");
        pager.setCurrentItem(2);
        host.idle();
        // The dots are checked by the drawable resource each image view was created from.
        assertEquals(R.drawable.nocheck, shadowOf(((android.widget.ImageView) host.find("three_image")).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.splashcheck, shadowOf(((android.widget.ImageView) host.find("first_image")).getDrawable()).getCreatedFromResId());
        host.tap("ima_in_first");
        assertTrue(on(MainTabActivity.class));
        // Leaving the intro pages through the start button writes "is_first" as false.
        assertFalse(PreferenceUtils.getBoolean(host.app, "is_first", true));
    }
}
