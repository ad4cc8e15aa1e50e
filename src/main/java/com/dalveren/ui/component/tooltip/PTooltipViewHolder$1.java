/*
 * Observes a lifecycle owner's events; only pause, stop and destroy have branches, and each of
 * them throws, while every other event returns with no effect.
 */
package com.dalveren.ui.component.tooltip;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class PTooltipViewHolder$1 implements LifecycleEventObserver {
  @Override
  public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
    switch (event) {
      case ON_PAUSE:
        throw null;
      case ON_STOP:
        throw null;
      case ON_DESTROY:
        throw null;
    }
  }
}
