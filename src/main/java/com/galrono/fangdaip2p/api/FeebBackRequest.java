/*
 * Posts user feedback to system/feedback with a token, mobile, email and content that all come
 * from the caller. postFeed_Back fills the inherited parameter, signs it and then executes,
 * handing the RequestWrapEntity reply to the listener. Unlike the requests that read the token
 * from the application, this one takes it as an argument, so the caller decides which token is
 * sent.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 意见反馈
 */
public class FeebBackRequest extends DyfdHttpRequest<FeebBackRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "system/feedback";

    public FeebBackRequest() {
        super(URL);
    }

    public void postFeed_Back(String token, String mobile, String email, String content, HttpListener<RequestWrapEntity> listener) {
        parameter.setToken(token);
        parameter.setMobile(mobile);
        parameter.setEmail(email);
        parameter.setContent(content);
        // Signing comes only after all four fields are set, because getSign is handed the filled
        // parameter object.
        try {
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    /**
     * Fields are tagged as POST values, each under a key that matches its name.
     */
    public static class RequestParameter extends DyfdHttpPostParameter {

        @HttpReq(httpParams = "token", httpType = HttpReq.HttpType.Post)
        private String token;

        @HttpReq(httpParams = "mobile", httpType = HttpReq.HttpType.Post)
        private String mobile;

        @HttpReq(httpParams = "email", httpType = HttpReq.HttpType.Post)
        private String email;

        @HttpReq(httpParams = "content", httpType = HttpReq.HttpType.Post)
        private String content;

        public RequestParameter(String url) {
            super(url);
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
