package com.library.network.other;

/**
 * Failures arrive as a plain Object here, not as a Throwable plus message.
 */
public interface BaseHttpAsyncListener<T, E> {

    /**
     * 请求成功
     *
     * @param value 成功下载返回的值
     */
    abstract void onSuccess(Object value);

    /**
     * 请求失败
     *
     * @param e 失败返回的值
     */
    abstract void onFailure(Object e);

    /**
     * 请求开始，可以在此显示进度条等相关操作
     */
    void onStart();

}
