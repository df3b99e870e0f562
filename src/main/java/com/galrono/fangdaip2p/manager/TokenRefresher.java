/*
 * Sends the stored refresh token through WxRequestManager and handles the reply in its listener,
 * writing any new token back to preferences. With no stored refresh token, no request is made.
 * Network failures and other error codes leave the stored tokens as they are.
 */
package com.galrono.fangdaip2p.manager;

import android.content.Context;
import android.text.TextUtils;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.utils.UserDataKeys;

/**
 * 用保存的 refresh token 换取新的 token; refresh token 过期时清除登录信息
 */
public class TokenRefresher {

    /**
     * @param openLogin refresh token 过期时是否打开登录页
     */
    public static void refreshToken(final Context context, final boolean openLogin) {
        String refreshToken = AppPreferences.getUserTokenValue(context, UserDataKeys.refreshTokenKey);
        if (TextUtils.isEmpty(refreshToken)) {
            return;
        }
        new WxRequestManager().refreshToken(refreshToken, new HttpListener<RequestWrapEntity>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(RequestWrapEntity response) {
                // On success the whole token entry is replaced by user_refresh, which later token
                // reads parse as JSON; an empty or missing value keeps the old entry.
                if (response.getErr_no() == HttpResponeConstant.TYPE_OK) {
                    if (response.getData() != null && !TextUtils.isEmpty(response.getData().getUser_refresh())) {
                        AppPreferences.putUserToken(context, UserDataKeys.userTokenKey, response.getData().getUser_refresh());
                    }
                } else if (response.getErr_no() == HttpResponeConstant.TYPE_REFRESH_TOKEN_OVERDUE) {
                    // An expired refresh token clears user data, tokens and bind card before the
                    // login page may open.
                    AppPreferences.clearLoginInfo(context);
                    if (openLogin) {
                        new WxRequestManager().openLoginPage(context);
                    }
                }
            }

            @Override
            public void onFailure(ErrorObject error) {
            }
        });
    }
}
