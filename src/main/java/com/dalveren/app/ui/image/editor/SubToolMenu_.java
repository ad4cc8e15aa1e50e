/*
 * Submenu view that inflates sub_tool_menu_layout into itself once, then binds container and calls
 * initViews through its own OnViewChangedNotifier.
 */
package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class SubToolMenu_ extends SubToolMenuBase implements HasViews, OnViewChangedListener {
   /**
    * Stays true after the first onFinishInflate, so later calls skip inflation and go straight to
    * the superclass.
    */
   public boolean inflated = false;
   public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

   public SubToolMenu_(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Register this view with its own notifier, then restore the previous one
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public final void onViewChanged(HasViews hasViews) {
      // Called from notifyViewChanged once the layout is inflated; before that, container is
      // unset.
      this.container = (LinearLayout)hasViews.internalFindViewById(R.id.container);
      this.initViews();
   }

   @Override
   public final void onFinishInflate() {
      if (!this.inflated) {
         this.inflated = true;
         View.inflate(this.getContext(), R.layout.sub_tool_menu_layout, this);
         this.viewHelper.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public final <T extends View> T internalFindViewById(int id) {
      // Lets onViewChanged look up views in this view's hierarchy through the HasViews interface.
      return this.findViewById(id);
   }
}
