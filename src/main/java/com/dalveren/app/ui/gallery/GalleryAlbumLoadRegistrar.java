/*
 * Keeps a gallery presenter's album list in step with album-load events. The handler takes the
 * event payload, stores it as the presenter's album list and asks the presenter to refresh.
 * register and unregister pass the same key, handler instance and bus.
 */
package com.dalveren.app.ui.gallery;

import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.Registrable;

import java.util.List;

public final class GalleryAlbumLoadRegistrar implements Registrable {
    public final GalleryPresenter presenter;

    public final EventHandler albumLoadListener = new EventHandler() {
        @Override
        public void onEvent(EventReceiver e) {
            // The payload is cast without a check, so anything posted under this key must carry a
            // List.
            List albumList = (List) e.data;
            presenter.albumList = albumList;
            presenter.refreshAlbum();
        }
    };
    public GalleryAlbumLoadRegistrar(GalleryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        EventBus.register("GALLERY_ALBUM_LOCAL_LOAD", albumLoadListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("GALLERY_ALBUM_LOCAL_LOAD", albumLoadListener, EventBus.BusType.NETWORK_BUS);
    }
}
