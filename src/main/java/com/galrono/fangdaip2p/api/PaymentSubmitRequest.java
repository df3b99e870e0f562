/*
 * Posts a top-up request carrying a token and an amount to "payment/submit" under BaseUrl.
 * paymentSubmit stores both values on the inherited parameter, signs it and starts the call; its
 * parameter class derives from DyfdHttpPostParameter.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class PaymentSubmitRequest extends DyfdHttpRequest<PaymentSubmitRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "payment/submit";

    public PaymentSubmitRequest() {
        super(URL);
    }

    /**
     * 发起充值申请
     */
    public void paymentSubmit(String token, String money, HttpListener<RequestWrapEntity> listener) {
        parameter.setToken(token);
        parameter.setMoney(money);
        try {
            // Token and money are both set first because the sign is derived from the current
            // field values; a signing failure is swallowed and excute still runs.
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpPostParameter {

        /**
         * Kept as a String, so the amount is signed exactly as the caller wrote it, with no
         * numeric parsing or rounding.
         */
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
