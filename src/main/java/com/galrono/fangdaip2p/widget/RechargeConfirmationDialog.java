/*
 * Declares only the callback through which a choice, passed as an int, is reported.
 */
package com.galrono.fangdaip2p.widget;

/**
 * Recharge confirmation. Nothing shows the dialog; RechargeActivity implements its callback, where
 * 0 confirms and submits the recharge.
 */
public class RechargeConfirmationDialog {

	public interface CallBackRecharge {
		void callBack(int which);
	}
}
