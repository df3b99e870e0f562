/*
 * Requests a page of repayment records from "account/repayment" under BaseUrl as a signed GET.
 * obtainList writes the access token, offset, count and status into the inherited parameter
 * object, signs it, and passes the listener to excute. The sign is computed after every setter has
 * run, so it matches the values sent.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class ObtainRepaymentListRequest extends DyfdHttpRequest<ObtainRepaymentListRequest.RequestParameter, RequestWrapEntity> {
    protected final static String URL = BaseUrl+"account/repayment";
    public ObtainRepaymentListRequest() {
        super(URL);
    }

    /**
     * status is an int passed through unchecked. Every call sets all four fields, so nothing from
     * an earlier call is reused.
     */
    public void obtainList( int offset, int count,int  status, HttpListener<RequestWrapEntity> callBack) {
        parameter.setToken(DyfdApplication.getInstance().getAccessToken());
        parameter.setOffset(offset);
        parameter.setCount(count);
        parameter.setStatus(status);
        // If getSign throws, the exception is only printed and the request is still sent with
        // whatever sign was set before.
        try {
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
         * These primitive ints default to 0 before the first call sets them.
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
         * This override boxes the primitive count, so the superclass getter gets a non-null
         * Integer.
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
