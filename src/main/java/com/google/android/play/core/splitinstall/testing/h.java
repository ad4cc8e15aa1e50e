package com.google.android.play.core.splitinstall.testing;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;

public final class h {

  public Object a;

  public h(Object holder) {
    this.a = holder;
  }

  public h(int kind) {
    // Kind 3 holds a map; every other kind holds a single-slot queue.
    if (kind != 3) {
      this.a = new ArrayBlockingQueue(1);
      return;
    }
    this.a = new HashMap();
  }
}
