/*
 * Handles the medal wall request result and fills MedalWallFragment from it. On a TYPE_OK response
 * it replaces the fragment's current and history lists and builds a new adapter for each list that
 * is non-null. Otherwise it shows the server's error message. Every success or failure result
 * hides the loading view if it is showing.
 */
package com.galrono.fangdaip2p.fragment;

import android.widget.Toast;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class MedalWallListener implements HttpListener<RequestWrapEntity> {

	final MedalWallFragment fragment;

	MedalWallListener(MedalWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onSuccess(RequestWrapEntity response) {
		handleSuccess(response);
	}

	@Override
	public void onFailure(ErrorObject error) {
		handleFailure(error);
	}

	/**
	 * A transport failure shows no message, and the grids keep whatever adapters they already had.
	 */
	public void handleFailure(ErrorObject error) {
		if (fragment.loadingLayout.isLoadingShow()) {
			fragment.loadingLayout.setLoadingViewIsShow(false);
		}
	}

	public void handleSuccess(RequestWrapEntity response) {

		if (response.getErr_no() == HttpResponeConstant.TYPE_OK) {
			// The adapters read these fields on every bind, so the fields are assigned before the
			// adapters are created.
			fragment.medals = response.getData().getCurrent();
			fragment.historyMedals = response.getData().getHistory();
			if (fragment.medals != null) {
				fragment.medalAdapter = new CurrentMedalAdapter(fragment);
				fragment.currentMedalGrid.setAdapter(fragment.medalAdapter);
			}
			if (fragment.historyMedals != null) {
				fragment.historyAdapter = new HistoryMedalAdapter(fragment);
				fragment.historyMedalGrid.setAdapter(fragment.historyAdapter);
			}

			// The divider text above the history grid is set only when both lists arrived;
			// otherwise it is cleared.
			if (fragment.medals != null && fragment.historyMedals != null) {
				fragment.medalDataLine.setText("───  过往的勋章  ───");
			} else {
				fragment.medalDataLine.setText("");
			}
			if (fragment.loadingLayout.isLoadingShow()) {
				fragment.loadingLayout.setLoadingViewIsShow(false);
			}
		} else {
			if (fragment.loadingLayout.isLoadingShow()) {
				fragment.loadingLayout.setLoadingViewIsShow(false);
			}
			Toast.makeText(fragment.getActivity(), response.getErr_msg(),
					Toast.LENGTH_SHORT).show();
		}
	}

}
