/*
 * Hosts the app's four main tabs (home, project, account, more) in a fragment tab host and starts
 * the background work for the app. onCreate adds the tabs only on a fresh start. It then attaches
 * a floating view, checks the version after 1 s when online, starts the polling timer, loads menu
 * images on a new thread from cached home data, and runs a config task after 500 ms. The static
 * currentTabIndex is kept in step by onTabChanged, and refreshCurrentFragment, the guide dialog
 * and the floating view's visibility all read it. Base-class events can refresh a tab, switch to
 * the project tab, reload the config or exit, while onStart/onStop resume and pause polling.
 */
package com.galrono.fangdaip2p.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.HomeFragment;
import com.galrono.fangdaip2p.InvestListFragment;
import com.galrono.fangdaip2p.MoreFragment;
import com.galrono.fangdaip2p.MyAccountFragment;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.callback.EventMarker;
import com.galrono.fangdaip2p.callback.ResultCallback;
import com.galrono.fangdaip2p.entity.HomeIndexInfo;
import com.galrono.fangdaip2p.imagework.ImageLoader;
import com.galrono.fangdaip2p.manager.LocalDataCache;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.timer.PollingTimer;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.PreferenceUtils;
import com.galrono.fangdaip2p.widget.FloatView;
import com.galrono.fangdaip2p.widget.MyFragmentTabHost;
import com.galrono.fangdaip2p.widget.VersionUpdateDialog;
import com.galrono.fangdaip2p.widget.YDDialog;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class MainTabActivity extends BaseActivity implements TabHost.OnTabChangeListener,
		ResultCallback, EventMarker {

	/**
	 * 自定义标签
	 */
	private MyFragmentTabHost tabHost;

	private LayoutInflater inflater;

	/**
	 * Two back presses within 2000 ms exit. See onKeyDown.
	 */
	long lastBackPressTime; // 上次点击返回键的时间

	/**
	 * Filled in the order addTabs adds the tabs: home, project, account, more.
	 */
	ArrayList<ImageView> tabIcons = new ArrayList<ImageView>();

	/**
	 * 浮动菜单
	 */
	protected FloatView floatView;

	/**
	 * 主页图标加载框架
	 */
	ImageLoader imageLoader;

	Handler handler = new MainTabImageHandler(this);

	/**
	 * 在线升级框
	 */
	VersionUpdateDialog updateDialog;

	/**
	 * 配置管理器
	 */
	WxRequestManager configManager;

	Context context;

	PollingTimer pollingTimer;

	/**
	 * 当前Tab索引
	 */
	static int currentTabIndex = 0;

	/**
	 * 用户引导对话框
	 */
	YDDialog guideDialog;

	FrameLayout contentLayout;

	private RelativeLayout guideView;

	public static int getCurrentTabIndex() {
		return currentTabIndex;
	}

	/**
	 * 
	 * @param titleResId
	 *            tab页标志
	 * @param iconResId
	 *            tab页图标
	 * @param content
	 *            子内容区域
	 */
	private void addTab(int titleResId, int iconResId, Fragment content) {
		// The tab tag is String.valueOf(titleResId), the string onTabChanged compares against.
		// Only the class of content goes to the tab host, not the instance.
		View tabItemView = inflater.inflate(R.layout.tab_item_view, null);
		ImageView imageView = (ImageView) tabItemView
				.findViewById(R.id.imageview);
		imageView.setBackgroundResource(iconResId);
		tabIcons.add(imageView);
		String text = getResources().getString(titleResId);
		TextView textView = (TextView) tabItemView.findViewById(R.id.textview);
		textView.setText(text);
		TabHost.TabSpec tabSpec = tabHost.newTabSpec(String.valueOf(titleResId))
				.setIndicator(tabItemView);
		tabHost.addTab(tabSpec, content.getClass(), null);
	}

	/**
	 * 显示更新对话框
	 * 
	 * @param isForceUpdate
	 * @param serverVersion
	 * @param url
	 * @param versionDescContent
	 */
	private void showUpdateDialog(Boolean isForceUpdate,
			final String serverVersion, final String url,
			String versionDescContent) {

		// The dialog object is always built but shown only if the activity is not finishing.
		// isForceUpdate goes to both the download and the cancel handlers.
		updateDialog = new VersionUpdateDialog(context);
		if (!isFinishing()) {
			updateDialog.show("v" + serverVersion, versionDescContent,
					isForceUpdate,
					new MainTabDownloadClick(this, url, isForceUpdate),
					new MainTabUpdateCancelClick(this, isForceUpdate));
		}
	}

   /**
    * Home always reloads. Project refreshes only when refreshProject is true. Tabs 2 and 3 do
    * nothing. The fragment list must already hold at least index 0 or 1 for the current tab.
    */
   final void refreshCurrentFragment(Boolean refreshProject) {
	    if(currentTabIndex == 0){
	      // 更新主页信息
	      FragmentManager fm = getSupportFragmentManager();
	      Fragment firstFragment = fm.getFragments().get(0);
	      // The instanceof check skips the refresh when a different fragment sits at that
	      // position.
	      if (firstFragment != null && (firstFragment instanceof HomeFragment)) {
	        HomeFragment homeFragment = (HomeFragment)firstFragment;
	        homeFragment.loadHomeIndex();
	      }
	    }else if(currentTabIndex == 1){
	      if(refreshProject){
	        //更新小贷项目信息
	          FragmentManager fm = getSupportFragmentManager();
		      Fragment secondFragment = fm.getFragments().get(1);
		      if(secondFragment != null&&(secondFragment instanceof InvestListFragment)){
		          InvestListFragment  projectFragment =(InvestListFragment)secondFragment;
		        projectFragment.scheduleRefresh();
		      }
	      }
	    }
   }
   
  /**
   * 初始化浮动视图
   */
  private void initFloatView() {
    floatView = new FloatView(context);
    floatView.setMoveType(FloatView.MoveType.MARGIN);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    // Added on top of the content view. The start position is set only after the view is attached.
    addContentView(floatView, layoutParams);
    floatView.initFloatViewPos();
  }

	private void postConfigTask() {
		// Runs the config task 500 ms after onCreate.
		new Handler().postDelayed(new MainTabConfigTask(this), 500);
	}

	/**
	 * 添加tab页
	 */
	private void addTabs() {
		// This order fixes the tab positions 0 to 3 that currentTabIndex and setCurrentTab(1) rely
		// on.
		addHomeTab();
		addProjectTab();
		addAccountTab();
		addMoreTab();
	}

	/**
	 * 创建并启动跟踪器
	 */
	private void startPolling() {
		pollingTimer = new PollingTimer();
		pollingTimer.start(new MainTabPollingListener(this));
		// The timer is started with the polling listener and then immediately restarted.
		pollingTimer.restart();
	}

	/**
	 * 启动引导
	 */
	private void checkVersionIfOnline() {
		// Offline, no version check is scheduled at all.
		if (CommonUtils.isNetworkAvailable(context)) {
			// The version check is posted 1000 ms later, so it runs after the layout has been set
			// up.
			new Handler().postDelayed(new MainTabVersionCheckTask(this), 1000);
		}
	}

	/**
	 * 添加更多Tab页
	 */
	private void addMoreTab() {
		/**
		 * 更多
		 */
		addTab(R.string.main_tab_more, R.drawable.ic_tab_more,
				new MoreFragment());
	}

	/**
	 * 添加个人账户栏
	 */
	private void addAccountTab() {
		/**
		 * 我的账户
		 */
		addTab(R.string.main_tab_my_account, R.drawable.ic_tab_me,
				new MyAccountFragment());
	}

	/**
	 * 添加我要投栏目
	 */
	private void addProjectTab() {
		addTab(R.string.main_tab_project, R.drawable.ic_tab_project,
				new InvestListFragment());
	}

	/**
	 * 添加主页栏目
	 */
	private void addHomeTab() {
		addTab(R.string.main_tab_home_page, R.drawable.ic_tab_home_page,
				new HomeFragment());
	}

	/**
	 * 根据缓存的主页数据在后台加载菜单
	 */
	private void loadMenu() {
		// picPaths starts empty and goes to the task. Nothing runs when there is no cached home
		// page or its menu is empty.
		final ArrayList<String> picPaths = new ArrayList<String>();
		HomeIndexInfo indexInfo = LocalDataCache.getInstance(this).getHomePage();// 取主页菜单数据
		if (indexInfo != null) {
			String menu = indexInfo.getMenu();
			if (!TextUtils.isEmpty(menu)) {
				new Thread(new MainTabImageLoadTask(this, menu, picPaths))
						.start();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSlideEnabled(false);
		// Reset because the static index may still hold the tab from an earlier instance.
		currentTabIndex = 0;
		DyfdApplication.getInstance().addActivity(this);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_main_tab);
		guideDialog = new YDDialog(this);
		context = this;
		configManager = new WxRequestManager();
		imageLoader = ImageLoader.getInstance(getApplicationContext());
		tabHost = (MyFragmentTabHost) findViewById(android.R.id.tabhost);
		// The tab host must be set up with the fragment manager and the content container before
		// addTabs adds any tab.
		tabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);
		contentLayout = (FrameLayout) findViewById(R.id.ll_layout);
		guideView = (RelativeLayout) findViewById(R.id.rl_guide_view);
		inflater = LayoutInflater.from(this);
		tabHost.setOnTabChangedListener(this);
		if (savedInstanceState == null) {
			addTabs();
		}
		// The float view, version check, polling, menu load and config task all run even when tabs
		// were not added.
		initFloatView();
		checkVersionIfOnline();
		startPolling();
		loadMenu();
		postConfigTask();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pollingTimer != null) {
			pollingTimer.release();
		}
		if (guideDialog != null) {
			if (guideDialog.isShowing()) {
				guideDialog.dismiss();
			}
		}
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
		if (imageLoader != null) {
			imageLoader.clearCache();
		}
		LocalDataCache.getInstance(context).clear();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: the first press at 10000 ms with lastBackPressTime 0 shows the toast; a
			// second press at 11500 ms is 1500 ms apart, so the activity finishes. Back is always
			// consumed by returning true.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * It does not call super, so the framework's default saving of view and fragment state is
	 * skipped.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onEvent(String event) {
		if (TextUtils.equals(event, "update_invest_tag")) {
			refreshCurrentFragment(true);
		} else if (TextUtils.equals(event, "exit_app_tag")) {
			finish();
		}else if(TextUtils.equals(event, "switch_invest_tag")){
		  // Index 1 is the project tab, because of the order in addTabs.
		  tabHost.setCurrentTab(1);
		}else if(TextUtils.equals(event, "update_app_config_tag")){
		  configManager.loadAppConfig(this);
		}
	}

	/**
	 * 处理在线升级
	 */
	@Override
	public void onSuccess(String serverVersion, String url, String versionDesc) {
		// Success shows an optional update, while onError shows the same details as a forced
		// update.
		showUpdateDialog(false, serverVersion, url, versionDesc);
	}

	/**
	 * 显示tab页帮助
	 * 
	 * @param index
	 */
	public void showGuideForTab(int index) {
		// Only index 0 shows a guide, and only once: the "androidzy" flag defaults to true and is
		// stored as false after the first display. Other indexes show nothing.
		if (index == 0) {
			Boolean flag = PreferenceUtils.getBoolean(this, "androidzy", true);
			if (flag) {
				guideDialog.show(R.drawable.androidzy,
						new MainTabGuideDismissClick(this));
				PreferenceUtils.putBoolean(this, "androidzy", false);
			}
		}
	}

	@Override
	public void onError(String serverVersion, String url, String versionDesc) {
		showUpdateDialog(true, serverVersion, url, versionDesc);
	}

	@Override
	protected String[] getEventTypes() {
		return new String[] { "update_invest_tag", "exit_app_tag",
				"switch_invest_tag","update_app_config_tag" };
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (pollingTimer != null) {
			// The polling resume task runs 1000 ms after onStart, and only once the timer exists.
			new Handler().postDelayed(new MainTabPollingResumeTask(this), 1000);
		}
		// The guide check runs on every start for whichever tab is current.
		showGuideForTab(currentTabIndex);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (pollingTimer != null) {
			// The timer is told of the state change before it is paused.
			pollingTimer.onStateChanged(true);
			pollingTimer.pause();
		}
	}

	/**
	 * 标签改变时
	 * 
	 * @param tabId
	 */
	@Override
	public void onTabChanged(String tabId) {
		// Matches the tag that addTab set from the title resource. An unknown tag leaves
		// currentTabIndex unchanged. The floating view is shown only on the home tab.
		if (TextUtils.equals(tabId, String.valueOf(R.string.main_tab_my_account))) {
			currentTabIndex = 2;
			showGuideForTab(2);
		} else if (TextUtils.equals(tabId,
				String.valueOf(R.string.main_tab_home_page))) {
			currentTabIndex = 0;
		} else if (TextUtils.equals(tabId,
				String.valueOf(R.string.main_tab_project))) {
			currentTabIndex = 1;
		} else if (TextUtils.equals(tabId,
				String.valueOf(R.string.main_tab_more))) {
			currentTabIndex = 3;
		}

		if (floatView != null) {
			if (currentTabIndex == 0) {
				floatView.setShowFloatView(true);
			} else {
				floatView.setShowFloatView(false);
			}
		}
	}
}
