/*
 * Lays out the album overlay and wires its behaviour in two stages. The constructor attaches this
 * view as a listener to its own notifier. When onFinishInflate runs, the view inflates
 * album_list_layout and fires that notifier, and onViewChanged then looks up the ListView and
 * installs the adapter. It also sets the item-click handler and the frame's click handler.
 */
package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class AlbumListView_ extends AlbumListBase implements HasViews, OnViewChangedListener {
   public boolean alreadyInflated = false;
   public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

   public AlbumListView_(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Register this view with its own notifier while it is being set up, then restore the
      // previous one
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
      // registerOnViewChangedListener adds to whichever notifier is current, so the swap before it
      // is what ties this view to its own notifier. The restore after it leaves any enclosing
      // notifier as it was.
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public final <T extends View> T internalFindViewById(int id) {
      return this.findViewById(id);
   }

   @Override
   public final void onViewChanged(HasViews hasViews) {
      // Runs once per inflation, from the notifyViewChanged call in onFinishInflate.
      this.listView = (ListView)hasViews.internalFindViewById(R.id.listView);
      if (this.listView != null) {
         this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               AlbumListBase albumList = AlbumListView_.this;
               // The album is read back from the list's own adapter by position, so it matches the
               // rows last passed to setData.
               GalleryAlbumInfo album = (GalleryAlbumInfo)parent.getAdapter().getItem(position);
               AlbumListBase.AlbumSelectListener listener = albumList.albumSelectListener;
               if (listener != null) {
                  listener.onAlbumSelected(album);
               }
               // The overlay closes after every item tap, whether or not a listener was set.
               albumList.hide();
            }
         });
      }

      this.adapter = new AlbumListAdapter();
      this.listView.setAdapter(this.adapter);
      this.setOnClickListener(this);
   }

   @Override
   public final void onFinishInflate() {
      // The flag keeps the layout from being inflated, and the listeners from being wired, a
      // second time if onFinishInflate is called again.
      if (!this.alreadyInflated) {
         this.alreadyInflated = true;
         inflate(this.getContext(), R.layout.album_list_layout, this);
         this.onViewChangedNotifier.notifyViewChanged(this);
      }

      super.onFinishInflate();
   }
}
