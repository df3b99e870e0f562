/*
 * Submits a withdrawal amount to "withdraw/submit" under BaseUrl. withdrawSubmit takes only the
 * amount; the token is read from the application singleton at call time, then both are signed
 * together and the call is started through excute.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class WithdrawSubmitRequest extends DyfdHttpRequest<WithdrawSubmitRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "withdraw/submit";

    public WithdrawSubmitRequest() {
        super(URL);
    }

    /**
     * 提现申请
     */
    public void withdrawSubmit(String money, HttpListener<RequestWrapEntity> listener) {
        // The access token is fetched on every call instead of being passed in, so whatever token
        // the application holds at that moment is the one sent.
        parameter.setToken(DyfdApplication.getInstance().getAccessToken());
        parameter.setMoney(money);
        try {
            // Signing comes last so it covers both token and money; an exception here is printed
            // and does not stop the request.
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        @HttpReq(httpParams = "money", httpType = HttpReq.HttpType.Post)
        private String money;

        @HttpReq(httpParams = "token", httpType = HttpReq.HttpType.Post)
        private String token;

        public RequestParameter(String url) {
            super(url);
        }

        public String getMoney() {
            return money;
        }

        public String getToken() {
            return token;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
