/*
 * Sets a loaded bitmap on the request's ImageView. ImageLoadRunnable posts this task to the UI
 * thread.
 */
package com.galrono.fangdaip2p.imagework;

import android.graphics.Bitmap;

class BitmapDisplayRunnable implements Runnable {
	final ImageLoader imageLoader;
	Bitmap bitmap;
	ImageRequest request;

	public BitmapDisplayRunnable(ImageLoader imageLoader, Bitmap bitmap,
			ImageRequest request) {
		super();
		this.imageLoader = imageLoader;
		this.bitmap = bitmap;
		this.request = request;
	}

	/**
	 * The staleness check is repeated because the view may be rebound to another URL between
	 * posting and running. A null bitmap leaves the placeholder in place.
	 */
	public void run() {
		if (imageLoader.isRequestStale(request)){
			return;
		}
		if (bitmap != null) {
			request.view.setImageBitmap(bitmap);
		}
	}
}
