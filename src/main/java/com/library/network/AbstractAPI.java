/*
 * Builds request URLs in two steps: parseIn(P) creates an empty RequestURL, sets its baseURL from
 * the subclass's baseURL(parameter), then passes it to the subclass's two-argument parseIn to fill
 * in the rest.
 */
package com.library.network;

import com.library.network.request.RequestURL;

public abstract class AbstractAPI<P, T> implements API<P, T> {

    @Override
    public RequestURL parseIn(P parameter) {
        RequestURL url = new RequestURL();
        url.baseURL = baseURL(parameter);
        return parseIn(url, parameter);
    }

    /**
     * 解析请求参数
     *
     * @param url
     * @param parameter
     * @return
     */
    protected abstract RequestURL parseIn(RequestURL url, P parameter);

    /**
     * 获取baseURL地址
     *
     * @param parameter
     */
    protected abstract String baseURL(P parameter);

}
