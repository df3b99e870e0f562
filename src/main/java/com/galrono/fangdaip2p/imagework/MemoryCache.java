/*
 * Thin wrapper over LruCache, so image code can look up, store, drop and clear decoded bitmaps by
 * their URL string.
 */
package com.galrono.fangdaip2p.imagework;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmap memory cache by URL, limited to an eighth of the VM's maximum memory and counted in bytes.
 * A null bitmap is not stored.
 */
class MemoryCache {
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	Bitmap get(String url) {
		return cache.get(url);
	}

	void put(String url, Bitmap bitmap) {
		if (bitmap != null) {
			cache.put(url, bitmap);
		}
	}

	void remove(String url) {
		cache.remove(url);
	}

	void clear() {
		cache.evictAll();
	}
}
