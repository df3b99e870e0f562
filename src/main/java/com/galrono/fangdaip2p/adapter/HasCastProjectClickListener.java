/*
 * Opens the invest detail page of one invested project when its row is tapped, using the project's
 * invest id and name. With no network it only shows a short toast and opens nothing.
 */
package com.galrono.fangdaip2p.adapter;

import android.view.View;
import android.widget.Toast;

import com.galrono.fangdaip2p.entity.HasCastProjectInfo;
import com.galrono.fangdaip2p.entity.WebViewTypeInfo;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.CommonUtils;

class HasCastProjectClickListener implements View.OnClickListener {
	final HasCastProjectAdapter owner;

	private final HasCastProjectInfo info;

	HasCastProjectClickListener(final HasCastProjectAdapter owner, final HasCastProjectInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils.isNetworkAvailable(this.owner.context)) {
			// A new manager is made on each tap, and the last argument is passed as an empty
			// string.
			WxRequestManager manager = new WxRequestManager();
			manager.openInvestDetail(this.owner.context, info.getInvest_id() ,
					WebViewTypeInfo.WEBVIEW_HAS_CASE_INVEST_DEATIL_TYPE, info.getName(), "");
		} else {
			Toast.makeText(this.owner.context, "无可用网络",
					Toast.LENGTH_SHORT).show();
		}

	}
}
