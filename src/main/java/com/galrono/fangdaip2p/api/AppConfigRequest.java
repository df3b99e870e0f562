/*
 * Fetches the icon configuration from the system/icons endpoint as a GET request. A caller builds
 * an AppConfigRequest, then calls loadConfig with an icon size and a listener. loadConfig writes
 * the size into the inherited parameter object, signs that whole object through
 * CommonUtils.getSign and passes the listener to excute. RequestParameter adds the endpoint fields
 * to the common GET fields of DyfdHttpGetParameter.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;
import com.library.network.other.HttpListener;
import com.library.utils.SystemDevice;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * 获取系统图标配置
 */
public class AppConfigRequest extends DyfdHttpRequest<AppConfigRequest.RequestParameter, RequestWrapEntity> {

    // 接口地址
    protected static final String URL = BaseUrl + "system/icons";

    // 构建者
    public AppConfigRequest() {
        super(URL);
    }

    /**
     * 请求服务端图标配置接口
     * 
     * @param icon_size
     *            图标尺寸
     * @param execute
     */
    public void loadConfig(String icon_size, HttpListener<RequestWrapEntity> execute) {
        // icon_size is the only field set per call; the others keep the values they got when the
        // parameter object was built.
        parameter.setIcon_size(icon_size);
        // 设置签名
        try {
            // Signing runs after icon_size is set, so getSign receives the final value; if it
            // throws, the exception is only printed and the request below is still sent.
            parameter.setSign(CommonUtils.getSign(this.parameter, "sign"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        excute(execute);
    }

    public static class RequestParameter extends DyfdHttpGetParameter {
        /**
         * cateid, cid and debug start at 0, and loadConfig never changes them.
         */
        @HttpReq(httpParams = "cateid", httpType = HttpType.Get)
        private int cateid = 0;
        @HttpReq(httpParams = "cid", httpType = HttpType.Get)
        private int cid = 0;
        // 用户token信息
        @HttpReq(httpParams = "token", httpType = HttpType.Get)
        private String token = DyfdApplication.getInstance().getAccessToken();
        @HttpReq(httpParams = "debug", httpType = HttpType.Get)
        private int debug = 0;
        @HttpReq(httpParams = "icon_size", httpType = HttpType.Get)
        private String icon_size;
        // 机型与系统版本
        @HttpReq(httpParams = "model", httpType = HttpType.Get)
        private String model = SystemDevice.getInstance().UA + "_" + SystemDevice.getInstance().SDK_VERSION;

        /**
         * Field initialisers run when this object is built, so token holds the access token of
         * that moment and model joins UA and SDK_VERSION with an underscore, for example a UA of
         * Nexus with version 19 gives Nexus_19.
         */
        public RequestParameter(String httpUrl) {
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
}
