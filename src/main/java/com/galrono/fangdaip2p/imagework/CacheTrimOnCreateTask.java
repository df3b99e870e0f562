/*
 * Background task that trims the external image cache folder through clearOldFiles. DiskCache
 * starts it on a new thread for storage type 1, right after making sure the folder exists.
 */
package com.galrono.fangdaip2p.imagework;

import android.os.Environment;

class CacheTrimOnCreateTask implements Runnable {
	final DiskCache diskCache;

	CacheTrimOnCreateTask(DiskCache diskCache) {
		super();
		this.diskCache = diskCache;
	}

	@Override
	public void run() {
		diskCache.clearOldFiles(Environment.getExternalStorageDirectory(),diskCache.dirName);
	}

}
