/*
 * Process-wide holder of a fixed executor that runs image tasks.
 */
package com.galrono.fangdaip2p.imagework;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared worker threads for image loading. release() shuts the pool down; the next getInstance
 * builds a new one.
 */
class ImageWorkPool {
	private static ImageWorkPool instance;
	/**
	 * Five fixed threads; any further tasks that are submitted wait in the queue until a thread
	 * frees up.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(5);

	static synchronized ImageWorkPool getInstance() {
		if (instance == null) {
			instance = new ImageWorkPool();
		}
		return instance;
	}

	void submit(Runnable runnable) {
		executor.submit(runnable);
	}

	/**
	 * The singleton is cleared before shutdown, so the next getInstance builds a fresh pool. Tasks
	 * already queued still run, but this object accepts no new ones.
	 */
	void release() {
		synchronized (ImageWorkPool.class) {
			instance = null;
		}
		executor.shutdown();
	}
}
