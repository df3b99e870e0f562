/*
 * Posts a borrowing application to borrow/apply: six form values from the caller plus the stored
 * access token, signed before sending. borrowingApplay copies each argument into the inherited
 * parameter. It then asks CommonUtils for a signature over that object, stores the signature, and
 * only then calls excute, whose listener receives the RequestWrapEntity reply. Values are passed
 * on as the strings they arrive as; nothing here checks or converts them.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 借款申请
 */
public class BorrowingApplayRequest extends DyfdHttpRequest<BorrowingApplayRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "borrow/apply";

    public BorrowingApplayRequest() {
        super(URL);
    }

    /**
     * Arguments are stored as given, so null or empty values reach the request unchanged, and
     * money and time_limit stay text rather than numbers.
     */
    public void borrowingApplay(String name, String mobile, String money, String time_limit, String city, String purpose, HttpListener<RequestWrapEntity> listener) {
        parameter.setName(name);
        parameter.setMobile(mobile);
        parameter.setMoney(money);
        parameter.setTime_limit(time_limit);
        parameter.setCity(city);
        parameter.setPurpose(purpose);
        // The token is read from the application singleton at call time rather than passed in, so
        // it is whichever token the application holds when the user submits.
        parameter.setToken(DyfdApplication.getInstance().getAccessToken());
        try {
            // Must follow all seven setters, because getSign receives the whole filled parameter
            // object.
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    /**
     * Each field carries an HttpReq tag with its POST key, and every key matches its field name.
     */
    public static class RequestParameter extends DyfdHttpPostParameter {

        @HttpReq(httpParams = "name", httpType = HttpReq.HttpType.Post)
        private String name;

        @HttpReq(httpParams = "mobile", httpType = HttpReq.HttpType.Post)
        private String mobile;

        @HttpReq(httpParams = "money", httpType = HttpReq.HttpType.Post)
        private String money;

        @HttpReq(httpParams = "time_limit", httpType = HttpReq.HttpType.Post)
        private String time_limit;

        @HttpReq(httpParams = "city", httpType = HttpReq.HttpType.Post)
        private String city;

        @HttpReq(httpParams = "purpose", httpType = HttpReq.HttpType.Post)
        private String purpose;

        @HttpReq(httpParams = "token", httpType = HttpReq.HttpType.Post)
        private String token;

        public RequestParameter(String url) {
            super(url);
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setTime_limit(String time_limit) {
            this.time_limit = time_limit;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setPurpose(String purpose) {
            this.purpose = purpose;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
