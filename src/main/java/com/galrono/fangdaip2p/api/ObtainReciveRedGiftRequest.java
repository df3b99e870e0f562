/*
 * Requests the bonus list from the "bonus/get" path under BaseUrl as a signed GET.
 * obtainReciveRedGift writes offset, count and the current access token into the inherited
 * parameter object and signs it. It then passes the listener to excute. Values persist in the
 * parameter object between calls.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class ObtainReciveRedGiftRequest extends DyfdHttpRequest<ObtainReciveRedGiftRequest.RequestParameter, RequestWrapEntity> {
    protected final static String URL = BaseUrl+"bonus/get";
    public ObtainReciveRedGiftRequest() {
        super(URL);
    }

    /**
     * The token is set after offset and count. All three must stay above getSign for the sign
     * to cover them.
     */
    public void obtainReciveRedGift( int offset, int count, HttpListener<RequestWrapEntity> callBack) {

        parameter.setOffset(offset);
        parameter.setCount(count);
        // The token is fetched from the application instance at call time. If that returns null,
        // token stays null for this request and for the sign.
        parameter.setToken(DyfdApplication.getInstance().getAccessToken());
        // If getSign throws, the exception is printed and the request still goes out with any sign
        // set earlier.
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

        @HttpReq(httpParams = "count", httpType = HttpReq.HttpType.Get)
        private int count;

        @HttpReq(httpParams = "offset", httpType = HttpReq.HttpType.Get)
        private int offset;

        /**
         * token is the only reference-typed field here. It is null until the first call sets it.
         */
        @HttpReq(httpParams = "token", httpType = HttpReq.HttpType.Get)
        private String token;

        /**
         * This override boxes the int count, so it never returns null.
         */
        @Override
        public Integer getCount() {
            return count;
        }

        public int getOffset() {
            return offset;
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

        public void setToken(String token) {
            this.token = token;
        }
    }
}
