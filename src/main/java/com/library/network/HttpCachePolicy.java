package com.library.network;

/**
 * How a request uses the HTTP cache.
 */
public enum HttpCachePolicy {
    /**
     * Every request goes to the network; nothing is read from or written to the cache.
     */
    Cache_Policy_NeverUseCache
}
