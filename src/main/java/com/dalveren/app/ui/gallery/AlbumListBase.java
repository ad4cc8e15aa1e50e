/*
 * Shows a list of albums as an overlay. setData fills the adapter, a tapped album is passed to the
 * AlbumSelectListener, and the overlay then hides itself. listView and adapter are assigned only
 * by the subclass AlbumListView_ after it inflates, so setData needs that setup to have run first.
 */
package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.ui.base.BaseListAdapter;

import java.util.List;

public class AlbumListBase extends FrameLayout implements View.OnClickListener {
   public ListView listView;
   public AlbumListAdapter adapter;
   public AlbumSelectListener albumSelectListener;

   public AlbumListBase(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public final void hide() {
      // The value 8 is View.GONE, so the overlay is taken out of layout rather than only made
      // invisible.
      this.setVisibility(8);
   }

   @Override
   public final void onClick(View view) {
      // AlbumListView_ registers this on the frame itself, so a tap on the frame rather than on a
      // row dismisses the overlay.
      this.hide();
   }

   public void setAlbumSelectListener(AlbumSelectListener listener) {
      this.albumSelectListener = listener;
   }

   public void setData(List<GalleryAlbumInfo> albums) {
      AlbumListAdapter listAdapter = this.adapter;
      // The adapter keeps the list it is given, and notifyDataSetChanged makes the ListView
      // rebuild its rows from it.
      listAdapter.items = albums;
      listAdapter.notifyDataSetChanged();
   }

   public interface AlbumSelectListener {
      void onAlbumSelected(GalleryAlbumInfo album);
   }

   public static final class AlbumListAdapter extends BaseListAdapter<GalleryAlbumInfo> {
      /** One AlbumItemView_ row per album, reused when the list hands one back. */
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         AlbumItemView_ row;
         if (convertView instanceof AlbumItemView_) {
            row = (AlbumItemView_) convertView;
         } else {
            row = new AlbumItemView_(parent.getContext());
            // A row built with new is not inflated from XML, so the framework never calls
            // onFinishInflate on it; the call is made here instead.
            row.onFinishInflate();
         }
         row.bind(getItem(position));
         return row;
      }
   }
}
