/*
 * Holds the fields sent with each GET request of the API classes, each named as a query parameter
 * by its HttpReq annotation. Endpoint parameter classes extend it and add their own fields. The
 * request methods fill those fields, store the result of CommonUtils.getSign in sign and only then
 * send. Every field except sign gets its value at construction, and the accessors let that value
 * be read or replaced before signing.
 */
package com.galrono.fangdaip2p.api;

import com.library.annotation.HttpReq;
import com.library.annotation.HttpReq.HttpType;
import com.library.network.request.annotation.BaseHttpParameter;
import com.galrono.fangdaip2p.DyfdApplication;

/**
 * GET请求的公共参数
 */
public class DyfdHttpGetParameter extends BaseHttpParameter{
	//签名
		@HttpReq(httpParams = "sign",httpType = HttpType.Get,needAddEmptyValue=false)
		public String sign;

		//时间戳
		@HttpReq(httpParams = "timestamp",httpType = HttpType.Get)
		public int timestamp = (int) (System.currentTimeMillis() / 1000);

		//webview浏览",
	    @HttpReq(httpParams="webview",httpType = HttpType.Get)
	    public int webview = 0;

	    //app版本,
	    @HttpReq(httpParams="version",httpType = HttpType.Get)
	    public String version = DyfdApplication.getInstance().getAppVersion();

	    //浏览器信息,app固定为android
	    @HttpReq(httpParams="app",httpType = HttpType.Get)
	    public String app = "android";
	    

	    // 渠道
	    @HttpReq(httpParams = "channel_id", httpType = HttpType.Get)
	    public String channel_id = DyfdApplication.getInstance().getAppChannel();
		
		 //fil校验
	    @HttpReq(httpParams = "filesign",httpType = HttpType.Get)
	    public String filesign = DyfdApplication.getInstance().getCachedAppKey();
	    
		/**
		 * Field initialisers run right after this super call, so timestamp is whole seconds at
		 * construction, for example 1700000000999 ms becomes 1700000000, and version, channel_id
		 * and filesign are read from DyfdApplication at that moment.
		 */
		public DyfdHttpGetParameter(String httpUrl) {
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

		public void setSign(String sign) {
			this.sign = sign;
		}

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
