/*
 * Hosts the full-screen image browser. It builds the activity's injection component, creates a
 * GalleryViewImpl from its selection fields and returns the still-selected images as the activity
 * result when the user goes back.
 */
package com.dalveren.app.ui.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.DoneAction;
import com.dalveren.app.ui.base.BaseActivity;
import com.dalveren.app.util.ComponentProvider;

import java.util.ArrayList;
import java.util.Objects;

public class GalleryActivity extends BaseActivity implements ComponentProvider
{

    public GalleryActivityComponent presenter;

    public GalleryViewImpl galleryView;

    public ArrayList<SelectableImage> images = new ArrayList<>();
    public SelectableImage focusedImage;
    public int selectedCount;

    /**
     * These defaults apply when nothing else sets the fields. An albumId of -99 makes
     * GalleryViewImpl show the given images instead of loading an album. A maxCount of 0 hides the
     * done button and shows the counter.
     */
    public int maxCount = 0;
    public long albumId = -99L;
    public String path = "";

    /**
     * This must run before initPage, because GalleryBrowserView's constructor reaches this component
     * through getPresenter.
     */
    @Override
    public final void injectComponent(AppUserComponent appUserComponent)
    {
        Objects.requireNonNull(appUserComponent);
        presenter = new GalleryActivityComponent(new ActivityModule(this), appUserComponent);
        presenter.injectGalleryActivity(this);
    }

    @Override
    public final void initPage(Bundle savedInstanceState)
    {
        galleryView = new GalleryViewImpl(this, images, albumId, maxCount, focusedImage, selectedCount, path);
        // The view is built in code, not inflated, so onFinishInflate is called by hand. It
        // inflates the layout and triggers onViewChanged, which wires the buttons and starts
        // loading.
        galleryView.onFinishInflate();
        setPageContent(galleryView);
        // The shared action bar is hidden, and the browser layout supplies its own back and done
        // buttons.
        findActionBar().setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed()
    {
        Intent returnIntent = new Intent();
        // Only images still marked selected are returned, and the result is RESULT_OK even when
        // that list is empty.
        returnIntent.putParcelableArrayListExtra("imageList", galleryView.getImageList());
        setResult(Activity.RESULT_OK, returnIntent);
        super.onBackPressed();
    }

    @Override
    public final void onSetupActionBar(ActionBar.ActionBarConfig config)
    {
        config.setMode(1);
        config.homeIcon = 0;
        config.actions.add(new DoneAction());
    }

    /**
     * GalleryBrowserView casts this value to GalleryComponent, so the component must implement it.
     */
    @Override
    public final Object getComponent()
    {
        return this.presenter;
    }
}
