/*
 * Requests a page of goods from "bmall/goodsLists" under BaseUrl as a signed GET. obtainMalltList
 * writes offset, count and sort into the inherited parameter object, computes the sign from it,
 * and passes the listener to excute.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class ObtainMallListRequest extends DyfdHttpRequest<ObtainMallListRequest.RequestParameter, RequestWrapEntity> {
    protected final static String URL = BaseUrl+"bmall/goodsLists";
    public ObtainMallListRequest() {
        super(URL);
    }

    /**
     * No token is set, so the request carries none of its own. Because all three fields are
     * written on each call, nothing from a previous page request is reused.
     */
    public void obtainMalltList(int offset, int count, int sort, HttpListener<RequestWrapEntity> callBack) {
        parameter.setOffset(offset);
        parameter.setCount(count);
        parameter.setSort(sort);
        try {
            // If getSign throws, the error is printed and the request still goes out with the
            // previous sign.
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
         * These fields are primitive ints, so they are 0 before the first call sets them.
         */
        @HttpReq(httpParams = "count", httpType = HttpReq.HttpType.Get)
        private int count;

        @HttpReq(httpParams = "offset", httpType = HttpReq.HttpType.Get)
        private int offset;

        @HttpReq(httpParams = "sort", httpType = HttpReq.HttpType.Get)
        private int sort;

        /**
         * This override boxes count for the superclass getter, so the result is never null.
         */
        @Override
        public Integer getCount() {
            return count;
        }

        public int getOffset() {
            return offset;
        }

        public int getSort() {
            return sort;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }
    }
}
