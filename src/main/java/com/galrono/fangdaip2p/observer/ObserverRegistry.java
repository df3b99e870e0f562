/*
 * Process-wide singleton keeping an ordered list of dispatchers; notifyObservers posts an action
 * to each one, so every observer receives it later on the main thread in registration order.
 */
package com.galrono.fangdaip2p.observer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件观察注册器
 */
public class ObserverRegistry {

    private List<MainThreadDispatcher> observers = new ArrayList<MainThreadDispatcher>();
    private volatile static ObserverRegistry instance;

    private ObserverRegistry() {
    }

    public static synchronized ObserverRegistry getInstance() {
        if (instance == null) {
            instance = new ObserverRegistry();
        }
        return instance;
    }

    /**
     * 注册事件观察者
     */
    public void register(MainThreadDispatcher observer) {
        // Locks on the list so concurrent register, unregister and notify calls do not corrupt it;
        // null observers and ones already registered, compared with equals, are ignored.
        synchronized (observers) {
            if (observer != null && !observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    /**
     * 向观察者发送事件通知
     */
    public void notifyObservers(String action) {
        Log.e("qq", "notifyObserver:" + action + ";" + observers.size() + ";" + observers);

        if (observers != null && observers.size() > 0 && action != null) {
            synchronized (observers) {
                // dispatch only posts, so the lock is held briefly; an observer removed afterwards
                // still gets actions already posted to it.
                for (MainThreadDispatcher dispatcher : observers) {
                    dispatcher.dispatch(action);
                }
            }
        }
    }

    /**
     * 取消事件观察者
     */
    public void unregister(MainThreadDispatcher observer) {
        synchronized (observers) {
            int index = observers.indexOf(observer);
            if (index >= 0) {
                observers.remove(observer);
            }
        }
    }
}
