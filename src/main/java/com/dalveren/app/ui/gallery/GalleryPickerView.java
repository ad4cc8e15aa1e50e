/*
 * Screen that shows the media grid and turns taps into actions. A disabled image shows a toast.
 * With browsing on, a tap opens a browser activity for request 10092; otherwise it returns one
 * picked file to the host activity. The selection lives in the GalleryPresenter held in state;
 * this view reads counts and paths from it and saves or restores its selected paths and album
 * across recreation. The header tap runs the Runnable set through setOnAddItemClickListener.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beeasy.renreren.R;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.ImageErrorRegistry;
import com.dalveren.app.util.UiEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryPickerView extends FrameLayout implements GalleryAdapter.ItemActionListener {
   public AlbumListBase albumListView;
   public TextView albumLabel;
   public Runnable addItemAction;
   public boolean browseEnabled;
   public TextView countText;
   /**
    * Used both as the key into ImageErrorRegistry.filters and as the filterCode extra passed to
    * the browser.
    */
   public final String filterCode;
   public final int maxCount;
   public GalleryAdapter adapter;
   public Activity activity;
   public AlbumInfoHolder albumId;
   public RecyclerView recyclerView;
   public GalleryPresenter state;
   public TextView titleText;
   public UiEventBus thumbnailLoader;

   public GalleryPickerView(Context context, int maxCount, String filterCode, boolean browseEnabled) {
      super(context);
      this.maxCount = maxCount;
      this.filterCode = filterCode;
      this.browseEnabled = browseEnabled;
      // The framework saves and restores view state only for views with an id, so
      // onSaveInstanceState and onRestoreInstanceState depend on this call.
      this.setId(R.id.view);
      ((GalleryComponent)((ComponentProvider)context).getComponent()).injectScreen(this);
      this.setBackgroundColor(Color.parseColor("#161719"));
   }

   /**
    * Writes the count over the limit: for example, count 3 with maxCount 9 shows "3/9".
    */
   public final void updateCountText(int count) {
      TextView textView = this.countText;
      StringBuilder builder = new StringBuilder();
      builder.append(count);
      builder.append("/");
      builder.append(this.maxCount);
      textView.setText(builder.toString());
   }

   public int getCheckedCount() {
      return this.state.countSelected();
   }

   public List<String> getSelected() {
      return this.state.getSelectedPaths();
   }

   @Override
   public final void onItemClicked(List<SelectableImage> images, int position, SelectableImage image) {
      if (image.isDisabled) {
         String filter = this.filterCode;
         String message;
         // A filter may supply its own message for images it rejects
         if (ImageErrorRegistry.filters.containsKey(filter)) {
            message = ImageErrorRegistry.filters.get(filter).getErrorMessage();
         } else {
            message = androidx.appcompat.g.S(R.string.sp_unable_to_load_image);
         }
         // A null or empty message, including one a filter supplies, shows no toast at all.
         if (!TextUtils.isEmpty(message)) {
            ToastManager.instance.show(message, null);
         }
      } else if (this.browseEnabled) {
         Context context = this.getContext();
         Intent intent = new Intent(context, GalleryBrowserActivity_.class);
         // The whole current image list is copied into an ArrayList for the extra, along with the
         // tapped image and the current count and limit, so the browser can page and enforce the
         // limit itself.
         intent.putExtra("imageList", new ArrayList(images));
         intent.putExtra("currentAlbumId", this.state.selectedAlbumId);
         intent.putExtra("maxCount", this.maxCount);
         intent.putExtra("imageCount", this.state.countSelected());
         intent.putExtra("selectedImage", image);
         intent.putExtra("filterCode", this.filterCode);
         if (context instanceof Activity) {
            Activity hostActivity = (Activity)context;
            // The browser's reply comes back under request code 10092, which
            // GalleryActivity_.onActivityResult turns into a pending result for its presenter.
            androidx.core.app.ActivityCompat.startActivityForResult(hostActivity, intent, 10092, (Bundle)null);
         } else {
            // A context that is not an Activity cannot receive a result, so the browser is started
            // without one.
            context.startActivity(intent, (Bundle)null);
         }
      } else {
         // Single pick: return the chosen image straight away
         String path = image.path;
         Intent result = new Intent();
         ArrayList<String> imageList = new ArrayList<>();
         imageList.add(Uri.fromFile(new File(path)).toString());
         result.putStringArrayListExtra("imageList", imageList);
         // Result code -1 is Activity.RESULT_OK; activity must already be set, since it is read
         // here without a check.
         this.activity.setResult(-1, result);
         this.activity.finish();
      }
   }

   @Override
   public final void onHeaderClicked() {
      // With no action set, a header tap does nothing.
      Runnable action = this.addItemAction;
      if (action != null) {
         action.run();
      }

   }

   public final void refreshCount() {
      int count = this.state.countSelected();
      // The count-changed event is posted before the label changes; both follow the presenter's
      // current count.
      this.thumbnailLoader.getInstance().countChanged.post();
      this.updateCountText(count);
   }

   @Override
   public final void onRestoreInstanceState(Parcelable parcelable) {
      // Any state that is not a Bundle goes straight to super unchanged. A Bundle is assumed to
      // follow the layout that onSaveInstanceState writes.
      if (parcelable instanceof Bundle) {
         Bundle bundle = (Bundle)parcelable;
         GalleryPresenter presenter = this.state;
         Bundle stateBundle = bundle.getBundle("state");
         // Setting the fields directly replaces the presenter's selection and album. The count and
         // label are then refreshed, and the interactor is re-run so the grid reflects the
         // restored state.
         presenter.selectedPaths = (HashMap)stateBundle.getSerializable("map");
         presenter.selectedAlbumId = stateBundle.getLong("album");
         presenter.mView.refreshCount();
         presenter.interactor.execute();
         parcelable = bundle.getParcelable("instanceState");
      }

      super.onRestoreInstanceState(parcelable);
   }

   @Override
   public final Parcelable onSaveInstanceState() {
      Parcelable superState = super.onSaveInstanceState();
      Bundle bundle = new Bundle();
      // The framework's own state is nested under instanceState so the restore can pass it back to
      // super.
      bundle.putParcelable("instanceState", superState);
      GalleryPresenter presenter = this.state;
      Bundle stateBundle = new Bundle();
      // The selected-path map and the album id are stored in a child bundle under state, using the
      // keys map and album.
      stateBundle.putSerializable("map", presenter.selectedPaths);
      stateBundle.putLong("album", presenter.selectedAlbumId);
      bundle.putBundle("state", stateBundle);
      return bundle;
   }

   public void setOnAddItemClickListener(Runnable action) {
      this.addItemAction = action;
   }

   public void setSelectedAlbum(String albumName) {
      this.albumLabel.setText(albumName);
   }
}
