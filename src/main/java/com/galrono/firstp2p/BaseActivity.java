/*
 * Base screen that builds its UI in a fixed order and sends every click through one handler.
 * onCreate stores the context and a shared toast, then runs setupViews, setupListeners, loadData
 * and setupToolbar in that order. onClick filters each click through the click guard and an
 * ignored-id list before onViewClick sees it. Per-class callbacks live in MobileApplication's
 * static map: setCallback stores one under this class, and onDestroy removes it.
 */
package com.galrono.firstp2p;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galrono.firstp2p.activity.TabMainActivity;
import com.galrono.firstp2p.callback.ActivityCallback;
import com.galrono.firstp2p.util.ActivityUtil;
import com.galrono.firstp2p.util.ClickGuard;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Vector;

public abstract class BaseActivity extends RootActivity implements
		View.OnClickListener {
	Context context;
	ClickGuard clickThrottle = new ClickGuard();
	BaseActivity activityInstance;
	protected TextView titleView;
	public Handler handler;
	ImageView backImage;
	boolean finishOnBack = true;
	private Toast toast;

	public Handler getHandler() {
		if (handler == null) {
			handler = new ActivityHandler(this);
		}
		return handler;
	}

	protected abstract void loadData();

	protected abstract void setupListeners();

	protected abstract void setupViews();

	protected abstract void setupToolbar();

	@SuppressWarnings("unchecked")
	public <T> T findView(int id) {
		return (T) findViewById(id);
	}

	public BaseActivity() {
		// Marks the app as in the foreground when any subclass is constructed, relying on
		// MobileApplication.onCreate having already set instance.
		MobileApplication.instance.setForeground(true);
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activityInstance = this;
		// Made before setupScreen so the hooks can already call showToast; reusing one toast
		// replaces its text instead of queueing new toasts.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		setupScreen();
	}

	public Context getContext() {
		if (context == null) {
			context = this;
		}
		return context;
	}

	public void setCallback(ActivityCallback callback) {
		setCallback(this.getClass(), callback);
	}

	public void setCallback(Class<?> targetClass, ActivityCallback callback) {
		MobileApplication.setActivityCallback(targetClass, callback);
	}

	public ActivityCallback getCallback(Class<?> targetClass) {
		return MobileApplication.getActivityCallback(targetClass);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Another live instance of the same class shares this key, so its callback is removed too.
		MobileApplication.removeActivityCallback(this.getClass());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// When the gesture check flag is set, asks TabMainActivity's registered callback to select
		// tab 0; if no such callback is registered, nothing happens.
		if (AppSettings.getInstance(this).isNeedGestureCheck()) {
			ActivityCallback callback = getCallback(TabMainActivity.class);
			if (callback != null) {
				callback.selectTab(0, true);
			}
		}
	}

	private void setupScreen() {
		setupViews();
		setupListeners();
		loadData();
		setupToolbar();
	}

	public void showToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		}
		toast.setText(text);
		toast.show();
	}

	public int getColorValue(int colorId) {
		return getResources().getColor(colorId);
	}

	/**
	 * Overloads Activity.setTitle(CharSequence) for String arguments; the layout must hold
	 * R.id.titleText or this throws NullPointerException.
	 */
	public void setTitle(String value) {
		if (titleView == null) {
			titleView = (TextView) findViewById(R.id.titleText);
		}
		titleView.setText(value);
	}

	@Override
	public void onClick(View view) {
		// A click is handled when its id is ignored or clickThrottle.check() returns false;
		// backImg is always in the ignored list, so back clicks skip the guard, and onViewClick
		// still runs for them after finish().
		if (isIgnoredView(view) || !clickThrottle.check()) {
			if (view.getId() == R.id.backImg && finishOnBack) {
				finish();
			}
			onViewClick(view);
		}
	}

	public boolean isIgnoredView(View view) {
		return getIgnoredViewIds().contains(view.getId());
	}

	private Vector<Integer> ignoredViewIds;

	public Vector<Integer> getIgnoredViewIds() {
		if (ignoredViewIds == null) {
			ignoredViewIds = new Vector<Integer>();
			ignoredViewIds.addElement(R.id.backImg);
		}
		return ignoredViewIds;
	}

	protected abstract void onViewClick(View view);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		/*使用SSO授权必须添加如下代码 */
		UMSocialService mController = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	public void setBackVisible(boolean visible, boolean finishOnBack) {
		// The image is looked up and wired only on the first visible call; passing false leaves
		// both the image and finishOnBack as they were.
		if (visible) {
			if (backImage == null) {
				backImage = (ImageView) findViewById(R.id.backImg);
				backImage.setVisibility(View.VISIBLE);
				backImage.setOnClickListener(this);
			}
			this.finishOnBack = finishOnBack;
		}
	}

	public BaseActivity getActivityInstance() {
		return activityInstance;
	}

	@Override
	public void finish() {
		ActivityUtil.removeAll();
		super.finish();

	}

}
