/*
 * Checks the data layer under Robolectric against the server Host starts. On start, every DirType
 * must have a directory, and crash reporting and push must carry the device-based user id. The
 * home request must send the common parameters, MD5-signed over their sorted name=value pairs, and
 * its answer must parse into HomeIndexInfo. Login state is stored as JSON strings in
 * AppPreferences and cleared on logout. LocalDataCache must still return saved data after its
 * singleton is dropped. md5 rebuilds the signature independently so it can be compared with what
 * CommonUtils produced.
 */
package com.galrono.fangdaip2p;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.galrono.fangdaip2p.api.WxHttpParameter;
import com.galrono.fangdaip2p.entity.AppConfigInfo;
import com.galrono.fangdaip2p.entity.HomeIndexInfo;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.host.Host;
import com.galrono.fangdaip2p.manager.LocalDataCache;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.UserDataKeys;
import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;
import com.library.utils.CommonUtil;
import com.library.utils.SystemDevice;
import com.tencent.bugly.crashreport.CrashReport;

import cn.jpush.android.api.JPushInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/** The Application's start, the signed common parameters, the login state in AppPreferences, LocalDataCache. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @BeforeClass
    public static void startServer() throws IOException {
        Host.startServer();
    }

    static String md5(String text) throws Exception {
        // BigInteger(1, …) reads the digest as a positive number, and %032x pads it back to 32
        // lower-case hex digits, so a digest starting with zero bytes keeps its leading zeros.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8))));
    }

    @Test
    public void applicationStartsAndHomePageRequestIsSignedAndFillsHomeIndexInfo() throws Exception {
        Host host = new Host();
        // The zone is captured before any request so that it can be compared after the answer's
        // Date header has been handled.
        String zone = TimeZone.getDefault().getID();
        DyfdApplication app = DyfdApplication.getInstance();
        // Each DirType must resolve to an existing directory under a path containing ".dyfd",
        // which holds only if the Application ran init and createAll on start.
        for (DirType type : DirType.values()) {
            File dir = DirectoryManager.getInstance().getDir(type);
            assertTrue(type + " " + dir, dir.isDirectory() && dir.getPath().contains(".dyfd"));
        }
        SystemDevice device = SystemDevice.getInstance();
        // The user id is "_" + model + "_" + SDK level + "_" + ABI; for example, model M1, SDK 28
        // and ABI x86 give "_M1_28_x86".
        assertEquals("_" + device.UA + "_" + device.SDK_VERSION + "_" + device.CPU_ABI, CrashReport.getUserId());
        assertEquals(CrashReport.getUserId(), JPushInterface.alias);
        assertNotNull(JPushInterface.initContext);

        // host.call runs the listener-based request and returns the RequestWrapEntity it ends
        // with. The TreeMap below orders the sent parameters by name, the order the signature is
        // built in.
        RequestWrapEntity answer = host.call(listener -> new WxRequestManager().obtainHomePage(CommonUtils.getScreenSizeLabel(app), listener));
        // on the wire: the common parameters, signed over all of them sorted by name with the secret last
        Map<String, String> sent = new TreeMap<>(Host.server.lastQuery("/apis/home/indexNew"));
        // the answer's Date header sets the server time and leaves the device's time zone as it was
        assertTrue(Math.abs(CommonUtil.getServerTime() - System.currentTimeMillis()) < 60000);
        // Taking the server time from the Date header must not change the default time zone.
        assertEquals(zone, TimeZone.getDefault().getID());
        assertEquals("android", sent.get("app"));
        assertEquals("0", sent.get("webview"));
        assertEquals(app.getAppVersion(), sent.get("version"));
        assertEquals(app.getAppChannel(), sent.get("channel_id"));
        assertEquals(app.getCachedAppKey(), sent.get("filesign"));
        assertEquals(CommonUtils.getScreenSizeLabel(app), sent.get("menu_size"));
        // The timestamp is in seconds, unlike currentTimeMillis, and may be up to 120 s off.
        assertTrue(Math.abs(Long.parseLong(sent.get("timestamp")) - System.currentTimeMillis() / 1000) < 120);
        // sign is taken out so that the rest can be joined in key order; for example,
        // {app=android, id=7} gives "app=android&id=7&", and the secret pair is appended after the
        // last '&'.
        String sign = sent.remove("sign");
        StringBuilder signed = new StringBuilder();
        sent.forEach((name, value) -> signed.append(name).append('=').append(value).append('&'));
        assertEquals(md5(signed + "secret=YOUR_SIGN_SECRET"), sign);
        // the answer fills HomeIndexInfo
        assertEquals(0, answer.getErr_no());
        HomeIndexInfo home = answer.getData().getHome_index();
        // These counts and values come from the server's seed data for the home page.
        assertEquals(2, home.getAds().size());
        assertEquals(1, home.getAds().get(0).getForce_login());
        assertEquals("新手专享活动", home.getAds().get(0).getTitle());
        assertTrue(home.getAds().get(0).getImage().endsWith("banner1.png"));
        assertTrue(home.getAds_end().get(0).getUrl().endsWith("home/article?id=safety"));
        assertTrue(home.getStart().getImage().endsWith("start.png"));
        assertEquals(4, JSON.parseArray(home.getMenu()).size());
        assertFalse(home.getProduct().isEmpty());
    }

    @Test
    public void signSortsFieldsAndSkipsSignEmptyAndUnsetValues() throws Exception {
        // The Host is constructed only for the setup it performs; the instance itself is not used.
        new Host();
        WxHttpParameter param = new WxHttpParameter("");
        param.setId(7);
        param.setToken("");
        param.setSign("stale");
        // The expected text shows the rules: token "" is left out, the stale sign field is left
        // out, unset fields are missing, and id=7 falls between filesign and timestamp by name.
        // webview is 1 here, while the home request above sent 0.
        assertEquals(md5("app=android&channel_id=" + param.getChannel_id() + "&filesign=" + param.getFilesign()
                + "&id=7&timestamp=" + param.getTimestamp() + "&version=" + param.getVersion()
                + "&webview=1&secret=YOUR_SIGN_SECRET"), CommonUtils.getSign(param, "sign"));
    }

    @Test
    public void loginStateIsReadFromTheStoredJsonAndClearedOnLogout() {
        Host host = new Host();
        assertFalse(AppPreferences.hasAccessToken(host.app));
        assertEquals("", AppPreferences.getUserDataValue(host.app, UserDataKeys.mobileKey));
        // The login state lives as three JSON strings; each getter parses one field out of its
        // string.
        AppPreferences.putUserToken(host.app, UserDataKeys.userTokenKey, "{\"access_token\":\"a1\",\"refresh_token\":\"r1\"}");
        AppPreferences.putUserData(host.app, UserDataKeys.userDataKey, "{\"mobile\":\"13800000000\",\"bind_status\":1}");
        AppPreferences.putBindCard(host.app, UserDataKeys.bindCardKey, "{\"idcard\":\"1101\"}");
        assertTrue(AppPreferences.hasAccessToken(host.app));
        assertEquals("a1", DyfdApplication.getInstance().getAccessToken());
        assertEquals("r1", AppPreferences.getUserTokenValue(host.app, UserDataKeys.refreshTokenKey));
        assertEquals("13800000000", AppPreferences.getUserDataValue(host.app, UserDataKeys.mobileKey));
        // bind_status comes back as the JSON number 1, not the string "1".
        assertEquals(1, AppPreferences.getUserDataValue(host.app, UserDataKeys.bindStatusKey));
        assertEquals("1101", AppPreferences.getBindCardValue(host.app, UserDataKeys.idcardKey));
        // clearLoginInfo empties all three records, so every getter then returns "" and
        // hasAccessToken returns false.
        AppPreferences.clearLoginInfo(host.app);
        assertFalse(AppPreferences.hasAccessToken(host.app));
        assertEquals("", DyfdApplication.getInstance().getAccessToken());
        assertEquals("", AppPreferences.getUserDataValue(host.app, UserDataKeys.mobileKey));
        assertEquals("", AppPreferences.getBindCardValue(host.app, UserDataKeys.idcardKey));
    }

    @Test
    public void localDataCacheSurvivesANewInstance() {
        Host host = new Host();
        // Dropping the singleton makes the next getInstance build a fresh cache from storage
        // rather than from memory.
        ReflectionHelpers.setStaticField(LocalDataCache.class, "instance", null);
        HomeIndexInfo home = JSON.parseObject("{'ads':[{'id':1,'image':'a.png','force_login':1}],'start':{'image':'s.png'},"
                + "'product':[{'id':2,'name':'房贷宝','contract_list':[{'name':'借款协议','type':1}]}],'menu':'[]'}", HomeIndexInfo.class);
        AppConfigInfo config = JSON.parseObject("{'switch_config':{'b_mall':1},'archive_lists':[{'id':1,'title':'公告'}],"
                + "'home_guide_config':[{'title':'新手指引'}],'red_dots':{'bonus_count':2}}", AppConfigInfo.class);
        LocalDataCache cache = LocalDataCache.getInstance(host.app);
        cache.saveHomePage(home);
        cache.saveConfig(config);
        LocalDataCache[] again = new LocalDataCache[1];
        // Saving may finish after save returns, so the check keeps dropping and rebuilding the
        // singleton until both values load, for up to 5.
        assertTrue(host.idleUntil(() -> {
            ReflectionHelpers.setStaticField(LocalDataCache.class, "instance", null);
            again[0] = LocalDataCache.getInstance(host.app);
            return again[0].getHomePage() != null && again[0].getConfig() != null;
        }, 5));
        // The entities are compared as JSON text, so every field, nested lists included, must
        // survive the round trip.
        assertEquals(JSON.toJSONString(home), JSON.toJSONString(again[0].getHomePage()));
        assertEquals(JSON.toJSONString(config), JSON.toJSONString(again[0].getConfig()));
    }
}
