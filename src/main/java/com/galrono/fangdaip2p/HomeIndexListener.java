/*
 * Receives the home-page request result for HomeFragment. Only a response whose error number
 * equals TYPE_OK and whose data wrapper is not null is bound, as online data. Start and failure
 * callbacks do nothing.
 */
package com.galrono.fangdaip2p;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.DataWrapEntity;
import com.galrono.fangdaip2p.entity.HomeIndexInfo;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

final class HomeIndexListener implements HttpListener<RequestWrapEntity> {

	private final HomeFragment host;

	HomeIndexListener(HomeFragment fragment) {
		this.host = fragment;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(RequestWrapEntity response) {
		this.handleResponse(response);
	}

	@Override
	public void onFailure(ErrorObject error) {
		this.handleError(error);
	}

	private void handleResponse(RequestWrapEntity response) {
		if (response.getErr_no() == HttpResponeConstant.TYPE_OK) {
			DataWrapEntity data = response.getData();
			if (data != null) {
				HomeIndexInfo homeIndex = data.getHome_index();
				// homeIndex may be null. bindHomeIndex ignores a null page, and it also binds
				// nothing unless tab 0 is current and the fragment has started.
				host.bindHomeIndex(homeIndex, true);

			}
		}
	}

	private void handleError(ErrorObject error) {

	}

}
