/*
 * Answers the replace-video dialog, which the presenter opens when a video is selected while its
 * limit is 0.
 */
package com.dalveren.app.ui.gallery.video;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.ui.dialog.DialogHelper;

public final class ReplaceVideoConfirmListener implements DialogHelper.DialogCallback {

  public final VideoGalleryView view;
  public final GalleryItemInfo item;

  public ReplaceVideoConfirmListener(VideoGalleryView videoGalleryView, GalleryItemInfo item) {
    this.view = videoGalleryView;
    this.item = item;
  }

  // Limits the selection to a single video and selects this one.
  @Override
  public final void onPositive() {
    view.maxCount = 1;
    VideoGalleryPresenter presenter = view.presenter;
    // The limit is raised before the selection call so it passes the limit check: with nothing
    // selected, the count becomes 1, which is not above 1.
    presenter.maxSelectable = 1;
    presenter.onSelectionChanged(
        item,
        true
    );
    ((VideoGalleryView) presenter.mView).adapter.notifyDataSetChanged();
  }

  /**
   * Cancelling leaves both the limit and the selection as they were.
   */
  @Override
  public final void onNegative() {

  }
}
