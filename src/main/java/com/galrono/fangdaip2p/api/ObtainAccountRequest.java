/*
 * Requests account information with a signed GET to account/info, and takes only a listener from
 * the caller. The token comes from the application singleton at call time. The parameter is then
 * signed and the request executed, with the reply delivered as a RequestWrapEntity.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 我的账户信息 (account_info)
 */
public class ObtainAccountRequest extends DyfdHttpRequest<ObtainAccountRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "account/info";

    public ObtainAccountRequest() {
        super(URL);
    }

    public void obtainAccount(HttpListener<RequestWrapEntity> listener) {
        parameter.setToken(DyfdApplication.getInstance().getAccessToken());
        try {
            // Must run after setToken, because getSign is handed the parameter with the token
            // already filled in.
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
