package com.talmetec.sdk.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Calls its TimeListener on the main looper, every period while it runs, or once when it is not
 * repeating. Starting a running timer does nothing.
 */
public class IntervalTimer {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final TimeListener listener;
  private final boolean repeat;
  private final Runnable tick = this::tick;
  private final long period;
  private long lastTime;
  private boolean running;

  public IntervalTimer(TimeListener listener, long period, boolean repeat) {
    this.listener = listener;
    this.period = period;
    this.repeat = repeat;
  }

  public void start() {
    if (running) {
      return;
    }
    running = true;
    lastTime = SystemClock.uptimeMillis();
    handler.postDelayed(tick, period);
  }

  public void stop() {
    running = false;
    handler.removeCallbacks(tick);
  }

  private void tick() {
    if (!running) {
      return;
    }
    long now = SystemClock.uptimeMillis();
    long elapsed = now - lastTime;
    lastTime = now;
    if (repeat) {
      handler.postDelayed(tick, period);
    } else {
      running = false;
    }
    listener.onTime(elapsed);
  }
}
