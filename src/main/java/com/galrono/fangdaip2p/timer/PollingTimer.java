/*
 * Calls must run start() first, then restart() to begin ticking; pause() cancels the pending tick
 * and restart() resumes it, and after release() only start() can revive polling.
 */
package com.galrono.fangdaip2p.timer;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.galrono.fangdaip2p.callback.TimeoutCallback;

/**
 * 轮询计时器
 */
@SuppressLint("HandlerLeak")
public class PollingTimer {

    Handler handler;
    /**
     * Delay between ticks, used by restart() and by each tick's rescheduling.
     */
    long intervalMillis = 15000;
    Runnable tickTask;
    private TimeoutCallback callback;
    Boolean skipNextTick = false;

    /**
     * 重新开始下一个循环周期
     */
    public void restart() {
        if (handler != null) {
            // Removing first keeps at most one tick pending, so repeated restarts do not stack.
            handler.removeCallbacks(tickTask);
            handler.postDelayed(tickTask, intervalMillis);
        }
    }

    /**
     * 初始化计时器及轮询任务
     *
     */
    public void start(TimeoutCallback callback) {
        // new Handler() binds to the calling thread's Looper, so start() must run on a thread that
        // has one.
        handler = new Handler();
        this.callback = callback;
        tickTask = new PollingTask(this, callback);
    }

    /**
     * Activity/Fragment 的状态回调 *
     */
    public void onStateChanged(Boolean pause) {
        // 非暂停状态，继续轮询
        if (!pause && skipNextTick) {
            skipNextTick = false;
            if (callback != null) {
                callback.onTimeout();
            }
        }
    }

    /**
     * 暂停时停止轮询
     */
    public void pause() {
        if (handler != null) {
            handler.removeCallbacks(tickTask);
        }
    }

    /**
     * 停止计时
     */
    public void release() {
        handler.removeCallbacks(tickTask);
        handler = null;
        tickTask = null;
    }
}
