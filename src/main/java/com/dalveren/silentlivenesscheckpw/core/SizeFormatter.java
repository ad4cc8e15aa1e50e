/*
 * Divides a byte count by 1024 at most twice, truncating each time, then inserts commas every
 * three digits from the right and appends the suffix for the level reached. For example, 2^40
 * yields 1,048,576 with the second suffix.
 */
package com.dalveren.silentlivenesscheckpw.core;

import com.google.android.play.core.splitinstall.internal.t;

public final class SizeFormatter {

  public static String format(final long size) {
    long s = size;
    String suffix = null;

    if (s >= 1024) {
      suffix = t.j("Mzo=");
      s /= 1024;
      if (s >= 1024) {
        suffix = t.j("NTo=");
        s /= 1024;
      }
    }

    StringBuilder resultBuffer = new StringBuilder(Long.toString(s));

    int commaOffset = resultBuffer.length() - 3;
    while (commaOffset > 0) {
      resultBuffer.insert(commaOffset, ',');
      commaOffset -= 3;
    }

    if (suffix != null) {
      resultBuffer.append(suffix);
    }
    return resultBuffer.toString();
  }
}
