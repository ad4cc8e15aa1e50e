/*
 * Presenter for GalleryBrowserView that ties album events to its lifecycle. onStart registers the
 * AlbumLoadRegistrar built in the constructor, and onStop unregisters it.
 */
package com.dalveren.app.ui.gallery;

import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.domain.interactor.GalleryAlbumInteractor;
import com.dalveren.app.ui.base.BasePresenter;

import java.util.List;

/**
 * Holds the loaded album list and the id of the album whose images GalleryBrowserView shows.
 */
public final class GalleryAlbumPresenter extends BasePresenter<GalleryBrowserView>
{
    public List<GalleryAlbumInfo> albumList;
    public long selectedAlbumId;
    public GalleryAlbumInteractor interactor;

    public AlbumLoadRegistrar registrar;

    public GalleryAlbumPresenter(GalleryAlbumInteractor interactor)
    {
        this.interactor = interactor;
        // The registrar holds this presenter so that its listener can write albumList and reach
        // mView.
        this.registrar = new AlbumLoadRegistrar(this);
    }

    @Override
    public final void onStop()
    {
        registrar.unregister();
    }

    @Override
    public final void onStart()
    {
        registrar.register();
    }
}
