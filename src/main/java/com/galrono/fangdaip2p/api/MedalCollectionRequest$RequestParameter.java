package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;

/**
 * GET parameters for the medal award. medalId is 0, and prizieId and token are null, until
 * medalCollectionParam fills them. prizieId is sent as a string while medalId is an int.
 */
public class MedalCollectionRequest$RequestParameter extends DyfdHttpGetParameter {
    @HttpReq(httpParams = "medalId", httpType = HttpType.Get)
    private int medalId;
    @HttpReq(httpParams = "prizieId", httpType = HttpType.Get)
    private String prizieId;
    // 用户token信息
    @HttpReq(httpParams = "token", httpType = HttpType.Get)
    private String token;

    public MedalCollectionRequest$RequestParameter(String httpUrl) {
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
