/*
 * Each run fires the timeout callback unless a skip is pending, then reposts the owner's tick
 * task, so polling repeats every interval until the task is removed.
 */
package com.galrono.fangdaip2p.timer;

import com.galrono.fangdaip2p.callback.TimeoutCallback;

class PollingTask implements Runnable {
  final PollingTimer owner;
  private final TimeoutCallback callback;

  PollingTask(PollingTimer owner,TimeoutCallback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public void run() {
    if (!owner.skipNextTick) {
      callback.onTimeout();
    } else {
      owner.skipNextTick = true;
    }

    owner.handler.postDelayed(owner.tickTask, owner.intervalMillis);
  }
}
