/*
 * Delivers dispatched messages to a BaseActivity's onEvent through a weak reference, so the
 * dispatcher does not keep the activity alive; messages arriving after it has been garbage
 * collected are dropped.
 */
package com.galrono.fangdaip2p.activity;

import java.lang.ref.WeakReference;

import com.galrono.fangdaip2p.observer.MainThreadDispatcher;

class WeakActivityCallback extends MainThreadDispatcher {
    private final WeakReference<BaseActivity> activityRef;

    public WeakActivityCallback(BaseActivity activity) {
        activityRef = new WeakReference<BaseActivity>(activity);
    }

    @Override
    public void onMessage(String message) {
        BaseActivity activity = activityRef.get();
        if (activity != null) {
            activity.onEvent(message);
        }
    }
}
