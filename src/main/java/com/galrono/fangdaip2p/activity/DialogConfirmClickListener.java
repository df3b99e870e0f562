package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.manager.ActivityLauncher;

class DialogConfirmClickListener implements View.OnClickListener {

    final InvestConfirmActivity activity;

	private final String rechargeUrl;

    DialogConfirmClickListener(InvestConfirmActivity activity, String rechargeUrl){this.activity = activity;
		this.rechargeUrl = rechargeUrl;
	}

    @Override
    public void onClick(View paramView) {
        // The dialog is dismissed before the recharge page opens with the URL fixed at
        // construction.
        activity.tipsDialog.dismiss();
        ActivityLauncher.openRecharge(activity, rechargeUrl);
    }
}
