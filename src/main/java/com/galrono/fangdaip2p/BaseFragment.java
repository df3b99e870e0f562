/*
 * Base class for the app's fragments. It builds the view once through createView and hands the
 * same rootView back on later onCreateView calls. It runs initData once per instance after the
 * activity is created, and reports start and stop to subclasses through onVisibilityChanged. The
 * context is captured in onAttach, so it is already set when onCreateView builds the LoadingDialog
 * from it. Subclasses free their own resources in releaseResources, which onDestroy calls.
 */
package com.galrono.fangdaip2p;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.library.log.Log;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.widget.LoadingDialog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 程序fragment基类
 */
public abstract class BaseFragment extends Fragment {

	protected View rootView;
	/**
	 * Set after the first initData run and never reset here, so a kept instance whose view is
	 * rebuilt skips initData and keeps the same dataManager.
	 */
	protected boolean dataLoaded;
	protected LoadingDialog loadingDialog;
	protected LayoutInflater layoutInflater;
	protected WxRequestManager dataManager;
	/**
	 * Starts true, is set again in onStart and cleared in onStop; being atomic, it can be read
	 * from other threads.
	 */
	protected AtomicBoolean started = new AtomicBoolean(true);
	public Context context;

	/**
	 * 初始化数据
	 */
	protected abstract void initData(Bundle savedInstanceState);

	/**
	 * onStart 时传入 true，onStop 时传入 false
	 */
	protected abstract void onVisibilityChanged(Boolean visible);

	/**
	 * 创建视图
	 */
	protected abstract View createView(LayoutInflater inflater, ViewGroup container);

	protected abstract void releaseResources();

	protected <T> T findView(int resId) {
		// Unchecked cast: a wrong target type fails with ClassCastException where the result is
		// assigned, not here; rootView must already be built.
		return (T) rootView.findViewById(resId);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (!dataLoaded) {
			dataManager = new WxRequestManager();
			initData(savedInstanceState);
			dataLoaded = true;
		}
		Log.i("onActivityCreated:" + dataLoaded);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("****************");
		Log.i("onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(context);
		}
		layoutInflater = inflater;
		if (rootView != null) {
			// A view can have only one parent, so the reused rootView is detached from its old
			// container before it is returned for a new one.
			ViewParent parent = rootView.getParent();
			if (parent != null) {
				((ViewGroup) parent).removeView(rootView);
			}
		} else {
			rootView = createView(inflater, container);
		}
		Log.i("onCreateView");
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseResources();
		Log.i("onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.i("****************");
		Log.i("onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Log.i("onDetach");
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.i("onStart");
		started.set(true);
		onVisibilityChanged(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.i("onStop");
		started.set(false);
		onVisibilityChanged(false);
	}
}
