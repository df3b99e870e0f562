/*
 * HTTP listener for submitting an investment. onStart shows loading. Both outcomes re-enable
 * bottomLayout, so the user can tap it again after a failed or rejected submit. On the OK code it
 * may post a config-update event and clear the ticket info. It then opens the success page with
 * the returned invest_submit value and finishes, or only shows a toast when the data is null. All
 * other codes go to the activity's handleRequestError.
 */
package com.galrono.fangdaip2p.activity;

import android.text.TextUtils;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.DataWrapEntity;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.observer.ObserverRegistry;
import com.galrono.fangdaip2p.manager.ActivityLauncher;

class InvestSubmitCallback implements HttpListener<RequestWrapEntity> {

    final InvestConfirmActivity activity;

    InvestSubmitCallback(InvestConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(Object error) {
        handleFailure((ErrorObject) error);
    }

    @Override
    public void onStart() {
        activity.setLoading(true);
    }

    @Override
    public void onSuccess(RequestWrapEntity response) {
        handleResponse(response);
    }

    public void handleFailure(ErrorObject error) {
        activity.setLoading(false);
        activity.showToastIfNotEmpty("连接服务器失败，请稍后再试!");
        activity.bottomLayout.setEnabled(true);
    }

    public void handleResponse(RequestWrapEntity response) {

        // The button is re-enabled before the status check, so it is usable again whichever branch
        // runs.
        activity.bottomLayout.setEnabled(true);
        int statusCode = response.getErr_no();

        if (statusCode == HttpResponeConstant.TYPE_OK) {
            // Posts update_app_config_tag and clears the ticket info when getTicketInfo() is
            // non-null or bonus_money is not "0".
            if (CommonWebViewActivity.getTicketInfo() != null || !TextUtils.equals("0", activity.investConfirmInfo.getBonus_money())) {
                ObserverRegistry.getInstance().notifyObservers("update_app_config_tag");
                CommonWebViewActivity.clearTicketInfo();
            }
            DataWrapEntity data = response.getData();
            if (data != null) {
                String investSubmit = data.getInvest_submit();
                // The success page gets the raw invest_submit string from the response data.
                ActivityLauncher.openInvestSuccess(activity, investSubmit);
                activity.finish();
            } else {
                // With no data the page stays open and no success page opens, even though the
                // server returned OK.
                activity.showToastIfNotEmpty("连接服务器失败，请稍后再试!");
            }
        } else {
            // Error handling for every non-OK code is left to the activity.
            activity.handleRequestError(response);
        }
        activity.setLoading(false);
    }
}
