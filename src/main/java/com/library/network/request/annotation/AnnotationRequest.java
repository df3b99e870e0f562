/*
 * Gives each request subclass its parameter object and parser. The constructor finds P and T by
 * reflection and creates P with the URL; createAPI then hands that parameter to the subclass's
 * createParser. excute(HttpListener) wraps the listener so callers get typed results and
 * ErrorObject failures.
 */
package com.library.network.request.annotation;

import com.library.network.API;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpAsyncListener;
import com.library.network.other.HttpListener;
import com.library.network.request.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A request whose parameter class P and result class T are read from the generic superclass of the
 * concrete request. The parameter is built through P(String httpUrl).
 */
public abstract class AnnotationRequest<P extends BaseHttpParameter, T> extends Request<P, T> {

    protected P parameter;
    private Class<T> clazzBean;

    @SuppressWarnings("unchecked")
    public AnnotationRequest(String httpUrl) {
        // Each concrete request names P and T on its direct superclass.
        Type[] arguments = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments();
        clazzBean = (Class<T>) arguments[1];
        try {
            // P needs a public constructor taking the URL string; any failure is rethrown as
            // IllegalStateException with the class name.
            parameter = ((Class<P>) arguments[0]).getConstructor(String.class).newInstance(httpUrl);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the parameter of " + getClass().getName(), e);
        }
        // Request.excute reads its own field.
        super.parameter = parameter;
    }

    public abstract HttpParameterApi<P, T> createParser(P params);

    @Override
    public API<P, T> createAPI() {
        return createParser(parameter);
    }

    protected Class<T> getClazzBean() {
        return clazzBean;
    }

    public void excute(final HttpListener<T> listener) {
        excute(new HttpAsyncListener<T>() {

            @Override
            public void onStart() {
                listener.onStart();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(Object value) {
                listener.onSuccess((T) value);
            }

            @Override
            public void onFailure(Throwable e, String message) {
                // Only the message is kept; the Throwable itself is dropped.
                listener.onFailure(new ErrorObject(message));
            }
        });
    }
}
