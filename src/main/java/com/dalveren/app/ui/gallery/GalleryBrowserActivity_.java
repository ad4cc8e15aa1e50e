package com.dalveren.app.ui.gallery;

import android.os.Bundle;
import android.view.View;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

/**
 * The image browser of the gallery as the pickers start it: GalleryActivity with its fields read
 * from the intent's extras (imageList, currentAlbumId, maxCount, imageCount, selectedImage,
 * filterCode) before it is created.
 */
public final class GalleryBrowserActivity_ extends GalleryActivity implements HasViews {
   public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

   /**
    * A field changes only when its key is in the extras; absent keys leave the defaults.
    */
   public final void injectExtras() {
      Bundle extras = this.getIntent().getExtras();
      if (extras != null) {
         if (extras.containsKey("imageList")) {
            this.images = extras.getParcelableArrayList("imageList");
         }

         if (extras.containsKey("currentAlbumId")) {
            this.albumId = extras.getLong("currentAlbumId");
         }

         if (extras.containsKey("maxCount")) {
            this.maxCount = extras.getInt("maxCount");
         }

         if (extras.containsKey("imageCount")) {
            this.selectedCount = extras.getInt("imageCount");
         }

         if (extras.containsKey("selectedImage")) {
            this.focusedImage = extras.getParcelable("selectedImage");
         }

         if (extras.containsKey("filterCode")) {
            this.path = extras.getString("filterCode");
         }
      }
   }

   @Override
   public final <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // The activity's notifier occupies the static slot only during injection and super.onCreate.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
      this.injectExtras();
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }
}
