/*
 * Handles a tap on a mall row by opening the product's detail page, or the login page when no
 * access token is stored. Unless the network is available and isFastClick reports false, it only
 * shows the network_fail toast.
 */
package com.galrono.fangdaip2p.adapter;

import android.view.View;
import android.widget.Toast;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.entity.MallInfo;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.CommonUtils;

	class MallClickListener implements View.OnClickListener {

		final MallAdapter adapter;
		private final MallInfo info;

		MallClickListener(MallAdapter adapter, MallInfo info) {
			this.adapter = adapter;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			if (CommonUtils.isNetworkAvailable(adapter.context)&&!CommonUtils.isFastClick()) {
				if (AppPreferences.hasAccessToken(adapter.context)) {
					// The detail request uses the g_id of the item captured when the row was
					// bound.
					new WxRequestManager()
							.openGoodsDetail(adapter.context, info.getG_id());
				} else {
					new WxRequestManager().openLoginPage(adapter.context);
				}
			} else {
				Toast.makeText(adapter.context, R.string.network_fail,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
