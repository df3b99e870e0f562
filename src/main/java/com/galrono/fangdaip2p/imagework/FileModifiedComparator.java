/*
 * Orders files by last-modified time, oldest first, for DiskCache.clearOldFiles.
 */
package com.galrono.fangdaip2p.imagework;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator<File> {
	final DiskCache diskCache;

	FileModifiedComparator(DiskCache diskCache) {
		super();
		this.diskCache = diskCache;
	}

	/**
	 * Compares the long timestamps directly and returns -1, 0 or 1, avoiding any subtraction that
	 * could overflow.
	 */
	public int compareByModified(File f1, File f2) {
		return f1.lastModified() > f2.lastModified() ? 1 : (f1.lastModified() == f2
				.lastModified()) ? 0 : -1;
	}

	@Override
	public int compare(File f1, File f2) {
		return compareByModified(f1, f2);
	}

}
