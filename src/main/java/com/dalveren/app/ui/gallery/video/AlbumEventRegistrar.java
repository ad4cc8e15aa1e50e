package com.dalveren.app.ui.gallery.video;

import com.ixtefen.android.appkit.eventbus.h;
import com.ixtefen.android.appkit.eventbus.i;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;

import java.util.List;

public final class AlbumEventRegistrar implements i {

  public final VideoGalleryPresenter presenter;
  public final h albumListener = new h() {
    @Override
    public final void onEvent(com.ixtefen.android.appkit.eventbus.a_2 event) {
      // The event payload is taken as the full album list and replaces the presenter's list before
      // reloading.
      List<GalleryAlbumInfo> albums = (List<GalleryAlbumInfo>) event.a_5;
      presenter.albums = albums;
      presenter.reloadAlbums();
    }
  };

  public AlbumEventRegistrar(VideoGalleryPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void register() {
      // register and unregister must use the same event name, listener object and bus, or removal
      // will not match.
      com.ixtefen.android.appkit.eventbus.c.a("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", albumListener,
              com.ixtefen.android.appkit.eventbus.c.b_2.NETWORK_BUS);
  }

  @Override
  public final void unregister() {
      com.ixtefen.android.appkit.eventbus.c.h("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", albumListener,
              com.ixtefen.android.appkit.eventbus.c.b_2.NETWORK_BUS);
  }
}
