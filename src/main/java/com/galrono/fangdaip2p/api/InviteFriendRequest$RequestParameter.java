package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;

public class InviteFriendRequest$RequestParameter extends DyfdHttpGetParameter {
    // 获取列表记录条数
    @HttpReq(httpParams = "count", httpType = HttpType.Get)
    private int count;
    // 获取列表开始的位置
    @HttpReq(httpParams = "offset", httpType = HttpType.Get)
    private int offset;
    @HttpReq(httpParams = "token", httpType = HttpType.Get)
    private String token;

    public InviteFriendRequest$RequestParameter(String httpUrl) {
       super(httpUrl);
    }

    /**
     * This overrides a getCount declared higher in the hierarchy, so the return type stays
     * Integer. The int field is boxed on each call.
     */
    @Override
    public Integer getCount() {
       return this.count;
    }

    public int getOffset() {
       return this.offset;
    }

    public String getToken() {
       return this.token;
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
