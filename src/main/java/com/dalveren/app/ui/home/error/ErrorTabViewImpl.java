/*
 * Builds the error tab and wires its button. build creates the view, and the constructor registers
 * the view as a listener on its own notifier. build then calls onFinishInflate, which inflates the
 * layout once and notifies that notifier, so onViewChanged binds the button. The button starts
 * disabled and grey, and the inherited countdown is posted a second later. A click restarts the
 * app, and if that throws, it finishes the hosting activity instead.
 */
package com.dalveren.app.ui.home.error;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.g;

import com.facebook.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.application.ShopeeApplication;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class ErrorTabViewImpl extends ErrorTabView implements HasViews, OnViewChangedListener {
   public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

   /**
    * Set on the first onFinishInflate, so later calls skip inflation and notification but still
    * reach the superclass.
    */
   public boolean inflated = false;

   public ErrorTabViewImpl(final Context context) {
      super(context);
      // The current notifier is swapped in only around the registration call, then restored, so an
      // earlier value survives.
      OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);

      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previous);
   }

   public static ErrorTabView build(final Context context) {
      final ErrorTabViewImpl instance = new ErrorTabViewImpl(context);
      instance.onFinishInflate();
      return instance;
   }

   @Override
   public final void onFinishInflate() {
      if(!this.inflated) {
         this.inflated = true;
         inflate(this.getContext(), com.beeasy.renreren.R.layout.web_view_error_tab, this);
         // Must follow inflation, because the listener looks up the button in the views just
         // added.
         this.viewInjector.notifyViewChanged(this);
      }
      super.onFinishInflate();
   }

   @Override
   public final <T extends View> T internalFindViewById(final int id) {
      return this.findViewById(id);
   }

   @Override
   public final void onViewChanged(final HasViews view) {
      this.button = (Button) view.internalFindViewById(R.id.button);
      final Button confirmButton = this.button;
      if(confirmButton != null) {
         confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(final View view) {
               final ErrorTabViewImpl errorTabView = ErrorTabViewImpl.this;

               try {
                  Activity activity = (Activity) errorTabView.getContext();
                  ShopeeApplication.restartApp(false, null, null);
               } catch (Exception e) {
                  if(errorTabView.getContext() instanceof Activity) {
                     ((Activity) errorTabView.getContext()).finish();
                  }
               }

            }
         });
      }
      this.button.setEnabled(false);
      this.button.setTextColor(g.j(com.beeasy.renreren.R.color.black26));
      // The first countdown tick runs after one second, so with the start value of 5 the button
      // becomes usable about six seconds after binding.
      this.postDelayed(this.countdownRunnable, 1000L);
   }
}
