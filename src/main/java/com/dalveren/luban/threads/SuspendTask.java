/*
 * Kotlin suspend function seen from Java: run takes the continuation explicitly.
 */
package com.dalveren.luban.threads;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

public interface SuspendTask {
  Object run(@NotNull Continuation<? super Unit> continuation);
}
