/*
 * Uploads crash text to "system/submitLogs" under BaseUrl. upload URL-encodes the content, stores
 * it as the log field, signs the parameter and calls excute; the type field keeps its "crash"
 * default because upload never changes it.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UploadCrashLogRequest extends DyfdHttpRequest<UploadCrashLogRequest.RequestParameter, RequestWrapEntity> {

    protected static final String URL = BaseUrl + "system/submitLogs";

    public UploadCrashLogRequest() {
        super(URL);
    }

    public void upload(String content, HttpListener<RequestWrapEntity> listener) {
        try {
            // Encoded as UTF-8 form data before signing, so the sign covers the encoded text; for
            // example "a b&c" becomes "a+b%26c". Every Java platform must support UTF-8, so the
            // catch below does not fire in practice.
            parameter.setLog(URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            // A signing failure is only printed; the upload proceeds anyway.
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(listener);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        @HttpReq(httpParams = "log", httpType = HttpReq.HttpType.Post)
        private String log;

        @HttpReq(httpParams = "type", httpType = HttpReq.HttpType.Post)
        private String type = "crash";

        public RequestParameter(String url) {
            super(url);
        }

        public String getLog() {
            return log;
        }

        public String getType() {
            return type;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
