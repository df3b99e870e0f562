/*
 * Opens the detail screen for the funds record captured when its row was bound, using the
 * adapter's context.
 */
package com.galrono.fangdaip2p.adapter;

import android.view.View;

import com.galrono.fangdaip2p.entity.MoneyRecordInfo;
import com.galrono.fangdaip2p.manager.ActivityLauncher;

	class MoneyRecordClickListener implements View.OnClickListener {

		final MoneyRecordAdapter adapter;
		private final MoneyRecordInfo info;

		MoneyRecordClickListener(MoneyRecordAdapter adapter, MoneyRecordInfo info) {
			this.adapter = adapter;
			this.info = info;
		}

		@Override
		public void onClick(View v) {
			ActivityLauncher.openMoneyRecordDetail(adapter.context, info);
		}
	}
