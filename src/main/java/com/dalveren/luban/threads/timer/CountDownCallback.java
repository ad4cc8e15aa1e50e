/*
 * Countdown listener: onTick each interval with time left, then onFinish.
 */
package com.dalveren.luban.threads.timer;

public interface CountDownCallback {

  void onTick(long millisUntilFinished, long interval);

  void onFinish();
}
