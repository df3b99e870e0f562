/*
 * Small stream and key helpers shared by the image loading code.
 */
package com.galrono.fangdaip2p.imagework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class ImageWorkUtils {

	/**
	 * Copies in 1 KB chunks until the end of the stream. Neither stream is flushed or closed; that
	 * stays the caller's job.
	 */
	static void copyStream(InputStream is, OutputStream os) throws IOException {
		byte[] buffer = new byte[1024];
		int count;
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
		}
	}

	/**
	 * Cache file name for a URL.
	 */
	static int cacheKey(String url) {
		// url must not be null; equal URLs always give the same int.
		return url.hashCode();
	}
}
