/*
 * Holds an a_2 plus install arguments and forwards three callback events to it. zza calls n with
 * the module names, listeners and total. zzb calls o with 6 and the given error code. zzc repeats
 * m with the stored intents and true.
 */
package com.google.android.play.core.splitinstall.testing;

import com.google.android.play.core.splitinstall.x;

import java.util.List;

/** A {@link x} callback. */
public final class k implements x {

  public final a_2 f;
  public final List a;
  public final List b;
  public final long c;
  public final boolean d;
  public final List e;

  public k(
      a_2 manager,
      List moduleNames,
      List listeners,
      long totalBytes,
      boolean skipRetry,
      List intents) {
    this.f = manager;
    this.a = moduleNames;
    this.b = listeners;
    this.c = totalBytes;
    this.d = skipRetry;
    this.e = intents;
  }

  @Override
  public final void zza() {
    f.n(a, b, c);
  }

  @Override
  public final void zzb(int errorCode) {
    f.o(6, errorCode, null, null, null, null, null);
  }

  @Override
  public final void zzc() {
    // When d is true, zzc does nothing, so m is not called again.
    if (!d) {
      f.m(e, a, b, c, true);
    }
  }
}
