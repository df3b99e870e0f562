/*
 * When run, clears the application's activity collection and then broadcasts "exit_app_tag" to
 * observers registered with ObserverRegistry.
 */
package com.galrono.fangdaip2p;

import com.galrono.fangdaip2p.observer.ObserverRegistry;

final class ExitAppRunnable implements Runnable {
	private final DyfdApplication application;

	ExitAppRunnable(DyfdApplication application) {
		this.application = application;
	}

	public void run() {
		application.activities.clear();
		ObserverRegistry.getInstance().notifyObservers("exit_app_tag");
	}
}
