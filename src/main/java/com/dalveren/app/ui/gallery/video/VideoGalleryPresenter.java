/*
 * Holds the selection state for the video grid. selectionMap maps each path to a flag, and the
 * selected count is the number of true flags. onSelectionChanged rejects short videos and enforces
 * maxSelectable. A limit of 0 opens a replace dialog whose listener raises the limit and selects
 * again. Picking an album swaps the adapter's items. Album updates arrive through
 * AlbumEventRegistrar, which is active between onStart and onStop.
 */
package com.dalveren.app.ui.gallery.video;

import android.view.View;

import androidx.appcompat.g;

import com.beeasy.renreren.R;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.domain.interactor.GalleryAlbumInteractor;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.app.ui.gallery.AlbumListBase;
import com.dalveren.app.ui.gallery.GalleryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public final class VideoGalleryPresenter extends BasePresenter<VideoGalleryView>
        implements AlbumListBase.AlbumSelectListener, GalleryAdapter.SelectionListener {

    /**
     * Stays -1 until an album is picked, so reloadAlbums re-selects nothing before that.
     */
    public long albumId = -1L;
    public GalleryAlbumInteractor albumInteractor;
    /**
     * Deselected paths keep an entry with false, so counting must check the values and not the map
     * size.
     */
    public HashMap<String, Boolean> selectionMap;
    public List<GalleryAlbumInfo> albums;
    public AlbumEventRegistrar albumEvents;
    public int maxSelectable;

  @Inject
  public VideoGalleryPresenter(GalleryAlbumInteractor albumInteractor) {
    this.albumInteractor = albumInteractor;
    selectionMap = new HashMap<>();
    albums = new ArrayList<>();
    this.albumEvents = new AlbumEventRegistrar(this);
  }

    @Override
  public final void onAlbumSelected(GalleryAlbumInfo album) {
    this.albumId = album.getId();
    ((VideoGalleryView) mView).setSelectedAlbum(album.getName());
    VideoGalleryView galleryView = (VideoGalleryView) mView;
    List imageList = album.getImageList();
    // An empty album clears the grid and shows the empty label.
    if (!imageList.isEmpty()) {
      GalleryAdapter adapter = galleryView.adapter;
      adapter.items = imageList;
      adapter.notifyDataSetChanged();
      galleryView.emptyLabel.setVisibility(View.GONE);
    } else {
      galleryView.adapter.items = imageList;
      galleryView.adapter.notifyDataSetChanged();
      galleryView.emptyLabel.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public final boolean isPathSelected(String path) {
    if (selectionMap.containsKey(path)) {
      // The containsKey guard matters because get returns null for an unknown path, and unboxing
      // that null would throw.
      return selectionMap.get(path);
    }
    return false;
  }

    @Override
  public final boolean onSelectionChanged(GalleryItemInfo item, boolean status) {
    // count is the total after this change. For example, with 2 selected, selecting gives 3 and
    // deselecting gives 1.
    int changeCount = status ? 1 : -1;
    int count = countSelected() + changeCount;
    // Reject videos that are too short.
    if (item.getVideoTime() < 3001L) {
      ToastManager.INSTANCE.show(g.S(R.string.sp_minimum_video_duration_error), null);
      return false;
    } else if (maxSelectable == 0 && status) {
      VideoGalleryView galleryView = (VideoGalleryView) mView;
      DialogHelper.showConfirmDialog(galleryView.getContext(), 0, R.string.sp_video_gallery_replace_text,
          R.string.sp_label_cancel, R.string.sp_label_replace,
          new ReplaceVideoConfirmListener(galleryView, item), false);
      return false;
    } else if (count > maxSelectable && status) {
      ToastManager.INSTANCE.show(g.S(R.string.sp_maximum_images_reached), null);
      return false;
    }
    // Nothing is stored on a rejection. Only accepted changes reach the map, the selection event
    // and the counter.
    selectionMap.put(item.getPath(), status);
    ((VideoGalleryView) mView).stateHolder.getInstance().selectionEvent.post();
    ((VideoGalleryView) mView).updateCounter(count);
    return true;
  }

  /**
   * Re-applies the current album from the fresh list, so the grid shows its new contents, and then
   * refills the album picker.
   */
  public final void reloadAlbums() {
    for (GalleryAlbumInfo info : albums) {
      if (info.getId() == albumId) {
        onAlbumSelected(info);
      }
    }
    ((VideoGalleryView) mView).albumList.setData(albums);
  }

    @Override
  public final void onStop() {
    albumEvents.unregister();
  }

    @Override
  public final void onStart() {
    albumEvents.register();
  }

  public final int countSelected() {
    int selected = 0;
    for (boolean checked : selectionMap.values()) {
      if (checked) {
        selected++;
      }
    }
    return selected;
  }
}
