/*
 * Runs as an AsyncTask. onPreExecute reports the start, and doInBackground resolves the API and
 * URL, sends a GET or form POST through the given client and parses the body. onPostExecute then
 * reports either the stored error or the result. Failures are kept in mError rather than thrown,
 * so a null result alone does not mean failure. stop() reaches the background work only through
 * the volatile mHttpRequest.
 */
package com.library.network;

import android.os.AsyncTask;

import com.library.network.exception.HttpParseException;
import com.library.network.other.HttpAsyncListener;
import com.library.network.request.Request;
import com.library.network.request.RequestURL;
import com.library.utils.CommonUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Runs one request on an executor: executeOnExecutor(executor, request) uses the request's own API
 * and URL, executeOnExecutor(executor, api, request) builds the URL with the given API. The
 * listener is called on the main thread; the request's busy flag is cleared when the run ends, and
 * after stop() no callback is made.
 */
public class HttpCore<P, T> extends AsyncTask<Object, Integer, Object> {

    private AbstractHttpClient mHttpClient;
    private HttpContext mHttpContext;
    /**
     * Cache_Policy_NeverUseCache is the only policy, so the cache and its update time are never
     * consulted.
     */
    private HttpCachePolicy mHttpCachePolicy;
    private long httpCacheUpdateTime = -1;
    private HttpAsyncListener<T> mListener;
    private Request<P, T> mRequest;
    /**
     * Volatile because it is written on the background thread and read by stop() on another
     * thread.
     */
    private volatile HttpUriRequest mHttpRequest;
    /**
     * Set only in doInBackground; onPostExecute reads it afterwards, and AsyncTask orders the two.
     */
    private Exception mError;

    public HttpCore(AbstractHttpClient httpClient, HttpContext httpContext,
                    HttpCachePolicy httpCachePolicy, HttpAsyncListener<T> listener) {
        this.mHttpClient = httpClient;
        this.mHttpContext = httpContext;
        this.mHttpCachePolicy = httpCachePolicy;
        this.mListener = listener;
    }

    public void setHttpCacheUpdateTime(long httpCacheUpdateTime) {
        this.httpCacheUpdateTime = httpCacheUpdateTime;
    }

    @Override
    protected void onPreExecute() {
        mListener.onStart();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... params) {
        API<P, T> api;
        RequestURL url;
        // Two arguments mean an explicit API whose parseIn builds the URL from the request's
        // parameter. One argument means the request already holds both.
        if (params.length > 1) {
            api = (API<P, T>) params[0];
            mRequest = (Request<P, T>) params[1];
            url = api.parseIn((P) mRequest.getParameter());
        } else {
            mRequest = (Request<P, T>) params[0];
            api = mRequest.getmApi();
            url = mRequest.getmReuqestURL();
        }
        // A request stopped before the task ran skips the network entirely.
        if (mRequest.isStopHttp()) {
            return null;
        }
        try {
            // Any post parameter makes this a POST with a UTF-8 form body; otherwise the query in
            // url.toString() carries everything.
            if (url.postParams.isEmpty()) {
                mHttpRequest = new HttpGet(url.toString());
            } else {
                HttpPost post = new HttpPost(url.toString());
                post.setEntity(new UrlEncodedFormEntity(url.postParams, "UTF-8"));
                mHttpRequest = post;
            }
            HttpResponse response = mHttpClient.execute(mHttpRequest, mHttpContext);
            // The body is read fully before the status check, even when the status is then
            // rejected.
            byte[] bytes = EntityUtils.toByteArray(response.getEntity());
            int status = response.getStatusLine().getStatusCode();
            if (status != HttpStatus.SC_OK) {
                throw new HttpParseException("HTTP status " + status + " for " + url);
            }
            CommonUtil.updateDetaBetweenServerAndClientTime(response);
            // Only a 200 reaches parsing, and the parsed object becomes the task's result.
            return api.parseOut(mRequest.getBean(), bytes);
        } catch (IOException e) {
            mError = e;
        } catch (HttpParseException e) {
            mError = e;
        } catch (RuntimeException e) {
            // a body the parser cannot read
            mError = new HttpParseException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Cleared before the stop check, so a stopped request is also marked not busy.
        mRequest.setIsbusy(false);
        if (mRequest.isStopHttp()) {
            return;
        }
        if (mError != null) {
            mListener.onFailure(mError, mError.getMessage());
        } else {
            mListener.onSuccess(result);
        }
    }

    /**
     * Aborts the running HTTP exchange; the run then ends without calling the listener.
     */
    public void stop() {
        // Copied to a local so the null check and abort act on the same object; before
        // doInBackground assigns it, stop() does nothing. An aborted execute throws IOException,
        // which lands in mError.
        HttpUriRequest httpRequest = mHttpRequest;
        if (httpRequest != null) {
            httpRequest.abort();
        }
    }
}
