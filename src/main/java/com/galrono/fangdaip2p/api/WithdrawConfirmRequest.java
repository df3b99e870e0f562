/*
 * Fetches withdrawal confirmation data with a signed GET to withdraw/confirm. withdrawConfirm
 * reads the access token from the application singleton, stores it, signs the parameter and
 * executes, and the listener receives the reply as a RequestWrapEntity.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 提现确认信息 (withdraw_confirm)
 */
public class WithdrawConfirmRequest extends DyfdHttpRequest<WithdrawConfirmRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "withdraw/confirm";

    public WithdrawConfirmRequest() {
        super(URL);
    }

    public void withdrawConfirm(HttpListener<RequestWrapEntity> listener) {
        parameter.setToken(DyfdApplication.getInstance().getAccessToken());
        try {
            // Placed after the token is set and before excute, because the signature is computed
            // from the filled parameter and has to be present when the request goes out.
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        @HttpReq(httpParams = "token", httpType = HttpReq.HttpType.Get)
        private String token;

        public RequestParameter(String url) {
            super(url);
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
