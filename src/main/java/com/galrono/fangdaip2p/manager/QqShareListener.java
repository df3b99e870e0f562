/*
 * Callback handed to QQ and QZone shares; every completion, error and cancel is accepted and
 * ignored.
 */
package com.galrono.fangdaip2p.manager;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 腾讯QQ第三方监听
 */
class QqShareListener implements IUiListener {
    @Override
    public void onCancel() {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onComplete(Object response) {
    }
}
