package com.google.android.play.core.splitinstall.testing;

import android.content.Context;

import com.google.android.play.core.splitinstall.internal.i0;
import com.google.android.play.core.splitinstall.t;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;

public final class h implements l, i0 {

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

  /**
   * Valid only when a holds a splitinstall.i. An h built with the int constructor fails this cast.
   */
  @Override
  public final Object zza_4() {
    Context applicationContext = ((com.google.android.play.core.splitinstall.i) a).a();
    return new t(applicationContext, applicationContext.getPackageName());
  }
}
