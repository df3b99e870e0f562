/*
 * Assembles a DefaultHttpClient from timeouts, default headers, an http and https scheme registry,
 * a pooling connection manager and a retry handler. The no-argument form uses no headers, 3
 * retries, 15 seconds and the system SSL factory.
 */
package com.library.network.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Builds the HTTP clients. Only the members that Android's own org.apache.http classes share with
 * httpclient 4.5 are used (Scheme over a SocketFactory, HttpConnectionParams timeouts), so the
 * client works with either set.
 */
public final class HttpFactory {

    private static final int DEFAULT_RETRY_COUNT = 3;
    /**
     * 15 * 1000 milliseconds, i.e. 15 seconds, used both for connecting and for reading.
     */
    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    private HttpFactory() {
    }

    public static AbstractHttpClient createHttpClient() {
        return createHttpClient(new HashMap<String, String>(), DEFAULT_RETRY_COUNT, DEFAULT_TIMEOUT, null);
    }

    /**
     * @param headers          sent with every request
     * @param retryCount       retries of a request that failed with an I/O error before it was sent
     * @param timeout          connect and read timeout in milliseconds
     * @param sslSocketFactory for https; null uses the system default
     */
    public static AbstractHttpClient createHttpClient(Map<String, String> headers, int retryCount,
                                                      int timeout, SSLSocketFactory sslSocketFactory) {
        HttpParams params = new BasicHttpParams();
        // The same value limits connection setup and each wait for data on the socket.
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        List<Header> defaultHeaders = new ArrayList<Header>();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            defaultHeaders.add(new BasicHeader(header.getKey(), header.getValue()));
        }
        // DEFAULT_HEADERS makes the client add these headers to every request it sends; an empty
        // map adds none.
        params.setParameter(ClientPNames.DEFAULT_HEADERS, defaultHeaders);

        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        // Plain http always uses port 80 sockets. https uses the given factory on port 443, or the
        // default one when none is given.
        registry.register(new Scheme("https", sslSocketFactory != null ? sslSocketFactory
                : SSLSocketFactory.getSocketFactory(), 443));
        // The pooling connection manager lets one client carry several requests at once.
        DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager(registry), params);
        // The false flag means a request that was already fully sent is never retried, so the
        // retry handler does not submit a POST twice.
        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, false));
        return client;
    }
}
