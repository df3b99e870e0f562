/*
 * Delivers a DownloadRunnable result to a DownloadCallback. The no-argument Handler constructor
 * binds to the creating thread's Looper, so the callback runs on the thread that called
 * loadBitmap, and that thread must have a Looper.
 */
package com.galrono.fangdaip2p.imagework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class DownloadResultHandler extends Handler {
	private final DownloadCallback callback;
	final ImageLoader imageLoader;

	DownloadResultHandler(ImageLoader imageLoader, DownloadCallback callback){
		super();
		this.imageLoader = imageLoader;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.obj != null){
			Bitmap bitmap = (Bitmap) msg.obj;
			if(callback != null){
				callback.downLoaderComplet(bitmap);
			}
		}else{
			if(callback != null){
				callback.downLoaderComplet(null);
			}
		}
	}

}
