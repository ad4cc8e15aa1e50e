/*
 * Drives the album picker grid. It keeps the album list and a map from image path to selected
 * flag, swaps the grid contents when an album is chosen and enforces maxSelect on each toggle.
 * Selection is keyed by path, so it survives switching albums, and the count is recomputed from
 * the map on every change. refreshAlbum re-applies the album whose id matches selectedAlbumId and
 * passes the list to the album view.
 */
package com.dalveren.app.ui.gallery;

import com.beeasy.renreren.R;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.domain.interactor.GalleryAlbumInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class GalleryPresenter extends BasePresenter<GalleryPickerView> implements AlbumListBase.AlbumSelectListener, GalleryAdapter.SelectionListener
{
    /**
     * A deselected path stays in the map with the value false, so counting and listing filter on
     * the value, not on the key.
     */
    public HashMap<String, Boolean> selectedPaths;
    public List<GalleryAlbumInfo> albumList;
    public GalleryAlbumInteractor interactor;
    public int maxSelect;
    /**
     * The value is -1 until an album is chosen, so refreshAlbum reselects nothing unless an album
     * has that id.
     */
    public long selectedAlbumId = -1L;

    public GalleryAlbumLoadRegistrar registrar;

    public GalleryPresenter(GalleryAlbumInteractor interactor)
    {
        this.interactor = interactor;
        this.selectedPaths = new HashMap<String, Boolean>();
        this.albumList = new ArrayList<GalleryAlbumInfo>();
        this.registrar = new GalleryAlbumLoadRegistrar(this);
    }

    @Override
    public final void onStart()
    {
        registrar.register();
    }

    @Override
    public final void onStop()
    {
        registrar.unregister();
    }

    /**
     * An album with no images clears the grid and shows the title (the empty label).
     */
    @Override
    public final void onAlbumSelected(GalleryAlbumInfo album)
    {
        selectedAlbumId = album.getId();
        this.mView.setSelectedAlbum(album.getName());
        GalleryPickerView view = this.mView;
        List imageList = album.getImageList();

        Objects.requireNonNull(view);

        // Both branches set the items and refresh the adapter. They differ only in the title
        // label, which is hidden (8, GONE) for a non-empty album and shown (0, VISIBLE) for an
        // empty one.
        if (!imageList.isEmpty()) {
            view.adapter.items = imageList;
            view.adapter.notifyDataSetChanged();
            view.titleText.setVisibility(8);
        } else {
            view.adapter.items = imageList;
            view.adapter.notifyDataSetChanged();
            view.titleText.setVisibility(0);
        }
    }

    public final int countSelected()
    {
        int count = 0;
        for (Boolean selected : this.selectedPaths.values())
        {
            if (selected)
            {
                count++;
            }
        }
        return count;
    }

    @Override
    public final boolean isPathSelected(String s)
    {
        // A path not in the map counts as unselected.
        if (this.selectedPaths.containsKey(s))
        {
            return this.selectedPaths.get(s);
        }
        return false;
    }

    @Override
    public final boolean onSelectionChanged(GalleryItemInfo item, boolean b)
    {
        // The new count is the current count plus or minus one. With 5 selected and maxSelect 5,
        // checking another gives 6 > 5, so a toast is shown, nothing is stored and false is
        // returned. Unchecking is never refused.
        int diff = 1;
        if (!b)
        {
            diff = -1;
        }

        int newCount = countSelected() + diff;

        if ((newCount > this.maxSelect) && (b))
        {
            GalleryPickerView view = this.mView;
            String message = androidx.appcompat.g.S(R.string.sp_maximum_images_reached);
            Objects.requireNonNull(view);
            ToastManager.INSTANCE.show(message, null);
            return false;
        }

        // The path is stored only after the limit check passes. The count text and the thumbnail
        // loader's countChanged are then updated.
        this.selectedPaths.put(item.getPath(), b);
        this.mView.updateCountText(newCount);
        ((GalleryPickerView) this.mView).thumbnailLoader.getInstance().countChanged.post();
        return true;
    }

    public final ArrayList<String> getSelectedPaths()
    {
        ArrayList<String> list = new ArrayList<>();
        for (String key : this.selectedPaths.keySet())
        {
            if (this.selectedPaths.get(key))
            {
                list.add(key);
            }
        }
        return list;
    }

    public final void refreshAlbum()
    {
        for (GalleryAlbumInfo album : this.albumList)
        {
            if (album.getId() == this.selectedAlbumId)
            {
                onAlbumSelected(album);
            }
        }
        this.mView.albumListView.setData(this.albumList);
    }
}
