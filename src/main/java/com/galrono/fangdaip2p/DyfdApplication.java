/*
 * Process-wide application object. onCreate publishes the singleton, sets up storage directories,
 * UI and device helpers, then crash reporting and push, and finally builds the exit runnable. It
 * also keeps the list of live activities that addActivity and removeActivity maintain, so exitApp,
 * clearActivities and finishActivitiesOf can finish them in bulk. Share SDK clients, the signature
 * key, channel, device id and version are created lazily on first request and cached in fields.
 */
package com.galrono.fangdaip2p;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.library.storage.dir.DirectoryManager;
import com.library.utils.CommonUtil;
import com.library.utils.SystemDevice;
import com.library.utils.UIUtil;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.CrashHandler;
import com.galrono.fangdaip2p.utils.ScreenUtils;
import com.galrono.fangdaip2p.utils.UserDataKeys;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DyfdApplication extends Application
{
	// 单例，在 onCreate 中赋值
	private static DyfdApplication instance								= null;
	private String cachedAppKey;
	private String deviceId;
	private String appVersion;
	private String appChannel;

	private IWXAPI wxApi;
	private IWeiboShareAPI weiboApi;
	/**
	 * addActivity refuses duplicates; references stay here until removeActivity or clearActivities
	 * drops them.
	 */
	List<Activity> activities = new LinkedList<Activity>();

	private Handler exitHandler;
	private Runnable exitRunnable;

	public static DyfdApplication getInstance()
	{
		return instance;
	}

	private void initComponents()
	{
		
		// The directories are rooted at the external storage path when it is writable, otherwise
		// at the internal files directory, as getBasePath decides.
		DirectoryManager.init(new AppDirectoryContext(CommonUtil.getBasePath(this)));
		DirectoryManager.getInstance().createAll();
		UIUtil.initUIUtil(this);
		SystemDevice.initDevice(this);
		ScreenUtils.init(this);
	}
	

	private void initCrashReportAndPush()
	{
		final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
		// getAppChannel and getAppVersion fill their cached fields here on first call.
		strategy.setAppChannel(getAppChannel());
		strategy.setAppVersion(getAppVersion());

		strategy.setAppReportDelay(20000);
		strategy.setAppPackageName(getPackageName());
		// Logging is switched off just before the check, so the crash-report branch below runs and
		// the push alias below is taken from the crash user id.
		AppPreferences.setLogEnabled(false);
		if (!AppPreferences.isLogEnabled()) {
			CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
			// The user id joins the stored mobile value, UA, SDK version and CPU ABI with
			// underscores; JPush later reuses it as its alias.
			CrashReport
					.setUserId(AppPreferences.getUserDataValue(this, UserDataKeys.mobileKey)
							+ "_" + SystemDevice.getInstance().UA + "_"
							+ SystemDevice.getInstance().SDK_VERSION + "_"
							+ SystemDevice.getInstance().CPU_ABI);
			CrashHandler.getInstance().init(getApplicationContext());
		}
		// --------极光推送-------
		JPushInterface.setDebugMode(AppPreferences.isLogEnabled());
		JPushInterface.init(this);

		// 参数1：上下文，必须，推荐用 Application 的 Context; 参数2：别名。
		// 参数3：回调接口
		String strJpushAlias = "";
		if (AppPreferences.isLogEnabled()) {
			strJpushAlias = "test_pig";
		} else {
			strJpushAlias = CrashReport.getUserId();

		}
		JPushInterface.setAlias(this, strJpushAlias, new TagAliasResultCallback(this));

	}


	public IWXAPI getWxApi() {
		// Created and registered once; later calls return the same client.
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}
		return wxApi;
	}
	
	public void addActivity(Activity activity) {
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void finishActivitiesOf(Class clazz) {
		for (Activity activity:activities) {
			if (!activity.isFinishing()) {
				// Matching by class name finds only activities of exactly that class, not
				// subclasses; activities already finishing are skipped.
				if (TextUtils.equals(clazz.getName(), activity.getClass().getName())) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * 获取微博分享接口
	 */
	public IWeiboShareAPI getWeiboApi() {
		if (weiboApi == null) {
			weiboApi=WeiboShareSDK.createWeiboAPI(getApplicationContext(), "YOUR_WEIBO_APP_KEY");
			weiboApi.registerApp();
		}
		return weiboApi;
	}

	public void removeActivity(Activity activity) {
		if (activities.contains(activity)) {
			activities.remove(activity);
		}
	}

	public void exitApp() {
		for (Activity activity:activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}

		if (exitHandler != null) {
			// exitRunnable is posted 100 ms after the finish requests, so the activities get time
			// to close first.
			exitHandler.postDelayed(exitRunnable, 100);
		}
	}
	

	public void clearActivities() {
		// Like exitApp, but nothing is posted afterwards, so the restarted pages stay open.
		for (Activity activity:activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	public String getAccessToken()
	{

		return AppPreferences.getUserTokenValue(getApplicationContext(), UserDataKeys.accessTokenKey);
	}

	public String getCachedAppKey()
	{
		// An empty cached value counts as missing, so a helper that returns empty is asked again
		// on every call.
		if (TextUtils.isEmpty(cachedAppKey))
		{
			cachedAppKey = CommonUtils.getAppSignatureMd5(this
					.getApplicationContext());
		}
		return cachedAppKey;
	}

	public String getAppChannel()
	{
		if (TextUtils.isEmpty(appChannel))
		{
			appChannel = CommonUtils.getUmengChannel(this
					.getApplicationContext());
		}
		return appChannel;
	}

	public String getUniqueId()
	{
		if (TextUtils.isEmpty(deviceId))
		{
			deviceId = SystemDevice.getDeviceId(this.getApplicationContext());
		}
		return deviceId;
	}

	public String getAppVersion()
	{
		if (TextUtils.isEmpty(appVersion))
		{
			appVersion = UIUtil.getAppVersionName(this.getApplicationContext());
		}
		return appVersion;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		DyfdApplication.instance = this;

		// 创建全局exitHandler
		exitHandler = new Handler();
		initComponents();
		initCrashReportAndPush();
		
		exitRunnable = new ExitAppRunnable(this);
	}
	
	@Override
	public void onTerminate()
	{
		if (exitHandler != null) {
			// Drops a pending exit runnable; exitHandler is nulled, so a later exitApp posts
			// nothing.
			exitHandler.removeCallbacks(exitRunnable);
			exitHandler = null;
		}
		super.onTerminate();
	}

}
