/*
 * Worker side of ImageLoader.loadBitmap. It fetches or decodes the bitmap on a pool thread and
 * hands the result to the handler, whose thread runs the callback.
 */
package com.galrono.fangdaip2p.imagework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class DownloadRunnable implements Runnable {
	final ImageLoader loader;
	private final String url;
	private final int width;
	private final int height;
	private final Handler handler;

	DownloadRunnable(ImageLoader loader, String url, int screenWidth,
			int screenHeight, Handler handler) {
		super();
		this.loader = loader;
		this.url = url;
		this.width = screenWidth;
		this.height = screenHeight;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bitmap =  loader.downloadBitmap(url,width, height);
		// The bitmap goes in obj and may be null. No what code is set, since DownloadResultHandler
		// reads only obj.
		Message message = new Message();
		message.obj = bitmap;
		handler.sendMessage(message);
	}

}
