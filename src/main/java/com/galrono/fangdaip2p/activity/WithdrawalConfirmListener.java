/*
 * Receives the withdrawal confirmation request for WithdrawalsActivity and fills the confirmation
 * screen from it. onStart does nothing, and success and failure both clear the loading state. A
 * TYPE_OK response with confirmation data stores it on the activity and fills bank name, card
 * number, remaining amount and notice, plus the bank icon when one is given. Every other server
 * outcome closes the screen, after a message or, for the two codes grouped together, after opening
 * the bind-card page; a transport failure keeps the screen and shows a no-data view.
 */
package com.galrono.fangdaip2p.activity;

import android.text.TextUtils;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class WithdrawalConfirmListener implements HttpListener<RequestWrapEntity> {
    final WithdrawalsActivity activity;
    WithdrawalConfirmListener(WithdrawalsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(RequestWrapEntity response) {
        handleResponse(response);
    }

    @Override
    public void onFailure(ErrorObject error) {
        handleFailure(error);
    }

    public void handleResponse(RequestWrapEntity response) {
        activity.setLoading(false);
        // Content is made visible before err_no is checked, so it also shows briefly on responses
        // that then finish the activity.
        activity.setContentVisible(true);
        int err_no = response.getErr_no();
        switch (err_no) {
            case HttpResponeConstant.TYPE_OK:
                if (response.getData() != null) {
                    // The confirmation is kept on the activity rather than in a local, so it
                    // outlives this response.
                    activity.withdrawConfirmInfo = response.getData().getWithdraw_confirm();
                    if (activity.withdrawConfirmInfo != null) {
                        activity.cardNameText.setText(activity.withdrawConfirmInfo.getBank_name());
                        activity.cardNumberText.setText(activity.withdrawConfirmInfo.getBank_no());
                        // The unit and a trailing comma are appended, so a remaining amount of
                        // 100.00 is shown as 100.00元,.
                        activity.moneyText.setText(activity.withdrawConfirmInfo.getMoney_remain() + "元,");
                        activity.timeText.setText(activity.withdrawConfirmInfo.getNotice());
                        String cardLogoUrl = activity.withdrawConfirmInfo.getBank_icon();
                        // Without an icon URL imageLoader is not called, and the card icon keeps
                        // whatever it showed before.
                        if (!TextUtils.isEmpty(cardLogoUrl))
                            activity.imageLoader.display(cardLogoUrl,
                                    activity.cardIcon, R.drawable.bank_logo, -1, -1);
                    } else {
                        // A TYPE_OK response without withdraw_confirm is treated as a failure and
                        // closes the screen.
                        activity.showToastIfNotEmpty("网络异常!");
                        activity.finish();
                    }
                } else {
                    // When data is missing, the server's err_msg is shown even though err_no was
                    // TYPE_OK.
                    activity.showToastIfNotEmpty(response.getErr_msg());
                    activity.finish();
                }
                break;
            // Both 3001 and 3002 open the bind-card page with the saved access token.
            case HttpResponeConstant.TYPE_UNREAFNAME_AUTH:
            case HttpResponeConstant.TYPE_UNBIND_BANK_CARD:
                activity.appManager.openBindCard(activity.context, DyfdApplication.getInstance().getAccessToken());
                activity.finish();
                break;
            // Code 3004 gets its own fixed message instead of the server's err_msg.
            case 3004:
                activity.showToastIfNotEmpty("账号被冻结");
                activity.finish();
                break;
            default:
                activity.showToastIfNotEmpty(response.getErr_msg());
                activity.finish();
                break;
        }
    }

    /**
     * Unlike the server-error branches, a transport failure leaves the activity open, showing the
     * no-data view with -1 as the image argument.
     */
    public void handleFailure(ErrorObject error) {
        activity.setLoading(false);
        activity.setNoDataView(true, "服务器连接失败!", -1);
    }
}
