/*
 * Builds a new d from a base d plus this object's values. Status and error code are primitives, so
 * they always replace the base's values. The five boxed or list fields fall back to the base's
 * value when null. With no base, fallbacks come from a d built with zeros and empty lists.
 */
package com.google.android.play.core.splitinstall.testing;

import com.google.android.play.core.splitinstall.d;

import java.util.ArrayList;
import java.util.List;

/** Values to overlay onto a base {@link d}; null fields keep the base value. */
public final class f implements l {

  public final Integer a;

  public final int b;
  public final int c;

  public final Long d_3;

  public final Long e;

  public final List f;

  public final List g;

  public f(
      Integer sessionId,
      int status,
      int errorCode,
      Long bytesDownloaded,
      Long totalBytes,
      List moduleNames,
      List languages) {
    this.a = sessionId;
    this.b = status;
    this.c = errorCode;
    this.d_3 = bytesDownloaded;
    this.e = totalBytes;
    this.f = moduleNames;
    this.g = languages;
  }

  public final d a(d baseState) {
    // Reads a_2's static state so that class is initialised.
    int unused = a_2.p;
    d emptySession =
        baseState == null
            ? d.b(0, 0, 0, 0L, 0L, new ArrayList(), new ArrayList())
            : baseState;
    // For example, f(null, 2, 0, 100L, null, null, null) over a base keeps the base's session id,
    // total and both lists. It sets status 2, error 0 and downloaded 100.
    return d.b(
        a == null ? emptySession.g() : a,
        b,
        c,
        d_3 == null ? emptySession.a() : d_3,
        e == null ? emptySession.i() : e,
        f == null ? emptySession.e() : f,
        g == null ? emptySession.d() : g);
  }
}
