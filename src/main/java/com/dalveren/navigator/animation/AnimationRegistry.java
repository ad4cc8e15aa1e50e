/*
 * Keeps transition animations in a SparseArray keyed by integer id; the registry shares its
 * builder's array by reference, so animations added to the builder later are visible too.
 */
package com.dalveren.navigator.animation;

import android.app.Activity;
import android.util.SparseArray;
import android.widget.Toast;

public final class AnimationRegistry {
  public SparseArray<TransitionAnimation> animators;

  public AnimationRegistry(Builder builder) {
    this.animators = builder.animators;
  }

  public final void playAnimation(Activity activity, int id) {
    TransitionAnimation animator = this.animators.get(id);

    // An unknown id shows a toast rather than failing.
    if (animator == null) {
      Toast.makeText(activity, "Feature not available", Toast.LENGTH_SHORT).show();
    } else {
      animator.playEnter(activity);
    }
  }

  public static final class Builder {
    public SparseArray<TransitionAnimation> animators = new SparseArray<>();

    public Builder() {
    }
  }
}
