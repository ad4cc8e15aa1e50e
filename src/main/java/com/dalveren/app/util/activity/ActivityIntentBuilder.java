/*
 * Extends the annotation library's intent builder so that starting for a result depends on the
 * stored context. An Activity context gets a real result-returning start, and any other context
 * gets a plain start with no result. Subclasses pass their own type as I, so chained calls keep
 * that type.
 */
package com.dalveren.app.util.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.PostActivityStarter;
import org.jetbrains.annotations.NotNull;

public class ActivityIntentBuilder<I extends ActivityIntentBuilder<I>> extends org.androidannotations.api.builder.ActivityIntentBuilder<I> {
  public ActivityIntentBuilder(@NotNull Context context, @NotNull Class<?> activityClass) {
    super(context, activityClass);
  }

  // Starts for a result from an Activity context, otherwise starts the intent plainly.
  @Override
  @NotNull
  public final PostActivityStarter startForResult(int i) {
    Context context = this.context;
    if (context instanceof Activity) {
      Activity activity = (Activity) context;
      Intent intent = this.intent;
      ActivityCompat.startActivityForResult(activity, intent, i, null);
    } else {
      // A non-Activity context cannot receive results, so request code i is dropped on this path.
      context.startActivity(this.intent, null);
    }
    return new PostActivityStarter(this.context);
  }
}
