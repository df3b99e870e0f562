/*
 * Creates one cached thread pool on first use and returns that same pool afterwards.
 */
package com.library.resource;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background pool the requests run on.
 */
public class ThreadPoolFactory {

    private static ExecutorService defaultInstance;

    public static synchronized Executor defaultInstance() {
        if (defaultInstance == null) {
            // A cached pool grows without bound and reuses idle threads, so tasks never wait in a
            // queue.
            defaultInstance = Executors.newCachedThreadPool();
        }
        return defaultInstance;
    }
}
