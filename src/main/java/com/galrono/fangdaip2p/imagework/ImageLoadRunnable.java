/*
 * Pool task behind ImageLoader.display. It downloads or decodes the bitmap for one ImageRequest,
 * stores it in the memory cache, and posts a BitmapDisplayRunnable to the view's activity.
 */
package com.galrono.fangdaip2p.imagework;

import android.app.Activity;
import android.graphics.Bitmap;

class ImageLoadRunnable implements Runnable {
	final ImageLoader imageLoader;
	ImageRequest request;
	int height,width;

	ImageLoadRunnable(ImageLoader imageLoader, ImageRequest request, int screenWidth,
			int screenHeight) {
		super();
		this.imageLoader = imageLoader;
		this.request = request;
		this.width = screenWidth;
		this.height = screenHeight;
	}

	@Override
	public void run() {
		// Skips all work if the view was rebound to another URL before the task started.
		if (imageLoader.isRequestStale(request))
			return;
		Bitmap bitmap = imageLoader.downloadBitmap(request.url,width, height);
		// The result is cached even if the request went stale during the download, so a later
		// display of the same URL hits memory.
		imageLoader.memoryCache.put(request.url, bitmap);
		if (imageLoader.isRequestStale(request))
			return;
		BitmapDisplayRunnable displayRunnable = new BitmapDisplayRunnable(imageLoader,bitmap, request);
		// The view's context must be an Activity, or this cast throws.
		Activity activity = (Activity) request.view.getContext();
		activity.runOnUiThread(displayRunnable);
	}

}
