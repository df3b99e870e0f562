package com.library.network.other;

/**
 * Failure carries both the cause and a message; the success value is an untyped Object.
 */
public interface HttpAsyncListener<T> {

    /**
     * 请求成功
     *
     * @param value 成功下载返回的值
     */
    abstract void onSuccess(Object value);

    /**
     * 请求失败
     *
     * @param e
     * @param message
     */
    abstract void onFailure(Throwable e, String message);

    /**
     * 请求开始，可以在此显示进度条等相关操作
     */
    void onStart();

}
