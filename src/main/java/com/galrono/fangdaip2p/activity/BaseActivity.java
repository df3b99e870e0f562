/*
 * Serves as the common base for the app's screens. onCreate installs a shared frame layout with
 * title bar, loading view, empty-data view, guide overlay and optional title choosers. Subclasses
 * then inflate their own layout into its content area through setContentLayout. It also registers
 * each activity with the application, and registers an event listener with the observer registry
 * only when getEventTypes returns a non-empty array. It optionally owns one WebView configured by
 * setupWebView. That WebView drives back handling through its history and is destroyed in
 * onDestroy. Back key presses are always consumed and routed to handleBack.
 */
package com.galrono.fangdaip2p.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.observer.MainThreadDispatcher;
import com.galrono.fangdaip2p.observer.ObserverRegistry;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.utils.PreferenceUtils;
import com.galrono.fangdaip2p.widget.LoadingLayout;
import com.galrono.fangdaip2p.widget.MedalTitleChooseLayout;
import com.galrono.fangdaip2p.widget.MedalTitleChooseLayout.MedalChooseTabInterface;
import com.galrono.fangdaip2p.widget.TitleChooseLayout;
import com.galrono.fangdaip2p.widget.TitleChooseLayout.ChooseTabInterface;

import java.lang.reflect.Method;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class BaseActivity extends SlideBackActivity {

	protected TextView titleText;
	public LinearLayout contentLayout;
	private LoadingLayout loadingLayout;

	private RelativeLayout titleBarLayout;

	public TitleChooseLayout titleChooser;
	public MedalTitleChooseLayout medalTitleChooser;

	protected TextView subTitleText;
	public RelativeLayout noDataLayout;
	public TextView noDataText;
	private ImageView noDataImage;
	public ImageView backIcon;

	private TextView closeText;
	private TextView rightText;
	ImageView rightImage;
	/**
	 * A Boolean object rather than a primitive: false from onCreate, true after onDestroy, for
	 * subclasses to check before touching views.
	 */
	protected Boolean isDestroyed = false;
	/**
	 * Together with a visible close button, this decides whether back walks WebView history; see
	 * handleBack.
	 */
	protected Boolean allowBackNavigation = false; // 默认不允许返回
	public Context context;
	RelativeLayout guideLayout;
	protected WxRequestManager appManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws, so
		// this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isDestroyed = false;

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		appManager = new WxRequestManager();
		// Every screen shares this frame. Subclasses call setContentLayout after super.onCreate to
		// fill its content area.
		setContentView(R.layout.base);
		titleText = (TextView) findViewById(R.id.title);
		subTitleText = (TextView) findViewById(R.id.tv_sub_title);

		backIcon = (ImageView) findViewById(R.id.iv_back);
		closeText = (TextView) findViewById(R.id.tv_close);
		// Later helpers such as toasts and disableAccessibilityOnApi17 use this field, so they
		// only work after onCreate has reached this point.
		context = BaseActivity.this;

		DyfdApplication.getInstance().addActivity(this);
		loadingLayout = (LoadingLayout) findViewById(R.id.ll_loading);
		guideLayout = (RelativeLayout) findViewById(R.id.rl_guide_layout);
		titleChooser = (TitleChooseLayout) findViewById(R.id.titleChooseLayout);
		medalTitleChooser = (MedalTitleChooseLayout) findViewById(R.id.medalTitleChooseLayout);
		rightText = (TextView) findViewById(R.id.tv_right);
		rightImage = (ImageView) findViewById(R.id.tv_right_img);
		noDataLayout = (RelativeLayout) findViewById(R.id.ll_no_data);
		noDataText = (TextView) findViewById(R.id.tv_nodata);
		noDataImage = (ImageView) findViewById(R.id.iv_nodata);
		titleBarLayout = (RelativeLayout) findViewById(R.id.ll_title);

		// getEventTypes is called here during the base onCreate, before any subclass onCreate body
		// runs. A subclass must therefore answer it without relying on fields set in its own
		// onCreate.
		eventListener = new WeakActivityCallback(this);
		registerEventListener(eventListener);

		bindTitleBarListeners();
		// A non-null bundle means the system re-created the page, so all tracked activities are
		// cleared and the app restarts from SplashActivity.
		if (savedInstanceState != null) {// 页面被系统重建时重新从启动页进入
			DyfdApplication.getInstance().clearActivities();
			Intent launch = new Intent(BaseActivity.this,
					SplashActivity.class);
			startActivity(launch);
		}
	}

	/**
	 * 绑定控件监听事件
	 */
	private void bindTitleBarListeners() {
		backIcon.setOnClickListener(new BackClickListener(this));
		closeText.setOnClickListener(new FinishClickListener(this));
	}

	/**
	 * 设置当前内容页面
	 */
	public void setContentLayout(int layoutId) {
		contentLayout = (LinearLayout) findViewById(R.id.content);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// attachToRoot true adds the inflated views directly under the content layout; repeated
		// calls append more views.
		inflater.inflate(layoutId, contentLayout, true);
	}

	/**
	 * The image is shown only once this is called; it stays hidden in the frame otherwise.
	 */
	public void setRightImage(int pic_id, OnClickListener listener) {
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setImageResource(pic_id);
		rightImage.setOnClickListener(listener);
	}

	private WeakActivityCallback eventListener;

	private WebView webView;

	public void setupWebView(WebView view, WebViewClient viewClient,
			WebChromeClient chromeClient) {
		// Keeping the reference lets handleBack use its history and lets onDestroy destroy it.
		this.webView = view;
		disableAccessibilityOnApi17();
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setBuiltInZoomControls(false);
		view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		view.getSettings().setSavePassword(false);
		view.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		view.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

		int version = Build.VERSION.SDK_INT;
		view.getSettings().setSavePassword(false);

		// Images load automatically only from KitKat on; on older versions automatic image loading
		// is turned off.
		if (version >= Build.VERSION_CODES.KITKAT) {
			view.getSettings().setLoadsImagesAutomatically(true);
		} else {
			view.getSettings().setLoadsImagesAutomatically(false);
		}
		if (version >= Build.VERSION_CODES.HONEYCOMB) {
			// Software layer rendering is forced from Honeycomb on.
			view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		view.setWebViewClient(viewClient);
		view.setWebChromeClient(chromeClient);
		view.setOnLongClickListener(new WebViewLongClickListener(this));
	}

	/**
	 * 在 API 17 上通过反射将已开启的辅助功能管理器状态置为 0
	 */
	private void disableAccessibilityOnApi17() {
		int currentapiVersion = Build.VERSION.SDK_INT;
		try {
			// Acts only on API 17 and only when accessibility is enabled. It calls the hidden
			// setState(0) through reflection, and any reflection failure is ignored, leaving the
			// manager unchanged.
			if (currentapiVersion == Build.VERSION_CODES.JELLY_BEAN_MR1) {
				AccessibilityManager mAccessibilityManager = (AccessibilityManager) context
						.getSystemService(Context.ACCESSIBILITY_SERVICE);
				if (mAccessibilityManager.isEnabled()) {
					Method m = mAccessibilityManager.getClass()
							.getDeclaredMethod("setState", int.class);
					m.setAccessible(true);
					m.invoke(mAccessibilityManager, 0);
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isDestroyed = true;
		// Uses the same getEventTypes check as registration, so a screen returning null or empty
		// never touches the registry.
		unregisterEventListener(eventListener);
		// Removing child views before destroy, then dropping the reference, ends the WebView owned
		// by this screen.
		if (this.webView != null) {
			this.webView.removeAllViews();
			this.webView.destroy();
			this.webView = null;
		}
		DyfdApplication.getInstance().removeActivity(this);
	}

	public void registerEventListener(MainThreadDispatcher listener) {
		String[] items = getEventTypes();
		// Null or an empty array means no registration, which is how several screens opt out.
		if (items != null && items.length > 0) {
			ObserverRegistry.getInstance().register(listener);
		}
	}

	public void unregisterEventListener(MainThreadDispatcher listener) {
		String[] items = getEventTypes();
		if (items != null && items.length > 0) {
			ObserverRegistry.getInstance().unregister(listener);
		}
	}

	protected abstract String[] getEventTypes();

	protected abstract void onEvent(String event);

	/**
	 * The line under the title bar is shown or hidden together with it. A null argument would fail
	 * on unboxing.
	 */
	public void setTitleBarVisible(Boolean visible) {
		titleBarLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		findViewById(R.id.ll_line0).setVisibility(
				visible ? View.VISIBLE : View.GONE);
	}

	public void setNoDataView(Boolean visible, String text, int imgId) {
		noDataLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		// An empty text or an imgId of -1 keeps whatever text or image the empty-data view already
		// shows.
		if (!TextUtils.isEmpty(text)) {
			noDataText.setText(text);
		}
		if (imgId != -1) {
			noDataImage.setImageResource(imgId);
		}
	}

	public void setLoading(Boolean isLoading) {
		loadingLayout.setLoadingViewIsShow(isLoading);
	}

	public void setPageTitle(String title) {
		titleText.setText(title);
	}

	public void setCloseVisible(Boolean isShow) {
		closeText.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public Boolean isCloseVisible() {
		return closeText.getVisibility() == View.VISIBLE;
	}

	public Boolean checkNetworkAvailable() {
		Boolean isNetworkAvailable = CommonUtils.isNetworkAvailable(BaseActivity.this);

		// When offline, this finishes the activity before the toast. Callers still receive false
		// and should stop their own work.
		if (!isNetworkAvailable) {
			this.finish();
			showToastIfNotEmpty("网络不可用!");

		}
		return isNetworkAvailable;
	}

	public void setRightText(String text, OnClickListener listener) {
		// Empty text hides the right-hand button and leaves its previous listener in place.
		if (TextUtils.isEmpty(text)) {
			rightText.setVisibility(View.GONE);
		} else {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(text);
			rightText.setOnClickListener(listener);
		}
	}

	protected void handleBack() {
		// Back walks web history only if there is history and either the close button is visible
		// or back navigation was allowed. Otherwise the page closes with the slide-out animation.
		if (webView != null && webView.canGoBack()) {
			if (isCloseVisible() || this.allowBackNavigation) {
				webView.goBack();
				return;
			}
		}

		/* 关闭页面的动画效果为滑动退出的。 */
		CommonUtils.hideKeyboard(this);
		finish();
		overridePendingTransition(R.anim.right_in, R.anim.right_out);
	}

	public void setAllowBackNavigation(Boolean allow) {
		this.allowBackNavigation = allow;
	}

	public void showToast(String msg) {

		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public void showToastIfNotEmpty(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showMedalTitleChooser(String title, String subTitle,
			MedalChooseTabInterface chooseTabInterface) {
		// The plain title is hidden because the chooser takes its place.
		medalTitleChooser.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		medalTitleChooser.setTitleClick(title, subTitle);
		medalTitleChooser.setMedalChooseTabInterface(chooseTabInterface);
	}

	public void showTitleChooser(String title, String subTitle,
			ChooseTabInterface chooseTabInterface) {
		titleChooser.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		titleChooser.setTitleClick(title, subTitle);
		titleChooser.setChooseTabInterface(chooseTabInterface);
	}

	public void setBackIcon() { // 设置返回按钮图标
		backIcon.setImageResource(R.drawable.pic_left_back);
	}

	public void setContentVisible(Boolean visible) { // 内容页面是否可见
		contentLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void showGuide(String showGuideKey) { // 第一次进入显示引导页
		// The stored flag defaults to true, so the first call for a key shows the overlay and
		// writes false. Later calls with that key hide it.
		if (PreferenceUtils.getBoolean(context, showGuideKey, true)) {
			guideLayout.setVisibility(View.VISIBLE);
			guideLayout.setOnClickListener(new HideViewClickListener(this));
			PreferenceUtils.putBoolean(context, showGuideKey, false);
		} else {
			if (guideLayout.getVisibility() != View.GONE) {
				guideLayout.setVisibility(View.GONE);
			}
		}
	}

	public void setRightTextStyle() { // 设置顶部右边文本的样式
		rightText.setTextColor(Color.RED);
		rightText.setTextSize(16f);
	}

	public void setMedalTitleBackground() { // 设置标题栏的背景颜色为图片
		Drawable mDrawable = getResources()
				.getDrawable(R.drawable.bg_medaltop2);
		titleBarLayout.setBackgroundDrawable(mDrawable);

		findViewById(R.id.ll_line0).setVisibility(View.GONE);
	}

	/**
	 * super is not called, so no view state is saved into the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存页面状态
	}

	/**
	 * 处理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, so subclasses change back behaviour by overriding
		// handleBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
