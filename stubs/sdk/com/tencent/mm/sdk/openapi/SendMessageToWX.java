// Stand-in for the old WeChat open SDK request type com.tencent.mm.sdk.openapi.SendMessageToWX (not served
// by any registry): a message plus the scene it goes to (chat session or timeline/moments).
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

	public static class Req {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene = WXSceneSession;
	}
}
