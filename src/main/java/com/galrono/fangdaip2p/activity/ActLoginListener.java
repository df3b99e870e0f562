/*
 * Handles the request that fetches an activity login URL for the shared web view screen. onStart
 * turns the loading state on, and success and failure both turn it off before acting. A TYPE_OK
 * response loads the decoded URL into the activity's web view; an expired access token opens the
 * login page through WxRequestManager and closes the screen; any other error code, or a transport
 * failure, shows a message and closes the screen.
 */
package com.galrono.fangdaip2p.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.DataWrapEntity;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.CommonUtils;

class ActLoginListener implements HttpListener<RequestWrapEntity> {
    final CommonWebViewActivity activity;
    ActLoginListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStart() {
        activity.setLoading(true);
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
        int err_no = response.getErr_no();
        // Only TYPE_OK keeps the screen open, even when data or its URL is missing and nothing new
        // is loaded.
        switch (err_no) {
            case HttpResponeConstant.TYPE_OK:
                DataWrapEntity data = response.getData();
                if (data != null) {
                    String actLoginUrl = data.getAct_login_url();
                    // The URL arrives encoded; Uri.decode is applied both for this log line and
                    // again before loading.
                    CommonUtils.logInfo("lb","actLogin load urlString:" + Uri.decode(actLoginUrl));
                    // A null or empty URL leaves the web view unchanged.
                    if (!TextUtils.isEmpty(actLoginUrl)) {
                        activity.webView.loadUrl(Uri.decode(actLoginUrl));
                    }
                }
                break;
            case HttpResponeConstant.TYPE_ACCESS_TOKEN_OVERDUE:
                new WxRequestManager().openLoginPage(activity.context);
                activity.finish();
                break;
            default:
                activity.showToastIfNotEmpty(response.getErr_msg());
                activity.finish();
                break;
        }
    }

    /**
     * The error object is not inspected; every transport failure shows the same fixed message and
     * closes the screen.
     */
    public void handleFailure(ErrorObject error) {
        activity.setLoading(false);
        activity.showToastIfNotEmpty("连接服务器异常!");
        activity.finish();
    }
}
