/*
 * Checks an SMS code by sending the mobile number and the code to "system/verify" under BaseUrl.
 * verifySmsCode sets both fields, computes the sign from them, and passes the listener to excute,
 * which receives a RequestWrapEntity.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class VerifySmsCodeRequest extends DyfdHttpRequest<VerifySmsCodeRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "system/verify";

    public VerifySmsCodeRequest() {
        super(URL);
    }

    /**
     * 验证短信码
     *
     * @param mobile  手机号码
     * @param captcha 短信码
     */
    public void verifySmsCode(String mobile, String captcha, HttpListener<RequestWrapEntity> listener) {
        parameter.setMobile(mobile);
        parameter.setCaptcha(captcha);
        try {
            // Both values must be in place before this call since the sign is derived from the
            // parameter's current state; if it throws, the stack trace is printed and the request
            // is still sent with the previous sign value.
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        /**
         * captcha and mobile map to request keys of the same names, as given by httpParams.
         */
        @HttpReq(httpParams = "captcha", httpType = HttpReq.HttpType.Post)
        private String captcha;

        @HttpReq(httpParams = "mobile", httpType = HttpReq.HttpType.Post)
        private String mobile;

        public RequestParameter(String url) {
            super(url);
        }

        public String getCaptcha() {
            return captcha;
        }

        public String getMobile() {
            return mobile;
        }

        public void setCaptcha(String captcha) {
            this.captcha = captcha;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
