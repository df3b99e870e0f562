/*
 * Fetches payment confirmation data with a signed GET to payment/confirm. getPaymentConfirm takes
 * the token from the caller instead of the application, stores it in the inherited parameter,
 * signs it and executes, so the listener gets the RequestWrapEntity reply.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 充值确认信息: 支持银行与余额 (bank_list, bank_usable, money_remain)
 */
public class PaymentConfirmInfoRequest extends DyfdHttpRequest<PaymentConfirmInfoRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "payment/confirm";

    public PaymentConfirmInfoRequest() {
        super(URL);
    }

    public void getPaymentConfirm(String token, HttpListener<RequestWrapEntity> listener) {
        // Whatever token the caller passes, null included, is what gets signed and sent; nothing
        // here substitutes the stored access token.
        parameter.setToken(token);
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
