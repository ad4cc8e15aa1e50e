/*
 * Builds the photo picker grid once the layout is inflated. onViewChanged binds the views, wires
 * the album filter and selection counter clicks, and connects GalleryPresenter as both the
 * adapter's selection listener and the album selection listener before starting the load.
 * maxSelect is copied from maxCount before interactor.load() runs. A maxCount of 1 switches to
 * single-image mode, which hides the counter and passes true as the adapter's showHeader.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.tools.helper.DimensionHelper;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.ArrayList;

public final class GalleryView extends GalleryPickerView implements HasViews, OnViewChangedListener {
   public boolean inflated = false;
   public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

   public GalleryView(final Context context, final int maxCountParam, final String filterCodeParam, final boolean isForCheckToShipParam) {
      super(context, maxCountParam, filterCodeParam, isForCheckToShipParam);
      // Register with this view's own notifier, then restore the previous one
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public final void onFinishInflate() {
      // Guarded by inflated so the layout and the view-changed notification each happen once.
      if (this.inflated ^ true) {
         this.inflated = true;
         inflate(this.getContext(), R.layout.gallery_view_layout, this);
         this.viewNotifier.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }

   @Override
   public final <T extends View> T internalFindViewById(int id) {
      return findViewById(id);
   }

   @Override
   public final void onViewChanged(HasViews finder) {
      // Views are resolved through the HasViews finder, which here is this view itself.
      this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.recycler_view);
      this.albumLabel = (TextView) finder.internalFindViewById(R.id.album_filter);
      this.albumListView = (AlbumListBase) finder.internalFindViewById(R.id.album_list);
      this.countText = (TextView) finder.internalFindViewById(R.id.album_counter);
      this.titleText = (TextView) finder.internalFindViewById(R.id.empty_view_label);
      View filterView = this.albumLabel;

      if (filterView != null) {
         filterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               AlbumListBase albumList = GalleryView.this.albumListView;
               // 0 is View.VISIBLE. A visible album list is closed through hide(), otherwise it is
               // simply made visible.
               if (albumList.getVisibility() == 0) {
                  albumList.hide();
               } else {
                  albumList.setVisibility(0);
               }

            }
         });
      }

      View counterView = this.countText;
      if (counterView != null) {
         counterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
               // Tapping the counter does nothing while no path is selected.
               if (GalleryView.this.state.getSelectedPaths().size() > 0) {
                  final Context context = GalleryView.this.getContext();
                  Intent intent = new Intent(context, GalleryBrowserActivity_.class);
                  GalleryPresenter presenter = GalleryView.this.state;
                  ArrayList<SelectableImage> images = new ArrayList<SelectableImage>();

                  // Only paths mapped to true in selectedPaths are sent to the browser.
                  for (String path : presenter.selectedPaths.keySet()) {
                     if (presenter.selectedPaths.get(path)) {
                        images.add(new SelectableImage(path));
                     }
                  }

                  intent.putExtra("imageList", new ArrayList<SelectableImage>(images));
                  intent.putExtra("maxCount", GalleryView.this.maxCount);
                  intent.putExtra("imageCount", GalleryView.this.state.countSelected());
                  intent.putExtra("filterCode", GalleryView.this.filterCode);
                  if (context instanceof Activity) {
                     // Request code 10092 identifies this browser launch in the activity's result
                     // handling. A non-Activity context cannot receive a result, so it falls back
                     // to a plain start.
                     ActivityCompat.startActivityForResult((Activity) context, intent, 10092, null);
                  } else {
                     context.startActivity(intent, null);
                  }
               }

            }
         });
      }

      // The presenter is handed to the AlbumInfoHolder and attached to this view before the
      // adapter exists.
      this.albumId.onPresenterAttached(this.state);
      this.state.attachView(this);
      boolean isSingleImage = false;
      if (this.maxCount == 1) {
         isSingleImage = true;
      }

      this.recyclerView.setHasFixedSize(true);
      // Three-column grid, spaced by DimensionHelper.itemSpacing.
      this.recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
      this.recyclerView.addItemDecoration(new GridSpacingDecoration(DimensionHelper.itemSpacing));
      // filterCode becomes the adapter's albumName, the value ImageErrorRegistry checks each item
      // against.
      this.adapter = new GalleryAdapter(isSingleImage, this.filterCode);
      GalleryAdapter galleryAdapter = this.adapter;
      galleryAdapter.listener = this;
      galleryAdapter.notifyDataSetChanged();
      // The presenter answers isPathSelected and onSelectionChanged, so it holds the selection
      // state for every cell.
      this.adapter.selectionListener = this.state;
      this.recyclerView.setAdapter(this.adapter);
      GalleryPresenter presenter = this.state;
      presenter.maxSelect = this.maxCount;
      // The selection limit is already on the presenter when loading begins.
      presenter.interactor.load();
      this.albumListView.setAlbumSelectListener(this.state);
      if (isSingleImage) {
         // 8 is View.GONE, so the counter is removed in single-image mode.
         this.countText.setVisibility(8);
      }

      this.titleText.setText(androidx.appcompat.g.S(R.string.sp_label_no_photos));

      // Runs last, after the counter, adapter and presenter are all wired.
      this.refreshCount();
   }
}
