/*
 * Holds process-wide state: screen and tab metrics, per-class activity callbacks, and the
 * logged-in user's cached profile. Static metric fields use 0 to mean not yet known, so each
 * getter falls back to the value saved in AppSettings, which the update methods write alongside
 * the fields. User fields are read lazily from the "config" store or AppSettings and kept until a
 * clear method resets both the stored entry and the field. logout broadcasts ACTION_LOGOUT, which
 * RootActivity instances answer by finishing, and then clearAll wipes the session. The static
 * getters use instance, so they work only after onCreate has run.
 */
package com.galrono.firstp2p;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;

import com.baidu.frontia.FrontiaApplication;
import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.callback.ActivityCallback;
import com.galrono.firstp2p.common.AppHelper;
import com.galrono.firstp2p.common.ServerConfig;
import com.galrono.firstp2p.util.StringUtils;

import java.util.HashMap;

public class MobileApplication extends FrontiaApplication {
	private static boolean foreground;
	public static MobileApplication instance;
	private static int statusBarHeight;
	private static int tabMainOffset;
	private static int tabMainHeight;
	private static int tabContentHeight;
	private static int tabMainWidth;
	private static int screenWidth;
	private static int screenHeight;
	private static float density;
	private static HashMap<String, ActivityCallback> activityCallbacks;

