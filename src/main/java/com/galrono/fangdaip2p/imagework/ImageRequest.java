/*
 * Pairs a URL with the ImageView it was requested for; isRequestStale compares this pair with
 * viewUrls.
 */
package com.galrono.fangdaip2p.imagework;

import android.widget.ImageView;

class ImageRequest {
	final ImageLoader imageLoader;
	public String url;
	public ImageView view;

	public ImageRequest(ImageLoader imageLoader, String url, ImageView view) {
		super();
		this.imageLoader = imageLoader;
		this.url = url;
		this.view = view;
	}

}
