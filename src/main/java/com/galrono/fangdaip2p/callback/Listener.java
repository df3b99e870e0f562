/*
 * Callback contract with a single no-argument action hook.
 */
package com.galrono.fangdaip2p.callback;

/**
 * 事件锚接口
 */
public interface Listener {

    void onAction();
}
