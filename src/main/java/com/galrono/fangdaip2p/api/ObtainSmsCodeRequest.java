/*
 * Sends a mobile number and a type to the "system/captcha" endpoint under BaseUrl. obtainSmsCode
 * fills the inherited parameter object, signs it, then hands it to excute together with the
 * caller's listener, which receives a RequestWrapEntity.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class ObtainSmsCodeRequest extends DyfdHttpRequest<ObtainSmsCodeRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "system/captcha";

    public ObtainSmsCodeRequest() {
        super(URL);
    }

    /**
     * 获取短信验证码
     *
     * @param mobile 手机号码
     */
    public void obtainSmsCode(String mobile, String type, HttpListener<RequestWrapEntity> listener) {
        parameter.setMobile(mobile);
        parameter.setType(type);
        try {
            // The signature is computed from the parameter object as it stands, so it must come
            // after both setters; a field set afterwards would not be covered by the sign.
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            // If signing throws, the error is only printed and the request is still sent with
            // whatever sign the parameter already held.
            e.printStackTrace();
        }
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        @HttpReq(httpParams = "mobile", httpType = HttpReq.HttpType.Post)
        private String mobile;

        @HttpReq(httpParams = "type", httpType = HttpReq.HttpType.Post)
        private String type;

        public RequestParameter(String url) {
            super(url);
        }

        public String getMobile() {
            return mobile;
        }

        public String getType() {
            return type;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
