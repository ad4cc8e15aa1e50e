/*
 * Holds a static list of host strings, filled once when the class is first loaded.
 */
package com.dalveren.app.network.keymanagers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class KeyManagerConstants {

  @NotNull
  public static final List<String> hosts = androidx.appcompat.c.d();

  @NotNull
  public static final KeyManagerConstants INSTANCE = null;
}
