package com.galrono.fangdaip2p.callback;

/**
 * 事件标记接口
 */
public interface EventMarker {
}
