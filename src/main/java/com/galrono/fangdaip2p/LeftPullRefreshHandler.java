/*
 * Drives pull-to-refresh for the left tab of an InvestListFragment. A pull is allowed only while
 * online and while the content sits at its top. Starting a refresh rewinds the left tab's paging
 * fields in the host, then asks it to reload the current tab.
 */
package com.galrono.fangdaip2p;

import android.view.View;

import com.galrono.fangdaip2p.utils.CommonUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

final class LeftPullRefreshHandler implements PtrHandler {
	private final InvestListFragment host;

	LeftPullRefreshHandler(InvestListFragment fragment) {
		this.host = fragment;
	}

	/**
	 * Resets the left tab to page 0 and re-enables load-more before reloading, so the reload
	 * starts from the first page.
	 */
	public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
		host.leftPage = 0;
		host.leftIsLoadMore = true;
		host.leftLoadingMore = false;
		// Called only after the three paging fields are reset, so the reload sees the rewound
		// state.
		host.loadCurrentTab();
	}

	public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout,
			View contentView, View v) {

		// Pull-down refresh is refused while the network is unavailable.
		if (!CommonUtils.isNetworkAvailable(host.context)) {
			return false;
		}
		return PtrDefaultHandler
				.checkContentCanBePulledDown(ptrFrameLayout,contentView,v);
	}
}
