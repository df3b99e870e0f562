/*
 * Handles the user's own medal list and fills MyMedalFragment from it. A TYPE_OK response with a
 * non-null list gets a new MedalGridAdapter on myMedalGrid. A null list, an error code or a
 * transport failure shows emptyHintText with the fixed hint text instead. The loading view is
 * hidden in every result, and a Toast reports errors: the server's err_msg for an error code, or
 * the fixed text error for a transport failure.
 */
package com.galrono.fangdaip2p.fragment;

import android.view.View;
import android.widget.Toast;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class MyMedalListener implements HttpListener<RequestWrapEntity> {
	final MyMedalFragment fragment;

	MyMedalListener(MyMedalFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailure(ErrorObject error) {
		handleFailure(error);
	}
	

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(RequestWrapEntity response) {
		handleSuccess(response);
	}

	public void handleFailure(ErrorObject error) {
		if (fragment.loadingLayout.isLoadingShow()) {
			fragment.loadingLayout.setLoadingViewIsShow(false);
		}
		fragment.emptyHintText.setVisibility(View.VISIBLE);
		fragment.emptyHintText.setText("还没有勋章奥！");
		Toast.makeText(fragment.getActivity(), "error", Toast.LENGTH_SHORT)
				.show();
	}

	public void handleSuccess(RequestWrapEntity response) {

		if (response.getErr_no() == HttpResponeConstant.TYPE_OK) {
			fragment.myMedals = response.getData().getUser_medal();
			// A non-null but empty list still gets an adapter and leaves emptyHintText as it was;
			// this class only ever makes the hint visible, never hides it.
			if (fragment.myMedals != null) {
				fragment.myMedalAdapter = new MedalGridAdapter(fragment);
				fragment.myMedalGrid.setAdapter(fragment.myMedalAdapter);
			}else{
				fragment.emptyHintText.setVisibility(View.VISIBLE);
				fragment.emptyHintText.setText("还没有勋章奥！");
			}
			if (fragment.loadingLayout.isLoadingShow()) {
				fragment.loadingLayout.setLoadingViewIsShow(false);
			}
		} else {
			if (fragment.loadingLayout.isLoadingShow()) {
				fragment.loadingLayout.setLoadingViewIsShow(false);
			}
			fragment.emptyHintText.setVisibility(View.VISIBLE);
			fragment.emptyHintText.setText("还没有勋章奥！");
			Toast.makeText(fragment.getActivity(), response.getErr_msg(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
