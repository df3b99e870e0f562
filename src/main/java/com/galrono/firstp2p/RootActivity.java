/*
 * Common parent activity that tracks lifecycle flags, reports page views to Umeng analytics,
 * drives the gesture lock and finishes itself on logout. onCreate reads an opt-out extra for the
 * gesture lock and registers one receiver for ACTION_LOGOUT; onDestroy unregisters it and drops
 * registered callbacks. When the logout broadcast arrives, each ReceiveCallBack runs in
 * registration order before the activity finishes.
 */
package com.galrono.firstp2p;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.galrono.firstp2p.common.AppHelper;
import com.galrono.firstp2p.common.GestureLock;
import com.galrono.firstp2p.common.Logger;
import com.galrono.firstp2p.common.ServerConfig;
import com.galrono.firstp2p.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RootActivity extends FragmentActivity {
	public static final String KEY_NOTNEEDGESTURE = "com.galrono.firp2p.keynotneedgesture";
	public static final String KEY_GESTURE_NO = "com.galrono.fir2p2.key_gesture_no";
	public static final String KEY_NEEDGOTOTABMAIN = "needgototabmain";
	RootActivity mAc;
	private boolean isNeedGesture = true;
	boolean isDestory = false;
	boolean isSaveInstanceState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAc = this;
		isDestory = false;
		// Only an extra exactly equal to KEY_GESTURE_NO turns the gesture lock off; a missing or
		// different value leaves it on.
		String notNeedGesture = getIntent().getStringExtra(KEY_NOTNEEDGESTURE);
		if (!StringUtils.isEmpty(notNeedGesture)
				&& notNeedGesture.equals(KEY_GESTURE_NO)) {
			setNeedGesture(false);
		}
		
		addBroadcastAction(ServerConfig.ACTION_LOGOUT);
		Logger.log("@@@@@@@@@@@" + getClassName() + "@@@@@@@@@@");
	}

	private IntentFilter iFilter;
	/**
	 * Each call adds the action to the one shared filter and registers mReceive with it again;
	 * onDestroy unregisters it once.
	 */
	public void addBroadcastAction(String action) {
		getIFilter().addAction(action);
		registerReceiver(mReceive, iFilter);

	}

	private IntentFilter getIFilter() {
		if (iFilter == null) {
			iFilter = new IntentFilter();
		}
		return iFilter;
	}

	private BroadcastReceiver mReceive = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Other actions added through addBroadcastAction reach this receiver but are not acted
			// on here.
			if (action.equals(ServerConfig.ACTION_LOGOUT)) {

				// logout
				List<ReceiveCallBack> cbList = getListBroadcastCallBack();
				if (cbList != null && !cbList.isEmpty()) {
					for (int i = 0; i < cbList.size(); i++) {
						cbList.get(i).onBroadcastReceived(action, context,
								intent);
					}
				}

				// Finishing comes after the loop, so every callback runs before finish() is
				// called.
				getActivity().finish();

			}
		}

	};

	public Activity getActivity() {
		if (mAc == null) {
			mAc = RootActivity.this;
		}
		return mAc;
	}

	@Override
	protected void onResume() {
		super.onResume();
		setSaveInstanceState(false); 
		MobclickAgent.onPageStart("activity_" + this.getClass().getName());
		MobclickAgent.onResume(this);
		// Activities opened with the opt-out extra skip GestureLock.onResume.
		if (isNeedGesture())
			GestureLock.onResume(this);
		// Any resumed activity clears the gesture check flag that BaseActivity.onPause reads.
		if (AppSettings.getInstance(this).isNeedGestureCheck()) {
			AppSettings.getInstance(this).setNeedGestureCheck(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("activity_" + this.getClass().getName());
		MobclickAgent.onPause(this);
		// GestureLock.onPause runs for every activity, including those that skip the lock on
		// resume.
		GestureLock.onPause(this, new GesturePauseCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the list so callbacks registered on this activity are not kept after it is
		// destroyed.
		getListBroadcastCallBack().clear();
		isDestory = true;
		unregisterReceiver(mReceive);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		setSaveInstanceState(false); 
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// True from onSaveInstanceState until the next resume or restore; FragmentActivity rejects
		// fragment commits in that window, so callers can check isSaveInstanceState first.
		setSaveInstanceState(true); 
	}
	public boolean isDestory() {
		return isDestory;
	}

	public boolean isNeedGesture() {
		return isNeedGesture;
	}

	public void setNeedGesture(boolean isNeedGesture) {
		this.isNeedGesture = isNeedGesture;
	}

	public boolean isLogin() {
		return ((MobileApplication) getApplication()).isLogin();
	}
	public boolean isSaveInstanceState() {
		return isSaveInstanceState;
	}
	public void setSaveInstanceState(boolean isSaveInstanceState) {
		this.isSaveInstanceState = isSaveInstanceState;
	}
	
	private List<ReceiveCallBack> mListReceiveBroadcastCallBack;
	public interface ReceiveCallBack {
		public void onBroadcastReceived(String action, Context context,
				Intent intent);
	}
	public void addReceiveBroadcastCallBack(ReceiveCallBack cb) {
		// Duplicates, judged by equals, are skipped so each callback runs once per broadcast.
		if (!getListBroadcastCallBack().contains(cb)) {
			getListBroadcastCallBack().add(cb);
		}
	}
	public List<ReceiveCallBack> getListBroadcastCallBack() {
		if (mListReceiveBroadcastCallBack == null) {
			mListReceiveBroadcastCallBack = new ArrayList<ReceiveCallBack>();
		}
		return mListReceiveBroadcastCallBack;
	}
	public String getClassName(){
		return AppHelper.getClassKey(getClass());
	}
}
