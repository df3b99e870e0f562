/*
 * Turns the version-check reply from WxRequestManager.checkVersion into one call on the caller's
 * ResultCallback. handleVersionResponse walks down err_no, data and system_version. It reports the
 * version, download URL and description only when CommonUtils.isVersionGreater returns true for
 * the installed version name and the server's curr_version, passed in that order. A force_update
 * of "1" reports through callback.onError; any other value reports through callback.onSuccess.
 * Failed requests and every other case call nothing, so the caller gets no answer.
 */
package com.galrono.fangdaip2p.manager;

import android.content.Context;
import android.text.TextUtils;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.library.utils.UIUtil;
import com.galrono.fangdaip2p.callback.ResultCallback;
import com.galrono.fangdaip2p.entity.DataWrapEntity;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.entity.VersionInfo;
import com.galrono.fangdaip2p.utils.CommonUtils;

class VersionCheckListener implements HttpListener<RequestWrapEntity> {

    private final Context context;
    private final ResultCallback callback;
    final WxRequestManager requestManager;

    VersionCheckListener(WxRequestManager wxRequestManager,Context context, ResultCallback callback) {
        this.requestManager = wxRequestManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(RequestWrapEntity response) {
        handleVersionResponse(response);
    }

    @Override
    public void onFailure(ErrorObject error) {
        onError(error);
    }

    public void onError(ErrorObject error) {

    }

    public void handleVersionResponse(RequestWrapEntity requestWrap) {
        if (requestWrap.getErr_no() == HttpResponeConstant.TYPE_OK) {
            DataWrapEntity data = requestWrap.getData();
            if (data != null) {
                VersionInfo version = data.getSystem_version();
                if (version != null) {
                    String currentVersion = version.getCurr_version();
                    // The installed version name comes from UIUtil using the context given to the
                    // constructor.
                    if (CommonUtils.isVersionGreater(UIUtil.getAppVersionName(context), currentVersion)) {
                        String force = version.getForce_update();
                        String appUrl = version.getDownload_url();
                        // The server text holds a literal backslash followed by n, and this turns
                        // each such pair into a real line break, so "a\nb" as sent becomes two
                        // lines.
                        String versionDesc = version.getVersion_desc().replace("\\n", "\n");
                        // TextUtils.equals accepts null, so a missing force_update flag falls to
                        // the onSuccess branch and does not throw.
                        if (TextUtils.equals(force, "1")) {
                            callback.onError(currentVersion, appUrl, versionDesc);
                        } else {
                            callback.onSuccess(currentVersion, appUrl, versionDesc);
                        }
                    }
                }
            }
        }
    }
}
