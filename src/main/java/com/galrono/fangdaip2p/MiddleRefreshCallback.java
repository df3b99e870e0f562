/*
 * Receives the result of the middle tab's refresh request for an InvestListFragment. onStart
 * closes the shared static middleLoadEnabled gate. On failure it dismisses the loading dialog,
 * ends load-more with true, shows the error layout, completes the refresh and reopens the gate. A
 * reply goes through handleResponse.
 */
package com.galrono.fangdaip2p;

import android.view.View;
import android.widget.Toast;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.activity.MainTabActivity;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

/**
 * Handles the result of the middle list's refresh request. middleLoadEnabled is cleared when the
 * request starts and set again on failure, or on success once the result is applied.
 */
final class MiddleRefreshCallback implements HttpListener<RequestWrapEntity> {
	private final InvestListFragment host;

	MiddleRefreshCallback(InvestListFragment fragment) {
		this.host = fragment;
	}

	@Override
	public void onStart() {
		InvestListFragment.middleLoadEnabled.set(false);
	}

	@Override
	public void onFailure(ErrorObject error) {
		host.loadingDialog.dismiss();
		host.middleListView.onLoadMoreComplete(true);
		host.errorLayout.setVisibility(View.VISIBLE);
		host.middleRefreshLayout.refreshComplete();
		InvestListFragment.middleLoadEnabled.set(true);
	}

	@Override
	public void onSuccess(RequestWrapEntity response) {
		this.handleResponse(response);
	}

	private void handleResponse(RequestWrapEntity response) {
		host.loadingDialog.dismiss();
		// The result is applied only while getCurrentTabIndex() returns 1. Otherwise only the
		// dialog is dismissed, and middleLoadEnabled stays false.
		if (MainTabActivity.getCurrentTabIndex() == 1) {
			if (response.getErr_no() == HttpResponeConstant.TYPE_OK) {
				host.handleMiddleResult(response);
			} else {
				// A non-OK err_no does not call handleMiddleResult, so the current list stays as
				// it was and the server's err_msg is shown as a toast.
				Toast.makeText(host.context, response.getErr_msg(), Toast.LENGTH_SHORT)
						.show();
			}
			// Completing the refresh and reopening the gate happen for OK and error codes alike,
			// but only inside the tab check.
			host.middleRefreshLayout.refreshComplete();
			InvestListFragment.middleLoadEnabled.set(true);
		}
	}
}
