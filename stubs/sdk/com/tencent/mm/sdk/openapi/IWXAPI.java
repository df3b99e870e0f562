// Stand-in for the old WeChat open SDK interface com.tencent.mm.sdk.openapi.IWXAPI (not served by any
// registry). The real one talks to the WeChat app on the device; this one keeps what it is handed.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(SendMessageToWX.Req req);
}
