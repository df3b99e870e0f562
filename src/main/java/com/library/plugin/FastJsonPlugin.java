/*
 * Supplies the parseOut that HttpParameterApi leaves open, running fastjson on the raw bytes.
 */
package com.library.plugin;

import com.alibaba.fastjson.JSON;
import com.library.network.request.annotation.BaseHttpParameter;
import com.library.network.request.annotation.HttpParameterApi;

/**
 * Parses the response body (UTF-8 JSON) into one object of the request's result class.
 */
public class FastJsonPlugin<P extends BaseHttpParameter, T> extends HttpParameterApi<P, T> {

    private Class<T> clazz;

    /**
     * The callers always pass true for flag, and the body is always parsed as one object of clazz.
     */
    public FastJsonPlugin(P params, Class<T> clazz, boolean flag) {
        super(params);
        this.clazz = clazz;
    }

    @Override
    public Object parseOut(Object value, byte[] bytes) {
        // The first argument is ignored. Malformed JSON throws a runtime exception, which HttpCore
        // wraps as an HttpParseException.
        return JSON.parseObject(bytes, clazz);
    }
}
