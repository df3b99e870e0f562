package com.library.network;

import com.library.network.request.RequestURL;

/**
 * Turns a parameter into a RequestURL, and response bytes into a result object.
 */
public interface API<P, T> {

    /**
     * 构建请求URL
     *
     * @param parameter 入口参数
     * @return
     */
    public RequestURL parseIn(P parameter);

    /**
     * 数据解析
     *
     * @param value 存放最终的解析结果
     */
    public Object parseOut(Object value, byte[] bytes);
}
