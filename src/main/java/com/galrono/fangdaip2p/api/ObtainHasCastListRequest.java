/*
 * Fetches a page of invest records from the "invest/lists" path under BaseUrl as a signed GET.
 * obtainList writes the access token, offset, count and status into the inherited parameter
 * object, signs that object, and passes the listener to excute. The signing step must come after
 * the four setters so the sign matches the values sent.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class ObtainHasCastListRequest extends DyfdHttpRequest<ObtainHasCastListRequest.RequestParameter, RequestWrapEntity> {
    protected final static String URL = BaseUrl+"invest/lists";
    public ObtainHasCastListRequest() {
        super(URL);
    }

    /**
     * The token is read from the application instance on each call, so a token refreshed between
     * calls is picked up. status is an int passed through as given.
     */
    public void obtainList(int offset, int count, int status, HttpListener<RequestWrapEntity> callBack) {
        parameter.setToken(DyfdApplication.getInstance().getAccessToken());
        parameter.setOffset(offset);
        parameter.setCount(count);
        parameter.setStatus(status);
        try {
            // If getSign throws, the exception is only printed and the request is still sent
            // with the earlier sign.
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(callBack);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {

        public RequestParameter(String url) {
            super(url);
        }

        /**
         * These fields are primitive ints, so they default to 0 when a setter was never called.
         */
        @HttpReq(httpParams = "count", httpType = HttpReq.HttpType.Get)
        private int count;

        @HttpReq(httpParams = "offset", httpType = HttpReq.HttpType.Get)
        private int offset;

        @HttpReq(httpParams = "status", httpType = HttpReq.HttpType.Get)
        private int status;

        @HttpReq(httpParams = "token", httpType = HttpReq.HttpType.Get)
        private String token;

        /**
         * This override boxes the primitive count, so the result is never null.
         */
        @Override
        public Integer getCount() {
            return count;
        }

        public int getOffset() {
            return offset;
        }

        public int getStatus() {
            return status;
        }

        public String getToken() {
            return token;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
