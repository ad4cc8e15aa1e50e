/*
 * Browser view used by GalleryActivity. The call order matters: the constructor registers the view
 * on its own notifier, and onFinishInflate inflates image_browser_layout once and fires that
 * notifier. onViewChanged then assigns browserView and doneButton, wires the buttons, attaches the
 * album presenter and either shows the given images or starts an album load. Until onFinishInflate
 * has run, browserView and doneButton are null.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;

import com.beeasy.renreren.R;
import com.ixtefen.android.uikit.image.browser.GImageBrowserView;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.util.ListUtils;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.List;

/**
 * Binds GalleryBrowserView to its layout, wires the buttons and starts album loading once the views
 * exist.
 */
public final class GalleryViewImpl extends GalleryBrowserView implements HasViews, OnViewChangedListener
{
    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public GalleryViewImpl(Context context, List<SelectableImage> list, long data1, int data2, SelectableImage focused, int selected, String path)
    {
        super(context, list, data1, data2, focused, selected, path);
        // The current notifier is replaced by this view's injector for the constructor body. The
        // earlier value is put back afterwards.
        OnViewChangedNotifier previousBoss = OnViewChangedNotifier.replaceNotifier(this.injector);

        Resources resources = this.getContext().getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        resources.getDimensionPixelSize(R.dimen.dp16);
        resources.getDimensionPixelSize(R.dimen.dp8);

        OnViewChangedNotifier.replaceNotifier(previousBoss);
    }

    @Override
    public final void onFinishInflate()
    {
        // This flag stops a second onFinishInflate call from inflating the layout again.
        if (!this.injected)
        {
            this.injected = true;
            inflate(this.getContext(), R.layout.image_browser_layout, this);
            this.injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id)
    {
        return this.findViewById(id);
    }

    @Override
    public final void onViewChanged(HasViews finder)
    {
        this.browserView = (GImageBrowserView) finder.internalFindViewById(R.id.browser);
        this.doneButton = (ImageButton) finder.internalFindViewById(R.id.done_button);
        View backButton = finder.internalFindViewById(R.id.back_button);

        // The back listener forwards to the activity's onBackPressed, which returns the selected
        // images as the result.
        if (backButton != null)
        {
            backButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GalleryViewImpl.this.activity.onBackPressed();
                }
            });
        }

        if (this.doneButton != null)
        {
            this.doneButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With no images, a toast is shown. Otherwise the item at the current index
                    // decides the outcome. A path that passes c.e is returned at once. A failing
                    // path that starts with / is reported as unloadable. Any other path goes to
                    // SaveImagesTask, which stores it locally first.
                    if (ListUtils.isNullOrEmpty(GalleryViewImpl.this.images))
                    {
                        ToastManager.INSTANCE.show(R.string.sp_unable_to_load_image);
                    } else {
                        String path = ((SelectableImage) GalleryViewImpl.this.images.get(GalleryViewImpl.this.browserView.getSelectedIndex())).path;

                        if (androidx.appcompat.c.e(path))
                        {
                            // Marking the current item selected makes getImageList include it,
                            // even when the user never checked it.
                            Intent data = new Intent();
                            ((SelectableImage) GalleryViewImpl.this.images.get(GalleryViewImpl.this.browserView.getSelectedIndex())).selected = true;
                            data.putParcelableArrayListExtra("imageList", GalleryViewImpl.this.getImageList());
                            data.putExtra("submit", true);
                            data.putExtra("index", GalleryViewImpl.this.browserView.getSelectedIndex());
                            GalleryViewImpl.this.activity.setResult(Activity.RESULT_OK, data);
                            GalleryViewImpl.this.activity.finish();
                        } else if (path.startsWith("/")) {
                            ToastManager.INSTANCE.show(R.string.sp_unable_to_load_image);
                        } else {
                            GalleryViewImpl.this.new SaveImagesTask().execute(new String[]{path});
                        }
                    }
                }
            });
        }

        // attachView must come before the branch below, which reads presenter.mView.
        this.helper.onPresenterAttached(this.albumPresenter);
        this.albumPresenter.attachView(this);
        // -16777216 is opaque black as an ARGB int, 0xFF000000.
        this.browserView.setBackgroundColor(-16777216);
        this.browserView.setAdapter(new ImageBrowserAdapter());
        // The done button shows only in single-pick mode. For example, maxCount 1 shows it, and 0
        // or 9 hides it.
        int visibility = maxCount == 1 ? View.VISIBLE : View.GONE;
        doneButton.setVisibility(visibility);

        GalleryAlbumPresenter presenter = albumPresenter;
        presenter.selectedAlbumId = albumId;

        // An albumId of -99 means the constructor's images are shown as given: the browser reloads
        // and focus is restored, as at the end of setImageList. Any other id starts
        // interactor.load. Album images then reach setImageList through AlbumLoadRegistrar's
        // listener when a GALLERY_ALBUM_LOCAL_LOAD event arrives.
        if (-99 == presenter.selectedAlbumId)
        {
            GalleryBrowserView view = presenter.mView;
            view.browserView.reload();
            if ((view.focusedImage != null) && (view.images.indexOf(view.focusedImage) != -1))
            {
                view.browserView.setSelectedIndex(view.images.indexOf(view.focusedImage));
            }
        } else {
            presenter.interactor.load();
        }
    }
}
