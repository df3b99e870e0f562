package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;

/**
 * GET parameters for bid confirmation. money is passed through as the caller's string,
 * unformatted. id is 0 and token is null until investConform sets them.
 */
public class InvestConfirmRequest$RequestParameter extends DyfdHttpGetParameter {
    // 标id
    @HttpReq(httpParams = "id", httpType = HttpType.Get)
    private int id;
    // 投标金额
    @HttpReq(httpParams = "money", httpType = HttpType.Get)
    private String money;
    @HttpReq(httpParams = "token", httpType = HttpType.Get)
    private String token;

    public InvestConfirmRequest$RequestParameter(String httpUrl) {
       super(httpUrl);
    }

    public int getId() {
       return this.id;
    }

    public String getMoney() {
       return this.money;
    }

    public String getToken() {
       return this.token;
    }

    public void setId(int id) {
       this.id = id;
    }

    public void setMoney(String money) {
       this.money = money;
    }

    public void setToken(String token) {
       this.token = token;
    }
}
