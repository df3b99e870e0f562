/*
 * Holds the fields sent with each POST request, each named by an HttpReq annotation, with the same
 * field names as DyfdHttpGetParameter. InvestSubmitRequest.RequestParameter extends it, and
 * investSubmit fills the endpoint fields, writes the result of CommonUtils.getSign into sign and
 * then calls excute. sign is the only field without an initial value, and the getters and setters
 * read or replace the others before signing.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;
import com.library.network.request.annotation.BaseHttpParameter;
import com.galrono.fangdaip2p.DyfdApplication;

/**
 * POST请求的公共参数
 */
public class DyfdHttpPostParameter extends BaseHttpParameter{
    // 签名
    @HttpReq(httpParams = "sign", httpType = HttpType.Post,needAddEmptyValue=false)
    public String sign;
    
        //时间戳
        @HttpReq(httpParams = "timestamp",httpType = HttpType.Post)
        public int timestamp = (int) (System.currentTimeMillis() / 1000);

        //webview浏览",
        @HttpReq(httpParams="webview",httpType = HttpType.Post)
        public int webview = 0;

        //app版本,
        @HttpReq(httpParams="version",httpType = HttpType.Post)
        public String version = DyfdApplication.getInstance().getAppVersion();
        
        // 渠道
        @HttpReq(httpParams = "channel_id", httpType = HttpType.Get)
        public String channel_id = DyfdApplication.getInstance().getAppChannel();

        
        //浏览器信息,app固定为android
        @HttpReq(httpParams="app", httpType = HttpType.Post)
        public String app = "android";
        
        //fil校验
        @HttpReq(httpParams="filesign", httpType = HttpType.Post)
        public String filesign = DyfdApplication.getInstance().getCachedAppKey();
        
        /**
         * The common POST fields are filled at construction, as in the GET version. timestamp is
         * whole seconds, so 1500000123456 ms gives 1500000123. version and channel_id come from
         * the application, and filesign from DyfdApplication.getCachedAppKey() at that moment.
         */
        public DyfdHttpPostParameter(String httpUrl) {
            // Java runs this class's field initialisers right after this call and before a
            // subclass's own initialisers, so fields such as source_type and site_id in a subclass
            // are set after the common ones.
            super(httpUrl);
        }
        public String getApp() {
            return app;
        }
        public String getChannel_id() {
            return channel_id;
        }
        public String getFilesign() {
            return filesign;
        }
        public String getSign() {
            return sign;
        }
        public int getTimestamp() {
            return timestamp;
        }
        public String getVersion() {
            return version;
        }
        public int getWebview() {
            return webview;
        }
        public void setApp(String app) {
            this.app = app;
        }
        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }
        public void setFilesign(String filesign) {
            this.filesign = filesign;
        }
        /**
         * Set by the request method after all other fields, with the value CommonUtils.getSign
         * computed from this object.
         */
        public void setSign(String sign) {
            this.sign = sign;
        }
        /**
         * Replaces the seconds value taken at construction; a parameter object built long before
         * it is sent keeps its original timestamp unless this is called.
         */
        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }
        public void setVersion(String version) {
            this.version = version;
        }
        public void setWebview(int webview) {
            this.webview = webview;
        }
          
        
        
        
        
    }
