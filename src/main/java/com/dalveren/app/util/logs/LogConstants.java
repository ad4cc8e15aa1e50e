/*
 * Holds a zero default value; the static block reads HeaderConstants.KEYS, which initializes
 * HeaderConstants.
 */
package com.dalveren.app.util.logs;

import com.dalveren.app.util.HeaderConstants;

import java.util.List;

public final class LogConstants {

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
    List<String> keys = HeaderConstants.KEYS;
  }
}
