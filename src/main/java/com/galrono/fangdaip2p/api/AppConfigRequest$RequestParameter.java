package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;
import com.library.utils.SystemDevice;
import com.galrono.fangdaip2p.DyfdApplication;

/**
 * GET parameters for the icon configuration request. token and model are read once, when this
 * object is constructed, so loadConfig does not refresh them.
 */
public class AppConfigRequest$RequestParameter extends DyfdHttpGetParameter {
    @HttpReq(httpParams = "cateid", httpType = HttpType.Get)
    private int cateid = 0;
    @HttpReq(httpParams = "cid", httpType = HttpType.Get)
    private int cid = 0;
    // 用户token信息
    @HttpReq(httpParams = "token", httpType = HttpType.Get)
    private String token = DyfdApplication.getInstance().getSavedSetting();
    /**
     * debug, cateid and cid start at 0 and keep that value unless a setter changes them.
     */
    @HttpReq(httpParams = "debug", httpType = HttpType.Get)
    private int debug = 0;
    /**
     * This stays null until loadConfig sets it.
     */
    @HttpReq(httpParams = "icon_size", httpType = HttpType.Get)
    private String icon_size;
    // 机型与系统版本
    @HttpReq(httpParams = "model", httpType = HttpType.Get)
    private String model = SystemDevice.getInstance().UA + "_" + SystemDevice.getInstance().SDK_VERSION;

    public AppConfigRequest$RequestParameter(String httpUrl) {
       super(httpUrl);
    }

    public int getCateid() {
       return this.cateid;
    }

    public int getCid() {
       return this.cid;
    }

    public int getDebug() {
       return this.debug;
    }

    public String getIcon_size() {
       return this.icon_size;
    }

    public String getModel() {
       return this.model;
    }

    public String getToken() {
       return this.token;
    }

    public void setCateid(int cateid) {
       this.cateid = cateid;
    }

    public void setCid(int cid) {
       this.cid = cid;
    }

    public void setDebug(int debug) {
       this.debug = debug;
    }

    public void setIcon_size(String icon_size) {
       this.icon_size = icon_size;
    }

    public void setModel(String model) {
       this.model = model;
    }

    public void setToken(String token) {
       this.token = token;
    }
}
