/*
 * Background task that trims the external image cache folder through clearOldFiles. DiskCache
 * starts it on a new thread when the storage type is 2 and the folder already exists.
 */
package com.galrono.fangdaip2p.imagework;

import android.os.Environment;

class CacheTrimIfExistsTask implements Runnable {
	final DiskCache diskCache;

	CacheTrimIfExistsTask(DiskCache diskCache) {
		super();
		this.diskCache = diskCache;
	}

	@Override
	public void run() {
		diskCache.clearOldFiles(Environment.getExternalStorageDirectory(),diskCache.dirName);
	}

}
