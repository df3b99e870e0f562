/*
 * Base class for one reusable HTTP request. A subclass supplies the API through createAPI, and the
 * API turns the parameter into a RequestURL. excute hands the request to an HttpCore task run on
 * an Executor, which is the default pool unless setExecutor was called. The API, URL, client and
 * executor are created lazily and then reused. isbusy blocks a second tracked excute until
 * setIsbusy(false) is called. stop sets the shared stop flag and stops the tracked HttpCore.
 */
package com.library.network.request;

import com.library.cache.CacheManager;
import com.library.log.Log;
import com.library.network.API;
import com.library.network.HttpCachePolicy;
import com.library.network.HttpCore;
import com.library.network.other.HttpAsyncListener;
import com.library.network.utils.HttpFactory;
import com.library.resource.ThreadPoolFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

public abstract class Request<P, T> {

    protected boolean asyncRequest = false;
    /**
     * Set by excute(listener) and cleared only through setIsbusy; while it is true, tracked excute
     * calls return at once.
     */
    protected boolean isbusy = false;
    protected API<P, T> mApi;
    protected Object parameter;
    protected Object bean;
    /**
     * The tracked HttpCore that stop() acts on; requests started with an explicit API are never
     * stored here.
     */
    private HttpCore<P, T> mRequest = null;
    private HttpCachePolicy mHttpCachePolicy = HttpCachePolicy.Cache_Policy_NeverUseCache;
    /**
     * Atomic so that stop can set it and isStopHttp can read it from different threads.
     */
    private AtomicBoolean stopHttp = new AtomicBoolean(false);
    private long httpCacheUpdateTime = -1;
    private AbstractHttpClient mHttpClient = null;
    private RequestURL mRequestURL = null;
    private HttpContext mHttpContext = null;
    private Executor executor;

    public Request() {
    }

    public Request(Object bean) {
        this.bean = bean;
    }

    public Request(Object bean, Object parameter) {
        this.bean = bean;
        this.parameter = parameter;
    }

    public abstract API<P, T> createAPI();

    protected AbstractHttpClient createHttpClient() {
        return HttpFactory.createHttpClient();
    }

    /**
     * 通过此方法发起的请求不会被记录，无法通过stop()终止
     *
     * @param parse
     * @param listener
     */
    public void excute(API<P, T> parse, HttpAsyncListener<T> listener) {
        // With no API given, falls back to the tracked path, which uses createAPI.
        if (parse == null) {
            excute(listener);
        } else {
            if (mHttpClient == null) {
                mHttpClient = createHttpClient();
            }
            // Shares the client, context, cache policy and update time with the tracked path, but
            // is held only in a local, so stop() cannot reach it.
            HttpCore<P, T> untrackedRequest = new HttpCore<P, T>(mHttpClient, mHttpContext, mHttpCachePolicy, listener);
            untrackedRequest.setHttpCacheUpdateTime(httpCacheUpdateTime);
            if (executor == null) {
                executor = ThreadPoolFactory.defaultInstance();
            }
            untrackedRequest.executeOnExecutor(executor, parse, this);
        }
    }

    public void excute(HttpAsyncListener<T> listener) {
        if (isbusy) {
            /**
             * 如果请求正在进行，则无法再次请求
             */
            return;
        }

        /**
         * 取消请求标志置为false
         */
        isbusy = true;
        // Clears any stop left from an earlier stop() so the new request is not cancelled at once.
        stopHttp.set(false);

        /**
         * 初始化mApi，构建请求参数，及请求URI
         */
        if (mApi == null) {
            mApi = createAPI();
        }

        /**
         * 异步请求时不在此处构建请求URL
         */
        if (!isAsyncRequest()) {
            // For async requests the URL is not built here; mRequestURL keeps any earlier value or
            // is built on demand by getmReuqestURL.
            mRequestURL = mApi.parseIn((P) parameter);
        }

        /**
         * 初始化httpclient
         */
        if (mHttpClient == null) {
            mHttpClient = createHttpClient();
        }

        /**
         * 初始化一次请求
         */
        mRequest = new HttpCore<P, T>(mHttpClient, mHttpContext, mHttpCachePolicy, listener);

        /**
         * 设置缓存更新时间
         */
        mRequest.setHttpCacheUpdateTime(httpCacheUpdateTime);

        if (executor == null) {
            executor = ThreadPoolFactory.defaultInstance();
        }
        mRequest.executeOnExecutor(executor, this);

    }

    public Object getBean() {
        return bean;
    }

    /**
     * 获取缓存数据
     *
     * @return byte[]
     */
    public byte[] getCache() {
        // The cache is keyed by the URL string, so reading it builds the URL if that has not
        // happened yet.
        return CacheManager.getInstance().getCache(getmReuqestURL().toString());
    }

    public Object getParameter() {
        return parameter;
    }

    public API<P, T> getmApi() {
        if (mApi == null) {
            mApi = createAPI();
        }
        return mApi;
    }

    public HttpCachePolicy getmHttpCachePolicy() {
        return mHttpCachePolicy;
    }

    public RequestURL getmReuqestURL() {
        if (mRequestURL == null) {
            // The URL is built once and reused, so a later change of parameter has no effect here
            // unless a non-async excute rebuilds it.
            mRequestURL = getmApi().parseIn((P) parameter);
        }
        return mRequestURL;
    }

    /**
     * 判断是否有缓存
     *
     * @return boolean
     */
    public boolean hasCached() {
        CacheManager manager = CacheManager.getInstance();
        Log.d("DEBUG", "has cached hit , request:" + getmReuqestURL().toString()
                + ",cache path:" + manager.getCachePath(getmReuqestURL().toString()));
        return manager.getCache(getmReuqestURL().toString()) != null;
    }

    public boolean isAsyncRequest() {
        return asyncRequest;
    }

    public boolean isStopHttp() {
        return stopHttp.get();
    }

    public void setAsyncRequest(boolean asyncRequest) {
        this.asyncRequest = asyncRequest;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void setHttpCacheUpdateTime(long httpCacheUpdateTime) {
        this.httpCacheUpdateTime = httpCacheUpdateTime;
    }

    public void setHttpContext(HttpContext mHttpContext) {
        this.mHttpContext = mHttpContext;
    }

    public void setIsbusy(boolean isbusy) {
        this.isbusy = isbusy;
    }

    /**
     * 设置终止Http请求标志
     */
    public void setStopHttp(boolean stop) {
        this.stopHttp.set(stop);
    }

    public void setmHttpCachePolicy(HttpCachePolicy mHttpCachePolicy) {
        this.mHttpCachePolicy = mHttpCachePolicy;
    }

    public void setmRequest(HttpCore<P, T> mRequest) {
        this.mRequest = mRequest;
    }

    public void stop() {
        if (mRequest != null) {
            // Acts only when a tracked request exists; before the first excute(listener), stop()
            // leaves the flag unchanged.
            stopHttp.set(true);
            mRequest.stop();
        }
    }
}
