/*
 * Fills the gallery screen's settings from the launching intent and handles the results of screens
 * it starts. injectExtras copies the intent extras into fields and runs before super.onCreate and
 * again on each setIntent. Every setContentView overload fires the notifier once the content
 * exists, so registered listeners can look up their views. onActivityResult either forwards edited
 * media to this screen's caller and finishes, or hands the browser's selection to the presenter.
 */
package com.dalveren.app.ui.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;

import java.util.ArrayList;

public final class GalleryActivity_ extends GalleryFragment implements HasViews {
   public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

   public final void injectExtras() {
      // Only keys that are present overwrite a field, so anything missing keeps its default.
      Bundle extras = this.getIntent().getExtras();
      if (extras != null) {
         if (extras.containsKey("mode")) {
            this.pickMode = extras.getInt("mode");
         }

         if (extras.containsKey("maxImageCount")) {
            this.maxPhotoCount = extras.getInt("maxImageCount");
         }

         if (extras.containsKey("maxVideoCount")) {
            this.maxVideoCount = extras.getInt("maxVideoCount");
         }

         if (extras.containsKey("filter")) {
            this.sessionKey = extras.getString("filter");
         }

         if (extras.containsKey("isAllowPreview")) {
            // This extra is read as a Serializable and cast to Boolean, unlike the int and string
            // extras above it.
            this.multiSelect = (Boolean)extras.getSerializable("isAllowPreview");
         }

      }
   }

   @Override
   public final <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // For request code 4, a result code of -1 (Activity.RESULT_OK) is forwarded; any other
      // result code is ignored and the screen stays open.
      if (requestCode == 4) {
         if (resultCode == -1) {
            ArrayList<String> imageUris = data.getStringArrayListExtra("add_product_image_uri_list");
            ArrayList<String> videoUris = data.getStringArrayListExtra("add_product_video_uri_list");
            String trimVideoData = data.getStringExtra("add_product_trim_video_data");
            // Forward the edited media to the caller of the gallery
            Intent result = new Intent();
            // The extras are renamed for the caller: the lists become imageList and videoList and
            // the trim data becomes trimVideoData. trimDone is always true on this path.
            result.putStringArrayListExtra("imageList", imageUris);
            result.putStringArrayListExtra("videoList", videoUris);
            result.putExtra("trimVideoData", trimVideoData);
            result.putExtra("trimDone", true);
            this.setResult(-1, result);
            this.finish();
         }
      } else if (requestCode == 10092) {
         Bundle extras;
         if (data != null && data.getExtras() != null) {
            extras = data.getExtras();
         } else {
            // With no reply data, the empty bundle yields a null image list and submit false, and
            // that state is still handed to the presenter.
            extras = new Bundle();
         }

         ArrayList images = extras.getParcelableArrayList("imageList");
         boolean submit = extras.getBoolean("submit");
         GalleryTabView tabView = this.presenter;
         tabView.pendingResult = new GalleryTabView.GalleryResultState(images, submit);
         // The presenter takes the result through its pendingResult field, and applyPendingResult
         // applies it straight away.
         tabView.applyPendingResult();
      }

   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // The notifier is swapped in only for the length of onCreate, so listeners registered while
      // the screen is set up attach to this activity's notifier.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
      // The extras are injected before super.onCreate so the parent's setup already sees the
      // values from the intent.
      this.injectExtras();
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public final void setContentView(int layoutResID) {
      super.setContentView(layoutResID);
      this.onViewChangedNotifier.notifyViewChanged(this);
   }

   @Override
   public void setContentView(View view) {
      super.setContentView(view);
      this.onViewChangedNotifier.notifyViewChanged(this);
   }

   @Override
   public final void setContentView(View view, ViewGroup.LayoutParams params) {
      super.setContentView(view, params);
      this.onViewChangedNotifier.notifyViewChanged(this);
   }

   @Override
   public final void setIntent(Intent intent) {
      super.setIntent(intent);
      // A replacement intent is re-read at once, so the fields follow the latest intent.
      this.injectExtras();
   }
}
