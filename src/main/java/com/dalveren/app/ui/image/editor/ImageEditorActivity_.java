package com.dalveren.app.ui.image.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

public final class ImageEditorActivity_ extends ImageEditorActivityBase implements HasViews {
   public final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

   public ImageEditorActivity_() {
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Use this activity's notifier during creation, then restore the previous one
      OnViewChangedNotifier notifier = this.viewHelper;
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
      // imageUri is read before super.onCreate, so the base onCreate already sees it. The current
      // notifier is restored only afterwards, so setContentView calls made inside onCreate run with
      // viewHelper installed.
      this.loadImageUriFromIntent();
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   /**
    * imageUri is left unchanged when there are no extras or no "imageUri" key. getString returns
    * null if the stored value is not a String.
    */
   public final void loadImageUriFromIntent() {
      Intent intent = this.getIntent();
      Bundle extras = intent.getExtras();
      if (extras != null) {
         if (extras.containsKey("imageUri")) {
            this.imageUri = extras.getString("imageUri");
         }
      }

   }

   @Override
   public final void setContentView(int layoutResId) {
      super.setContentView(layoutResId);
      // Each setContentView variant hands this activity to viewHelper only after the new content
      // is in place.
      this.viewHelper.notifyViewChanged(this);
   }

   @Override
   public final void setIntent(Intent intent) {
      super.setIntent(intent);
      // Re-reads imageUri so a replacing intent overrides the old value, but only when that intent
      // carries the key.
      this.loadImageUriFromIntent();
   }

   @Override
   public final void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.viewHelper.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.viewHelper.notifyViewChanged(this);
   }

   @Override
   public final <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }
}