	/**
	 * Needs a live activity to reach its window; each value is kept in memory and also saved for
	 * the fallback getters.
	 */
	public static void updateScreenMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
		AppSettings.getInstance(activity).setScreenWidth(screenWidth);
		AppSettings.getInstance(activity).setScreenHeight(screenHeight);
		AppSettings.getInstance(activity).setDensity(density);
	}

	public static void updateTabMetrics(TabMainActivity activity) {
		tabMainHeight = activity.getRootLayout().getHeight();
		tabMainOffset = activity.getTabMainOffset();
		tabMainWidth = activity.getRootLayout().getWidth();
		// getStatusBarHeight() loads a stored height not yet read, so it is neither lost nor counted as 0.
		tabContentHeight = tabMainHeight - getStatusBarHeight();
		// Saves the derived content height, e.g. 1920 - 72 = 1848 for a 1920 px root and a 72 px
		// status bar, together with the status bar height.
		AppSettings.getInstance(activity).setTabMainHeight(tabMainHeight);
		AppSettings.getInstance(activity).setStatusBarHeight(statusBarHeight);
		AppSettings.getInstance(activity).setTabMainOffset(tabMainOffset);
		AppSettings.getInstance(activity).setTabMainWidth(tabMainWidth);
		AppSettings.getInstance(activity).setTabContentHeight(tabContentHeight);

	}

	/**
	 * Created on first use; keys come from AppHelper.getClassKey, so one callback is held per
	 * class key and a second put replaces the first.
	 */
	private static HashMap<String, ActivityCallback> getActivityCallbackMap() {
		if (activityCallbacks == null) {
			activityCallbacks = new HashMap<String, ActivityCallback>();
		}
		return activityCallbacks;
	}

	public static boolean setActivityCallback(Class<?> targetClass,
			ActivityCallback callback) {

		getActivityCallbackMap().put(AppHelper.getClassKey(targetClass),
				callback);
		// Always reports true; a null callback is stored like any other value, and
		// getActivityCallback then returns null just as it does for a missing key.
		return true;
	}

	public static boolean removeActivityCallback(Class<?> targetClass) {
		getActivityCallbackMap().remove(AppHelper.getClassKey(targetClass));
		return true;
	}

	public static ActivityCallback getActivityCallback(Class<?> targetClass) {
		return getActivityCallbackMap().get(AppHelper.getClassKey(targetClass));
	}

	public static int getStatusBarHeight() {
		// Zero means not loaded, so a height that really is 0 is looked up in AppSettings again on
		// every call.
		if (statusBarHeight == 0) {
			statusBarHeight = AppSettings.getInstance(instance)
					.getStatusBarHeight();
		}
		return statusBarHeight;
	}

	public static int getTabMainHeight() {
		if (tabMainHeight == 0) {
			tabMainHeight = AppSettings.getInstance(instance).getTabMainHeight();
		}
		return tabMainHeight;
	}

	public static int getTabMainWidth() {
		if (tabMainWidth == 0) {
			tabMainWidth = AppSettings.getInstance(instance).getTabMainWidth();
		}
		return tabMainWidth;
	}

	public static int getTabContentHeight() {
		if (tabContentHeight == 0) {
			tabContentHeight = AppSettings.getInstance(instance)
					.getTabContentHeight();
		}
		return tabContentHeight;
	}

	public static int getScreenWidth() {
		if (screenWidth == 0) {
			screenWidth = AppSettings.getInstance(instance).getScreenWidth();
		}
		return screenWidth;
	}

	public static int getScreenHeight() {
		if (screenHeight == 0) {
			screenHeight = AppSettings.getInstance(instance).getScreenHeight();
		}
		return screenHeight;
	}

	private String token;
	private String userId;
	private String userName;
	private String trueName;
	private String mobile;
	private String email;
	private int idCardPassed;
	private int photoPassed;
	private String bankNo;
	private String bankName;
	private String bankIcon;
	private String idNo;
	private String money;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		FrontiaApplication.initFrontiaApplication(this.getApplicationContext());

		IntentFilter screenOffFilter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOffReceiver, screenOffFilter);

	}

	public boolean isLogin() {
		// Logged in means a token is present and non-empty; the token is cached after its first
		// read.
		if (getToken() != null && !"".equals(getToken())) {
			return true;
		}
		return false;
	}

	public String getTrueName() {
		if (trueName == null) {
			trueName = AppHelper.getString(getBaseContext(),
					"config", "key_usertruename");
		}
		return trueName;
	}

	public String getUserName() {
		if (userName == null) {
			userName = AppSettings.getInstance(this).getUserName();
			// When AppSettings has no user name, the one under "config"/"name" is copied into
			// AppSettings and the old entry is blanked, so this move happens only once.
			if (StringUtils.isEmpty(userName)) {
				userName = AppHelper.getString(getBaseContext(),
						"config", "name", "");
				AppSettings.getInstance(this).setUserName(userName);
				AppHelper.putString(this, "config",
						"name", "");
			}
		}
		return userName;
	}

	/**
	 * Like getIdCardPassed and getBankNo, this reads storage on every call instead of caching.
	 */
	public String getIdNo() {
		idNo = AppHelper.getString(getBaseContext(), "config",
				"idno");
		return idNo;
	}

	public String getToken() {
		if (token == null) {
			token = AppHelper.getToken(getBaseContext());
		}
		return token;
	}

	public String getMoney() {
		if (money == null) {
			money = AppHelper.getString(getBaseContext(),
					"config", "money");
		}
		return money;
	}

	public String getMobile() {
		if (mobile == null) {
			mobile = AppHelper.getString(getBaseContext(),
					"config", "mobile");
		}
		return mobile;
	}

	public int getIdCardPassed() {
		idCardPassed = AppHelper.getInt(getBaseContext(),
				"config", "idcard_passed");
		return idCardPassed;
	}

	public String getBankNo() {
		bankNo = AppHelper.getString(getBaseContext(), "config",
				"bank_no");
		return bankNo;
	}

	public String getBankIcon() {
		if (bankIcon == null) {
			bankIcon = AppHelper.getString(getBaseContext(),
					"config", "bank_icon");
		}
		return bankIcon;
	}

	public String getBankName() {
		if (bankName == null) {
			bankName = AppHelper.getString(getBaseContext(),
					"config", "bank");
		}
		return bankName;
	}

	@Override
	public void onTerminate() {
		clearAll();
		unregisterReceiver(screenOffReceiver);
		super.onTerminate();
	}

	/**
	 * Built with the application at construction, so it already exists when onCreate registers it
	 * for ACTION_SCREEN_OFF and when onTerminate unregisters it.
	 */
	private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);

	public void clearMoney() {
		// Money resets to the string "0" rather than to empty, and the field becomes null so the
		// next getMoney reads it again.
		AppHelper.putString(this, "config", "money",
				"0");
		money = null;
	}

	public void clearToken() {
		AppHelper.clearToken(this);
		token = null;
	}

	public void clearUserId() {
		AppHelper.putString(this, "config",
				"userID", "");
		userId = null;
	}

	public void clearUserName() {
		AppSettings.getInstance(this).setUserName("");
		userName = null;
	}

	public void clearTrueName() {
		AppSettings.getInstance(this).setTrueName("");
		AppHelper.putString(this, "config", "key_usertruename", "");
		trueName = null;
	}

	public void clearIdNo() {
		AppHelper.putString(this, "config", "idno",
				"");
		idNo = null;
	}

	public void clearMobile() {
		AppHelper.putString(this, "config", "mobile",
				"");
		mobile = null;

	}

	public void clearEmail() {
		AppHelper.putString(this, "config", "email",
				"");
		email = null;

	}

	public void clearIdCardPassed() {
		AppHelper.putString(this, "config",
				"idcard_passed", "");
		// -1 marks idCardPassed and photoPassed as cleared because int fields cannot be null.
		idCardPassed = -1;

	}

	public void clearPhotoPassed() {
		AppHelper.putString(this, "config",
				"photo_passed", "");
		photoPassed = -1;

	}

	public void clearBankNo() {
		AppHelper.putString(this, "config", "bank_no",
				"");
		bankNo = null;

	}

	public void clearBankName() {
		AppHelper.putString(this, "config", "bank", "");
		bankName = null;

	}

	public void clearBankIcon() {
		AppHelper.putString(this, "config", "bank_icon",
				"");
		bankIcon = null;
	}

	private static String appPackageName;

	/**
	 * 获取包名
	 */
	public static String getAppPackageName() {
		if (StringUtils.isEmpty(appPackageName)) {
			// Cached after the first non-empty read; it needs instance, so it throws
			// NullPointerException before onCreate sets it.
			appPackageName = instance.getPackageName();
		}
		return appPackageName;
	}

	public void logout(Context context) {
		sendLogoutBroadcast(context, true);
	}

	/**
	 * Sends ACTION_LOGOUT with KEY_NEEDGOTOTABMAIN set, which each RootActivity's receiver answers
	 * by running its callbacks and finishing, then clears session data.
	 */
	public void sendLogoutBroadcast(Context context, boolean needGoToTabMain) {
		Intent intent = new Intent(ServerConfig.ACTION_LOGOUT);
		intent.putExtra(BaseActivity.KEY_NEEDGOTOTABMAIN, needGoToTabMain);
		context.sendBroadcast(intent);
		clearAll();
	}

	public void clearAll() {
		// Resets each cached field along with its stored entry, then clearPreferences resets
		// login, token, last tab and tab position in AppSettings.
		clearToken();
		clearUserId();
		clearMoney();
		clearUserName();
		clearTrueName();
		clearMobile();
		clearEmail();
		clearPhotoPassed();
		clearBankNo();
		clearBankName();
		clearBankIcon();
		clearIdNo();
		clearPreferences(this);
	}

	/**
	 * 清空偏好设置
	 */
	public static void clearPreferences(Context context) {
		AppSettings.getInstance(context).setLogin(false);
		AppSettings.getInstance(context).setLastTabIndex(0);
		AppSettings.getInstance(context).setToken("");
		AppSettings.getInstance(context).setTabPosition(0);
	}

	/**
	 * The flag is static, so every caller sees one shared value.
	 */
	public void setForeground(boolean isForeground) {
		foreground = isForeground;
	}

	public boolean isForeground() {
		return foreground;
	}
}
