/*
 * Sends a signed GET to user/actLogin that carries an id and the app's current access token, and
 * hands the wrapped reply to the caller's listener. actLogin fills the inherited parameter object,
 * signs it and then starts the request, so these three steps must stay in that order.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 活动页登录: 取得带登录态的活动地址 (act_login_url)
 */
public class ActLoginRequest extends DyfdHttpRequest<ActLoginRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "user/actLogin";

    public ActLoginRequest() {
        super(URL);
    }

    public void actLogin(int id, HttpListener<RequestWrapEntity> listener) {
        parameter.setId(id);
        parameter.setToken(DyfdApplication.getInstance().getAccessToken());
        try {
            // Signing must come after id and token are set, because getSign is handed the filled
            // parameter object; it must also stay before excute.
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        @HttpReq(httpParams = "id", httpType = HttpReq.HttpType.Get)
        private int id;

        @HttpReq(httpParams = "token", httpType = HttpReq.HttpType.Get)
        private String token;

        public RequestParameter(String url) {
            super(url);
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
