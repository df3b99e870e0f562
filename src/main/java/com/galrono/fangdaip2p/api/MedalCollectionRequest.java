/*
 * Sends a medal award request to the user/medalAward endpoint as a GET. medalCollectionParam
 * stores the caller's token, medal id and prizieId, signs the filled parameter object through
 * CommonUtils.getSign and passes the listener to excute.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 徽章奖励
 */
public class MedalCollectionRequest extends
        DyfdHttpRequest<MedalCollectionRequest.RequestParameter, RequestWrapEntity> {

    // 接口地址
    protected static final String URL = BaseUrl + "user/medalAward";

    // 构建者
    public MedalCollectionRequest() {
        super(URL);
    }

    /**
     * 请求服务端徽章奖励接口
     * 
     * @param token
     * @param medalId
     * @param prizieId
     * @param execute
     */
    public void medalCollectionParam(String token, int medalId, String prizieId,
            HttpListener<RequestWrapEntity> execute) {
        // Unlike the other requests here, the token comes from the caller rather than from the
        // application, so a null token is stored as given.
        parameter.setToken(token);
        parameter.setMedalId(medalId);
        parameter.setPrizieId(prizieId);
        // 设置签名
        try {
            // getSign runs after the three setters so it receives their values; if it throws, the
            // exception is printed and excute still runs.
            parameter.setSign(CommonUtils.getSign(this.parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        excute(execute);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        /**
         * medalId is sent as an int and prizieId as a string; neither has an initial value, so
         * they are 0 and null until set.
         */
        @HttpReq(httpParams = "medalId", httpType = HttpType.Get)
        private int medalId;
        @HttpReq(httpParams = "prizieId", httpType = HttpType.Get)
        private String prizieId;
        // 用户token信息
        @HttpReq(httpParams = "token", httpType = HttpType.Get)
        private String token;

        public RequestParameter(String httpUrl) {
           super(httpUrl);
        }

        public int getMedalId() {
           return this.medalId;
        }

        public String getPrizieId() {
           return this.prizieId;
        }

        public String getToken() {
           return this.token;
        }

        public void setMedalId(int medalId) {
           this.medalId = medalId;
        }

        public void setPrizieId(String prizieId) {
           this.prizieId = prizieId;
        }

        public void setToken(String token) {
           this.token = token;
        }
    }
}
