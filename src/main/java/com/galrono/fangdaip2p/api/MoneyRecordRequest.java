/*
 * Builds a signed GET request for a page of money records under BaseUrl plus "account/moneyNew".
 * obtainRecordList fills the inherited parameter object with the access token, paging values, a
 * URL-encoded log type and a date. It then computes the sign from that filled object and passes
 * the listener to excute.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MoneyRecordRequest extends DyfdHttpRequest<MoneyRecordRequest.MoneyRequestParameter, RequestWrapEntity> {
    protected final static String URL = BaseUrl+"account/moneyNew";
    public MoneyRecordRequest() {
        super(URL);
    }

    /**
     * offset, count and date are copied through without checks. The parameter object outlives the
     * call, so each field keeps whatever the latest call wrote into it.
     */
    public void obtainRecordList(String logType, int date, int offset, int count, HttpListener<RequestWrapEntity> callBack) {
        parameter.setToken(DyfdApplication.getInstance().getAccessToken());
        parameter.setOffset(offset);
        parameter.setCount(count);
        // URLEncoder applies form encoding, so "a b" becomes "a+b". UTF-8 is always supported, so
        // this catch does not fire. A null logType throws NullPointerException, which this catch
        // does not catch.
        try {
            parameter.setLogType(URLEncoder.encode(logType,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        parameter.setDate(date);
        // The sign is computed after all five setters have run, so any setter moved below this
        // line would send a value the sign does not cover.
        try {
            parameter.setSign(CommonUtils.getSign(parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        excute(callBack);
    }

    public static class MoneyRequestParameter extends DyfdHttpGetParameter {

        public MoneyRequestParameter(String url) {
            super(url);
        }

        @HttpReq(httpParams = "count", httpType = HttpReq.HttpType.Get)
        private int count;

        @HttpReq(httpParams = "date", httpType = HttpReq.HttpType.Get)
        private int date;

        @HttpReq(httpParams = "logType", httpType = HttpReq.HttpType.Get)
        private String logType;

        @HttpReq(httpParams = "offset", httpType = HttpReq.HttpType.Get)
        private int offset;

        @HttpReq(httpParams = "token", httpType = HttpReq.HttpType.Get)
        private String token;


        /**
         * This override boxes the primitive int. It never returns null, and it gives 0 when count
         * was never set.
         */
        @Override
        public Integer getCount() {
            return count;
        }

        public int getDate() {
            return date;
        }

        public String getLogType() {
            return logType;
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

        public void setDate(int date) {
            this.date = date;
        }

        public void setLogType(String logType) {
            this.logType = logType;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
