/*
 * Turns a BaseHttpParameter subclass into a RequestURL by reflection. baseURL takes the endpoint
 * from the parameter, and parseIn fills the two parameter lists from its annotated fields.
 * Subclasses only add parseOut.
 */
package com.library.network.request.annotation;

import com.library.annotation.HttpReq;
import com.library.network.AbstractAPI;
import com.library.network.request.RequestURL;

import java.lang.reflect.Field;

import org.apache.http.message.BasicNameValuePair;

/**
 * Builds the request from the parameter's @HttpReq fields: Get fields into the query, Post fields
 * into the form body. parseOut is left to the plugin that knows the response format.
 */
public abstract class HttpParameterApi<P extends BaseHttpParameter, T> extends AbstractAPI<P, T> {

    protected P params;

    public HttpParameterApi(P params) {
        this.params = params;
    }

    @Override
    protected String baseURL(P parameter) {
        return parameter.getHttpUrl();
    }

    @Override
    protected RequestURL parseIn(RequestURL url, P parameter) {
        // Walks up to BaseHttpParameter, whose own fields are not parameters (as in the sign).
        for (Class<?> cls = parameter.getClass(); cls != BaseHttpParameter.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                HttpReq req = field.getAnnotation(HttpReq.class);
                if (req == null) {
                    continue;
                }
                // Lets private fields be read.
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(parameter);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                // null becomes "", so under the default needAddEmptyValue a null Integer is sent
                // as name=, while a value of 2 is sent as 2.
                String text = value == null ? "" : String.valueOf(value);
                if (text.length() == 0 && !req.needAddEmptyValue()) {
                    continue;
                }
                if (req.httpType() == HttpReq.HttpType.Post) {
                    url.postParams.add(new BasicNameValuePair(req.httpParams(), text));
                } else {
                    // Any type other than Post, that is Get, goes to the query.
                    url.getParams.add(new BasicNameValuePair(req.httpParams(), text));
                }
            }
        }
        return url;
    }
}
