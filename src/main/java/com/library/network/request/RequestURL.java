/*
 * A mutable value object that HttpParameterApi.parseIn fills and HttpCore reads to choose between
 * GET and POST.
 */
package com.library.network.request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * One request's address: baseURL, the query parameters and the form-body parameters. A request
 * with any post parameter is sent as a POST.
 */
public class RequestURL {

    public String baseURL;
    public final List<NameValuePair> getParams = new ArrayList<NameValuePair>();
    public final List<NameValuePair> postParams = new ArrayList<NameValuePair>();

    /**
     * The full URL: baseURL plus the UTF-8 encoded query.
     */
    @Override
    public String toString() {
        if (getParams.isEmpty()) {
            return baseURL;
        }
        // Post parameters never appear here. E.g. base B with k=a b and n=1 gives B?k=a+b&n=1.
        return baseURL + "?" + URLEncodedUtils.format(getParams, "UTF-8");
    }
}
