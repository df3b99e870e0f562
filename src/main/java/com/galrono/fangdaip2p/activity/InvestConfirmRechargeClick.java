/*
 * Recharge button in InvestConfirmActivity's tips dialog. It opens the recharge screen and hands
 * it the amount string given at construction.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.manager.ActivityLauncher;

class InvestConfirmRechargeClick implements View.OnClickListener {

    final InvestConfirmActivity activity;

	/**
	 * Passed unchanged to openRecharge. It is not checked or parsed here.
	 */
	private final String rechargeAmount;

    InvestConfirmRechargeClick(InvestConfirmActivity activity, String rechargeAmount){this.activity = activity;
		this.rechargeAmount = rechargeAmount;
	}

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the recharge page opens with the amount fixed at
        // construction.
        activity.tipsDialog.dismiss();
        ActivityLauncher.openRecharge(activity, rechargeAmount);
    }
}
