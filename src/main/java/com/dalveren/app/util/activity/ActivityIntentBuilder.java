package com.dalveren.app.util.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.assetpacks.v1;

import org.jetbrains.annotations.NotNull;

public class ActivityIntentBuilder<I extends ActivityIntentBuilder<I>> extends org.androidannotations.api.builder.a_2<I> {
  public ActivityIntentBuilder(@NotNull Context context, @NotNull Class<?> activityClass) {
    super(context, activityClass);
  }

  // Starts for a result from an Activity context, otherwise starts the intent plainly.
  @Override
  @NotNull
  public final v1 c(int i) {
    Context context = this.a;
    // Only an Activity can receive a result, so other contexts start the intent plainly and
    // request code i is dropped.
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      Intent intent = this.b;
      int ignored = androidx.core.app.b_2.a_5;
      androidx.core.app.b_2.b_3.b(activity, intent, i, null);
    } else {
      context.startActivity(this.b, null);
    }
    return new v1(this.a);
  }
}
