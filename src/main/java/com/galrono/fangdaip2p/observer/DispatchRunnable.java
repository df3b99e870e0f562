/*
 * Carries a dispatcher and an action so onMessage receives that action later, on whichever thread
 * runs it.
 */
package com.galrono.fangdaip2p.observer;

final class DispatchRunnable implements Runnable {
  private String message;
  final MainThreadDispatcher notifier;

  public DispatchRunnable(MainThreadDispatcher notifier,String message) {
    this.notifier = notifier;
    this.message = message;
  }

  @Override
  public void run() {
    notifier.onMessage(message);
  }
}
