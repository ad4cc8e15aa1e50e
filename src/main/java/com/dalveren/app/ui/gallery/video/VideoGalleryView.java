/*
 * Base view of the video picker. Its presenter and helpers are injected from the context's
 * component, so the context must be a ComponentProvider whose component is a GalleryComponent. The
 * child view fields are filled in by VideoGalleryLayout. The view opens a viewer for a tapped
 * video, forwards header taps to a Runnable, and reads the selected paths and count from the
 * presenter.
 */
package com.dalveren.app.ui.gallery.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.ui.gallery.AlbumListBase;
import com.dalveren.app.ui.gallery.GalleryAdapter;
import com.dalveren.app.ui.gallery.GalleryComponent;
import com.dalveren.app.ui.gallery.SelectableImage;
import com.dalveren.app.ui.video.VideoViewerActivity_;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.ComponentProvider;
import com.dalveren.app.util.UiEventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class VideoGalleryView extends FrameLayout
    implements GalleryAdapter.ItemActionListener {

  public RecyclerView recyclerView;

  public TextView albumFilterView;

  public AlbumListBase albumList;

  public TextView counterView;

  public TextView emptyLabel;

  public GalleryAdapter adapter;
  @Inject
  public VideoGalleryPresenter presenter;
  /**
   * The denominator of the counter text, and the limit copied into the presenter.
   */
  public int maxCount;
  public Runnable addItemListener;

  @Inject
  public AlbumInfoHolder lifecycle;

  @Inject
  public UiEventBus stateHolder;

  public VideoGalleryView(Context context, int maxCount) {
    super(context);
    this.maxCount = maxCount;
    ((GalleryComponent) ((ComponentProvider) context).getComponent())
        .injectVideoPreview(this);
    setBackgroundColor(Color.parseColor("#161719"));
  }

  @Override
  public final void onItemClicked(List list, int position, SelectableImage item) {
    Context context = getContext();
    // The path comes from adapter.items at the given position, not from the item argument.
    Intent intent = new Intent(context, VideoViewerActivity_.class);
    intent.putExtra("videoURL", adapter.items.get(position).getPath());
    if (context instanceof Activity) {
      // A negative request code means no result is delivered back, so this starts the viewer like
      // a plain startActivity.
      ActivityCompat.startActivityForResult((Activity) context, intent, -1, null);
    } else {
      context.startActivity(intent, null);
    }
  }

  @Override
  public final void onHeaderClicked() {
    // Header taps do nothing until a listener is set.
    if (addItemListener != null) {
      addItemListener.run();
    }
  }

  /**
   * Returns only the paths flagged true, in HashMap order rather than the order they were picked.
   */
  public List<String> getSelected() {
    ArrayList<String> selected = new ArrayList<>();
    for (String path : presenter.selectionMap.keySet()) {
      if (presenter.selectionMap.get(path)) {
        selected.add(path);
      }
    }
    return selected;
  }

  public final void updateCounter(int count) {
    // For example, 2 with maxCount 5 shows "2/5".
    counterView.setText(count + "/" + maxCount);
  }

  public int getCheckedCount() {
    return presenter.countSelected();
  }

  public void setOnAddItemClickListener(Runnable listener) {
    addItemListener = listener;
  }

  public void setSelectedAlbum(String name) {
    albumFilterView.setText(name);
  }
}
