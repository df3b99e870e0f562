/*
 * Builds a signed GET request to the "product/lists" path under BaseUrl. The parameter object also
 * carries a fixed type of "exclusive". obtainInvestList copies five integers into the inherited
 * parameter object, computes the sign from it, and passes the listener to excute. The parameter
 * object persists across calls on one instance, so each call overwrites the five values.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

public class ObtainExclusiveListRequest extends DyfdHttpRequest<ObtainExclusiveListRequest.RequestParameter, RequestWrapEntity> {
    protected final static String URL = BaseUrl+"product/lists";
    public ObtainExclusiveListRequest() {
        super(URL);
    }

    /**
     * All five values are set before getSign runs, so the sign reflects this call's values. No
     * token is set here, so the request carries none of its own.
     */
    public void obtainInvestList(int offset, int count, int sort, int site_id, int type_id, HttpListener<RequestWrapEntity> callBack) {
        parameter.setOffset(offset);
        parameter.setCount(count);
        parameter.setSort(sort);
        parameter.setSite_id(site_id);
        parameter.setType_id(type_id);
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

        @HttpReq(httpParams = "count", httpType = HttpReq.HttpType.Get)
        private int count;

        @HttpReq(httpParams = "offset", httpType = HttpReq.HttpType.Get)
        private int offset;

        @HttpReq(httpParams = "site_id", httpType = HttpReq.HttpType.Get)
        private int site_id;

        @HttpReq(httpParams = "sort", httpType = HttpReq.HttpType.Get)
        private int sort;

        @HttpReq(httpParams = "type_id", httpType = HttpReq.HttpType.Get)
        private int type_id;

        /**
         * This field has no setter, so every request sends type "exclusive". That is the only
         * field separating this request from one built with the same five values alone.
         */
        @HttpReq(httpParams = "type", httpType = HttpReq.HttpType.Get)
        private String type="exclusive";

        /**
         * This override boxes the int, so it never returns null. An unset count gives 0.
         */
        @Override
        public Integer getCount() {
            return count;
        }

        public int getOffset() {
            return offset;
        }

        public int getSite_id() {
            return site_id;
        }

        public int getSort() {
            return sort;
        }

        public int getType_id() {
            return type_id;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setSite_id(int site_id) {
            this.site_id = site_id;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }
    }
}
