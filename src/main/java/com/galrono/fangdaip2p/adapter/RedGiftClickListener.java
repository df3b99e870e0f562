/*
 * Opens the red-packet detail screen for the item captured at bind time, passing null as the
 * second argument.
 */
package com.galrono.fangdaip2p.adapter;

import android.view.View;

import com.galrono.fangdaip2p.entity.RedGiftReciveInfo;
import com.galrono.fangdaip2p.manager.ActivityLauncher;

	class RedGiftClickListener implements View.OnClickListener {

		final RedGiftReceiveAdapter adapter;
		private final RedGiftReciveInfo info;

		RedGiftClickListener(RedGiftReceiveAdapter adapter, RedGiftReciveInfo info) {
			this.adapter = adapter;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			ActivityLauncher.openRedPacketDetail(adapter.context, info,null);
		}
	}
