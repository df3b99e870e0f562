/*
 * Handles the result of an account-info request for MyAccountFragment. onSuccess hands the
 * response to handleResponse and onFailure hands the error to handleError, and both paths end the
 * fragment's pull-to-refresh. On success it does one of three things: it stores the account info
 * and refreshes the fragment, it shows the fragment's floatLayout when the token is overdue, or it
 * toasts the server's message.
 */
package com.galrono.fangdaip2p;

import android.view.View;
import android.widget.Toast;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.activity.MainTabActivity;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.DataWrapEntity;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.UserDataKeys;

class AccountInfoCallback implements HttpListener<RequestWrapEntity> {

	final MyAccountFragment host;

	AccountInfoCallback(final MyAccountFragment fragment) {

		host = fragment;
	}

	@Override
	public void onFailure(ErrorObject errorObject) {

		handleError(errorObject);
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onSuccess(RequestWrapEntity response) {
		handleResponse(response);
	}

	public void handleError(ErrorObject errorObject) {

		// A failure only ends the refresh and shows no message.
		this.host.refreshLayout.refreshComplete();
	}

	public void handleResponse(RequestWrapEntity response) {
		// floatLayout is hidden on success and shown again when the access token has expired.
		if (response.getErr_no() == HttpResponeConstant.TYPE_OK) {
			this.host.floatLayout.setVisibility(View.GONE);
			DataWrapEntity data = response.getData();
			// A null data block skips the storing step and falls through to the final
			// refreshComplete.
			if ( data != null ){
				// Account info is stored and shown only when getCurrentTabIndex returns 2; any
				// other value ends the pull-to-refresh and returns here.
				int tabId = MainTabActivity.getCurrentTabIndex();
				if ( tabId != 2 ) {
					this.host.refreshLayout.refreshComplete();
					return;
				}
				String accountInfo = data.getAccount_info();
				// The raw account_info string is saved first, so refreshAccountInfo runs after the
				// stored value is in place.
				AppPreferences.putUserData(host.context,UserDataKeys.userDataKey,accountInfo);
				host.refreshAccountInfo();
			}

		} else if (response.getErr_no() == HttpResponeConstant.TYPE_ACCESS_TOKEN_OVERDUE) {
			this.host.floatLayout.setVisibility(View.VISIBLE);
		} else {
			Toast.makeText(this.host.context, response.getErr_msg(),
					Toast.LENGTH_SHORT).show();
		}
		// Reached on every branch except the wrong-tab early return, which ends the refresh
		// itself.
		this.host.refreshLayout.refreshComplete();
	}
}
