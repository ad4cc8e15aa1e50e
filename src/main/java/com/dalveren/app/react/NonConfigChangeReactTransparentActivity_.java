/*
 * Extends NonConfigChangeReactTransparentActivity to copy launch intent extras into its inherited
 * fields and to report content view changes to an OnViewChangedNotifier. onCreate fills the fields
 * from the intent before super.onCreate runs, so the parent's setup already sees them. setIntent
 * refills them when a new intent is installed. Each setContentView override calls
 * notifyViewChanged once the new view is in place.
 */
package com.dalveren.app.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

public final class NonConfigChangeReactTransparentActivity_ extends NonConfigChangeReactTransparentActivity
        implements HasViews {
   public static final int MINIMAL_SDK = 0;
   public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // The current notifier is pointed at this activity's injectionHelper only for the duration of
      // super.onCreate. The earlier value is put back afterwards, leaving it as it was found.
      OnViewChangedNotifier previousPopulator = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
      restoreIntentExtras();
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousPopulator);
   }

   @Override
   public final void setContentView(int layoutResourceID) {
      super.setContentView(layoutResourceID);
      // Runs after super, so the views from the layout exist by the time the notifier is told of
      // the change.
      injectionHelper.notifyViewChanged(this);
   }

   @Override
   public final void setIntent(Intent newIntent) {
      super.setIntent(newIntent);
      // Without this step, getIntent() would return the new intent while the fields still held the
      // old extras.
      restoreIntentExtras();
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      injectionHelper.notifyViewChanged(this);
   }

   /**
    * A field is overwritten only when its key is present; an absent key leaves the current value.
    * So a later intent that carries only "secure" changes secure and keeps the earlier moduleName.
    * A null extras bundle changes nothing.
    */
   public final void restoreIntentExtras() {
      final Intent intent_ = getIntent();
      final Bundle extras_ = intent_.getExtras();
      if (extras_ != null) {
         if (extras_.containsKey("moduleName")) {
            moduleName = extras_.getString("moduleName");
         }
         if (extras_.containsKey("bundleName")) {
            bundleName = extras_.getString("bundleName");
         }
         if (extras_.containsKey("propsEvent")) {
            propsEvent = extras_.getString("propsEvent");
         }
         if (extras_.containsKey("pushData")) {
            pushData = extras_.getString("pushData");
         }
         if (extras_.containsKey("secure")) {
            secure = extras_.getBoolean("secure");
         }
         if (extras_.containsKey("processingIndicator")) {
            processingIndicator = extras_.getInt("processingIndicator");
         }
         if (extras_.containsKey("enterType")) {
            enterType = extras_.getInt("enterType");
         }
         if (extras_.containsKey("orientation")) {
            orientation = extras_.getInt("orientation");
         }
      }
   }

   @Override
   public final void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      injectionHelper.notifyViewChanged(this);
   }

   @Override
   public final <T extends View> T internalFindViewById(int resId) {
      // This is a plain findViewById. The generic type is inferred at the call site, so a wrong
      // type only fails with a cast error there.
      return findViewById(resId);
   }
}
