/*
 * Sends a refresh token to the "user/refresh" endpoint under BaseUrl. refreshToken sets it, signs
 * the parameter and calls excute with the listener, which receives a RequestWrapEntity.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class RefreshTokenRequest extends DyfdHttpRequest<RefreshTokenRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "user/refresh";

    public RefreshTokenRequest() {
        super(URL);
    }

    /**
     * 刷新token
     */
    public void refreshToken(String refresh_token, HttpListener<RequestWrapEntity> listener) {
        parameter.setRefresh_token(refresh_token);
        try {
            // Signing follows the setter so the sign covers the new refresh_token; if signing
            // throws, the request still goes out.
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);

    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        /**
         * Tagged HttpType.Get, matching the GET parameter base class it sits in.
         */
        @HttpReq(httpParams = "refresh_token", httpType = HttpReq.HttpType.Get)
        private String refresh_token;

        public RequestParameter(String url) {
            super(url);
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public void setRefresh_token(String refresh_token) {
            this.refresh_token = refresh_token;
        }
    }
}
