/*
 * Connects the account screen's pull-to-refresh to a MyAccountFragment. Pulls are gated on
 * connectivity and on the content's position. A started refresh either asks the fragment to load
 * account data or, when no access token is stored, ends at once so the header does not stay in its
 * refreshing state.
 */
package com.galrono.fangdaip2p;

import android.view.View;

import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.CommonUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class MyAccountPullRefreshHandler implements PtrHandler
{
	/**
	 * The fragment whose context and loader are used on every pull.
	 */
	final MyAccountFragment host;

	MyAccountPullRefreshHandler(MyAccountFragment host)
	{
		this.host = host;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
	{
		// Pulling is refused while offline. Otherwise the default check applies: content must be
		// at its top.
		return CommonUtils.isNetworkAvailable(host.context) ? PtrDefaultHandler
				.checkContentCanBePulledDown(frame, content, header) : false;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame)
	{
		// Without an access token nothing is loaded here, and the refresh ends at once.
		if (AppPreferences.hasAccessToken(host.context)) {
			host.loadAccountData();
		} else {
			frame.refreshComplete();
		}
	}
};
