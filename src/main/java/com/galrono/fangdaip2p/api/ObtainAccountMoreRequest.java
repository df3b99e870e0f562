/*
 * Requests the account summary with a signed GET to account/summary. obtainAccount reads the
 * current access token from the application singleton, stores it, signs the parameter and
 * executes, passing the reply to the listener as a RequestWrapEntity. The caller supplies nothing
 * but the listener.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 总资产: 资产汇总与收益曲线 (summary, day, month)
 */
public class ObtainAccountMoreRequest extends DyfdHttpRequest<ObtainAccountMoreRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "account/summary";

    public ObtainAccountMoreRequest() {
        super(URL);
    }

    public void obtainAccount(HttpListener<RequestWrapEntity> listener) {
        // Because the token is read here and not taken as an argument, each call uses whatever
        // token the application holds at that moment.
        parameter.setToken(DyfdApplication.getInstance().getAccessToken());
        try {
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
