/*
 * Receives the result of ImageLoader.loadBitmap: the bitmap, or null when download or decoding
 * failed.
 */
package com.galrono.fangdaip2p.imagework;

import android.graphics.Bitmap;

public interface DownloadCallback {
	public void downLoaderComplet(Bitmap bitmap);
}
