/*
 * Feeds a RecyclerView grid of gallery items, preceded on API 33 and above by one header cell.
 * When the header is on, position 0 maps to it and every other position is shifted down by one
 * into items. Binding builds a SelectableImage per item, with its selected flag taken from the
 * SelectionListener and its error flag from ImageErrorRegistry. It then attaches click and check
 * listeners that call back through the adapter's listener fields.
 */
package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.util.ImageErrorRegistry;

import java.util.ArrayList;
import java.util.List;

public final class GalleryAdapter extends RecyclerView.Adapter {
   public final boolean showHeader;
   public List<GalleryItemInfo> items = new ArrayList<>();
   public ItemActionListener listener;
   public SelectionListener selectionListener;
   public String albumName;

   public GalleryAdapter(final boolean showHeaderParam, final String albumName) {
      this.showHeader = showHeaderParam;
      this.albumName = albumName;
   }

   // The leading "add" cell is only shown on API 33 and above
   public final boolean isHeaderEnabled() {
      return Build.VERSION.SDK_INT >= 33;
   }

   @Override
   public final int getItemCount() {
      int size = this.items.size();
      // Example: 5 items on API 33 gives 6 rows, and below 33 gives 5.
      return (this.isHeaderEnabled() ? 1 : 0) + size;
   }

   @Override
   public final int getItemViewType(final int position) {
      // 10 marks the header cell and 11 an item cell. onCreateViewHolder switches on the same
      // values.
      return this.isHeaderEnabled() && position == 0 ? 10 : 11;
   }

   @Override
   public final long getItemId(int position) {
      if (this.isHeaderEnabled() && position == 0) {
         return 10L;
      } else {
         // Item ids come from GalleryItemInfo.hashCode(), while the header's id is the constant
         // 10.
         return this.items.get(position - (this.isHeaderEnabled() ? 1 : 0)).hashCode();
      }
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      ViewHolder viewHolder = (ViewHolder) holder;
      if (this.isHeaderEnabled() && position == 0) {
         viewHolder.itemView.setOnClickListener(new HeaderClickListener(this));
      } else {
         // Example: with the header on, position 3 reads items[2].
         GalleryItemInfo info = this.items.get(position - (this.isHeaderEnabled() ? 1 : 0));
         // The third argument is true when ImageErrorRegistry rejects the item for this adapter's
         // albumName.
         SelectableImage image = SelectableImage.fromItemInfo(info, this.isSelected(info.getPath()), !ImageErrorRegistry.isValidImage(info, this.albumName));
         viewHolder.view.bind(image);
         viewHolder.view.setOnClickListener(new ItemClickListener(this, viewHolder, image));
         // Fresh listeners are attached on every bind, so a recycled holder's listeners refer to
         // its current image and info.
         viewHolder.view.setCheckedChangeListener(new CheckChangeListener(this, image, info, viewHolder));
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
      ViewHolder holder;
      if (viewType == 10) {
         Context context = parent.getContext();
         GalleryAddItemView addItemView = new GalleryAddItemView(context);
         // onFinishInflate is called directly so the view inflates its layout, because it is
         // constructed in code rather than from XML.
         addItemView.onFinishInflate();
         holder = new ViewHolder(addItemView);
      } else {
         Context context = parent.getContext();
         boolean showHeader = this.showHeader;
         GalleryItemViewImpl itemView = new GalleryItemViewImpl(context, showHeader);
         itemView.onFinishInflate();
         holder = new ViewHolder(itemView);
      }

      return holder;
   }

   /**
    * Returns false when no selection listener is set.
    */
   public final boolean isSelected(String pathId) {
      SelectionListener listener = this.selectionListener;
      if (listener != null) {
         return listener.isPathSelected(pathId);
      }

      return false;
   }

   public interface SelectionListener {
      boolean isPathSelected(String path);

      boolean onSelectionChanged(GalleryItemInfo info, boolean selected);
   }

   public interface ItemActionListener {
      void onItemClicked(List<SelectableImage> images, int position, SelectableImage clickedImage);

      void onHeaderClicked();
   }

   public static final class ViewHolder extends RecyclerView.ViewHolder {
      public GalleryItemView view;

      public ViewHolder(GalleryItemView itemView) {
         super(itemView);
         this.view = itemView;
      }

      /**
       * The header holder leaves view null. onBindViewHolder only touches itemView at the header
       * position.
       */
      public ViewHolder(GalleryAddItemView addItemView) {
         super(addItemView);
      }
   }
}
