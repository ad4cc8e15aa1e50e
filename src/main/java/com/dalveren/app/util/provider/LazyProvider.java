/*
 * Holds an initializer, a volatile slot for the cached value and an observer list. Each new
 * instance adds a weak reference to itself to the shared static instances list, so that list does
 * not keep providers alive.
 */
package com.dalveren.app.util.provider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public class LazyProvider<T> {

  @NotNull
  public final Function1<Unit, T> initializer;
  public volatile T cachedValue;
  @NotNull
  public final ArrayList observers = new ArrayList<>();

  @NotNull
  public static final ArrayList instances = new ArrayList<>();

  public LazyProvider(@NotNull Function1 initializer) {
    this.initializer = initializer;
    instances.add(new WeakReference(this));
  }
}
