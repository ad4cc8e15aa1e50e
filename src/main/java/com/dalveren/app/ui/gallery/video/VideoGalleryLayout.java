/*
 * Binds the video gallery view, in the AndroidAnnotations style. The constructor registers this
 * object on its own change notifier. The first onFinishInflate inflates the layout into this frame
 * and fires that notifier, which calls onViewChanged. onViewChanged finds the child views,
 * attaches the presenter and sets up the three-column grid and its adapter. It then wires the
 * album list, starts album loading and resets the counter. After that the gallery is usable.
 */
package com.dalveren.app.ui.gallery.video;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.g;
import androidx.recyclerview.widget.GridLayoutManager;

import com.ixtefen.android.appkit.tools.helper.DimensionHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.ui.gallery.AlbumListBase;
import com.dalveren.app.ui.gallery.GalleryAdapter;
import com.dalveren.app.ui.gallery.GridSpacingDecoration;

public final class VideoGalleryLayout extends VideoGalleryView
        implements org.androidannotations.api.view.HasViews,
        org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Makes inflation and view binding happen once, even if onFinishInflate runs again.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier viewBinder;

    public VideoGalleryLayout(Context context, int maxCount) {
        super(context, maxCount);
        // viewBinder becomes the current notifier only for the registration call, then the
        // previous binder is restored so other views are not affected.
        viewBinder = new OnViewChangedNotifier();
        OnViewChangedNotifier currentBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(currentBinder);
    }

    @Override
    public final void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recycler_view);
        albumFilterView = (TextView) hasViews.internalFindViewById(R.id.album_filter);
        albumList = (AlbumListBase) hasViews.internalFindViewById(R.id.album_list);
        counterView = (TextView) hasViews.internalFindViewById(R.id.album_counter);
        emptyLabel = (TextView) hasViews.internalFindViewById(R.id.empty_view_label);
        if (albumFilterView != null) {
            albumFilterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Toggles the album list.
                    AlbumListBase albumList = VideoGalleryLayout.this.albumList;
                    if (albumList.getVisibility() == View.VISIBLE) {
                        albumList.hide();
                    } else {
                        albumList.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        // The presenter is attached before the adapter and album load are set up, because
        // presenter methods reach this view through mView.
        lifecycle.onPresenterAttached(presenter);
        presenter.attachView(this);
        recyclerView.setHasFixedSize(true);
        // Three items per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(DimensionHelper.itemSpacing));
        adapter = new GalleryAdapter(false, "");
        // Item and header clicks come back to this view's onItemClicked and onHeaderClicked.
        adapter.listener = this;
        // RecyclerView throws if stable ids are changed after observers are registered, so this
        // must come before setAdapter.
        adapter.setHasStableIds(true);
        // The adapter asks the presenter whether each path is selected and passes selection
        // changes to it.
        adapter.selectionListener = presenter;
        recyclerView.setAdapter(adapter);
        // Copies the limit given to the constructor into the presenter, which checks it in
        // onSelectionChanged.
        presenter.maxSelectable = maxCount;
        presenter.albumInteractor.load();
        // Choosing an album in the list calls presenter.onAlbumSelected, which swaps the grid's
        // items.
        albumList.setAlbumSelectListener(presenter);
        emptyLabel.setText(g.S(R.string.sp_label_no_videos));
        // Shows the counter at zero before anything is picked, for example "0/3" when maxCount is
        // 3.
        updateCounter(0);
    }

    @Override
    public final void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            // The children must be inflated before the notification, or the lookups in
            // onViewChanged would find nothing.
            View.inflate(getContext(), R.layout.gallery_view_layout, this);
            viewBinder.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's lookups in onViewChanged search this frame's own children.
        return findViewById(id);
    }
}
