/*
 * Forwards a header-cell tap to the adapter's ItemActionListener, which is read at click time.
 * Taps are ignored while it is null.
 */
package com.dalveren.app.ui.gallery;

import android.view.View;

public final class HeaderClickListener implements View.OnClickListener {
   public final GalleryAdapter adapter;

   public HeaderClickListener(GalleryAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public final void onClick(View view) {
      GalleryAdapter.ItemActionListener listener = this.adapter.listener;
      if (listener != null) {
         listener.onHeaderClicked();
      }

   }
}
