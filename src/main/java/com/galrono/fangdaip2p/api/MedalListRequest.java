/*
 * Fetches the medal list with a signed GET to user/medal, using a token the caller supplies.
 * medalListParam sets the token, signs the parameter and then executes, so the listener receives
 * the reply as a RequestWrapEntity.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 勋章列表 (当前/往期/我的勋章)
 */
public class MedalListRequest extends DyfdHttpRequest<MedalListRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "user/medal";

    public MedalListRequest() {
        super(URL);
    }

    public void medalListParam(String token, HttpListener<RequestWrapEntity> listener) {
        parameter.setToken(token);
        try {
            // The signature is computed from the parameter once the token is set, so this call
            // must stay between the setter and excute.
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
