/*
 * Connects a GalleryAlbumPresenter to GALLERY_ALBUM_LOCAL_LOAD events on the network bus. register
 * and unregister pass the same listener instance, so the bus can match the two calls.
 */
package com.dalveren.app.ui.gallery;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.Registrable;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;

import java.util.Iterator;
import java.util.List;

public final class AlbumLoadRegistrar implements Registrable {
    public final GalleryAlbumPresenter owner;

    public final EventHandler albumListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver event)
        {
            // The payload is taken as a list of GalleryAlbumInfo. It is stored on the presenter
            // before the search, so the presenter keeps it even when no album matches.
            List albumList = (List) event.data;
            AlbumLoadRegistrar.this.owner.albumList = albumList;
            Iterator albumListIter = albumList.iterator();

            while (true)
            {
                GalleryAlbumInfo album;
                // The inner loop skips albums whose id differs from selectedAlbumId and returns
                // when the list runs out. Each matching album in turn passes its images to
                // setImageList, so with duplicate ids the last match wins.
                do
                {
                    if (!albumListIter.hasNext())
                    {
                        return;
                    }

                    album = (GalleryAlbumInfo) albumListIter.next();
                } while (album.getId() != AlbumLoadRegistrar.this.owner.selectedAlbumId);

                ((GalleryBrowserView) AlbumLoadRegistrar.this.owner.mView).setImageList(album.getImageList());
            }
        }
    };

    public AlbumLoadRegistrar(GalleryAlbumPresenter owner) { this.owner = owner; }

    @Override
    public final void register()
    {
        EventBus.register("GALLERY_ALBUM_LOCAL_LOAD", this.albumListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public final void unregister()
    {
        EventBus.unregister("GALLERY_ALBUM_LOCAL_LOAD", this.albumListener, EventBus.BusType.NETWORK_BUS);
    }
}
