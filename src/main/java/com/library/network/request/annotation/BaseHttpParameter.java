/*
 * The URL is private and unannotated, and HttpParameterApi.parseIn stops before this class, so the
 * URL is never sent as a parameter.
 */
package com.library.network.request.annotation;

/**
 * Root of every parameter object; holds the endpoint URL. Its own fields are not HTTP parameters.
 */
public class BaseHttpParameter {

    private String httpUrl;

    public BaseHttpParameter(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    /**
     * The page size of a paged request; a request without paging has none.
     */
    public Integer getCount() {
        return null;
    }

    public String getHttpUrl() {
        return httpUrl;
    }
}
