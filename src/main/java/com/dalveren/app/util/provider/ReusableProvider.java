/*
 * Subclass of LazyProvider that only passes its initializer on, so it is registered in the
 * instances list the same way.
 */
package com.dalveren.app.util.provider;

import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class ReusableProvider<T> extends LazyProvider<T> {

  public ReusableProvider(@NotNull Function1 function) {
    super(function);
  }
}
