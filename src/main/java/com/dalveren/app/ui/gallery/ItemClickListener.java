/*
 * Turns a tap on a gallery cell into an onItemClicked call. The call carries the currently
 * selected valid images, the item's index in items and the tapped image.
 */
package com.dalveren.app.ui.gallery;

import android.view.View;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.util.ImageErrorRegistry;

import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {
   public final GalleryAdapter adapter;
   public final GalleryAdapter.ViewHolder holder;
   public final SelectableImage image;

   public ItemClickListener(GalleryAdapter adapter, GalleryAdapter.ViewHolder holder, SelectableImage image) {
      this.adapter = adapter;
      this.holder = holder;
      this.image = image;
   }

   @Override
   public final void onClick(View view) {
      if (this.adapter.listener != null) {
         // -1 means the holder has no adapter position, so the tap is dropped.
         if (this.holder.getAdapterPosition() == -1) {
            return;
         }

         GalleryAdapter.ItemActionListener listener = this.adapter.listener;
         ArrayList<SelectableImage> selectedImages = new ArrayList<SelectableImage>();

         for (GalleryItemInfo info : this.adapter.items) {
            boolean isValid = ImageErrorRegistry.isValidImage(info, this.adapter.albumName);
            if (this.adapter.isSelected(info.getPath()) && isValid) {
               // Errored images are skipped, and the added copies have their error flag set to
               // false.
               selectedImages.add(SelectableImage.fromItemInfo(info, this.adapter.isSelected(info.getPath()), false));
            }
         }

         // Example: with the header on, adapter position 4 is reported as index 3.
         int headerOffset = this.adapter.isHeaderEnabled() ? 1 : 0;
         listener.onItemClicked(selectedImages, this.holder.getAdapterPosition() - headerOffset, this.image);
      }

   }
}
