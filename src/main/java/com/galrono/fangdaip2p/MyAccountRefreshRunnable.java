/*
 * Delayed task posted by MyAccountFragment.onStart; it holds the fragment and calls
 * refreshTopConfig on the thread that posted it.
 */
package com.galrono.fangdaip2p;

class MyAccountRefreshRunnable implements Runnable {
    final MyAccountFragment fragment;

    MyAccountRefreshRunnable(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped while the fragment is stopped.
        if (this.fragment.started.get()) {
            this.fragment.refreshTopConfig();
        }
    }
}
