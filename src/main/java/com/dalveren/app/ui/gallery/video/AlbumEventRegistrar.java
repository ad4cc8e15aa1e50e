/*
 * Connects a VideoGalleryPresenter to album-load events on the network bus. The handler copies the
 * event's album list onto the presenter and then asks it to refresh. register and unregister use
 * the same key and the same handler instance, so one undoes the other. The presenter calls them
 * from onStart and onStop.
 */
package com.dalveren.app.ui.gallery.video;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;

import java.util.List;

public final class AlbumEventRegistrar implements Registrable {

  public final VideoGalleryPresenter presenter;
  /**
   * Held in a field so that unregister passes the very instance that register added.
   */
  public final EventHandler albumListener = new EventHandler() {
    @Override
    public final void onEvent(EventReceiver event) {
      List<GalleryAlbumInfo> albums = (List<GalleryAlbumInfo>) event.data;
      // The albums must be stored first, because reloadAlbums reads presenter.albums.
      presenter.albums = albums;
      presenter.reloadAlbums();
    }
  };

  public AlbumEventRegistrar(VideoGalleryPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void register() {
      EventBus.register("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", albumListener, EventBus.BusType.NETWORK_BUS);
  }

  @Override
  public final void unregister() {
      EventBus.unregister("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", albumListener, EventBus.BusType.NETWORK_BUS);
  }
}
