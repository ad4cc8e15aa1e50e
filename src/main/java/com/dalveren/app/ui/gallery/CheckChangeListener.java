/*
 * Handles a gallery cell's checkbox toggle. It records the new state on the bound SelectableImage
 * and asks the adapter's SelectionListener whether to accept it. If the listener refuses, it
 * reverts both the image flag and the checkbox.
 */
package com.dalveren.app.ui.gallery;

import android.widget.CompoundButton;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;

public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
   public final SelectableImage image;
   public final GalleryItemInfo itemInfo;
   public final GalleryAdapter.ViewHolder holder;
   public final GalleryAdapter adapter;

   public CheckChangeListener(GalleryAdapter adapter, SelectableImage image, GalleryItemInfo itemInfo, GalleryAdapter.ViewHolder holder) {
      this.adapter = adapter;
      this.image = image;
      this.itemInfo = itemInfo;
      this.holder = holder;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // The listener is read at toggle time. If the adapter has none, image.selected is left
      // unchanged and the checkbox keeps whatever state the user gave it.
      GalleryAdapter.SelectionListener listener = this.adapter.selectionListener;
      if (listener != null) {
         this.image.selected = isChecked;
         if (!listener.onSelectionChanged(this.itemInfo, isChecked)) {
            // Selection was rejected: uncheck without re-triggering this listener
            this.image.selected = false;
            this.holder.view.setCheckedChangeListener(null);
            this.holder.view.checkBox.setChecked(false);
            this.holder.view.setCheckedChangeListener(this);
         }
      }

   }
}
