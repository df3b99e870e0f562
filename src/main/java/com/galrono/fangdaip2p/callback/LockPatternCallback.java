/*
 * Has one no-argument method, so a listener only needs to implement setLockPatternSuccess.
 */
package com.galrono.fangdaip2p.callback;

/**
 * 手势密码设置成功回调
 */
public interface LockPatternCallback {

	void setLockPatternSuccess();
}
