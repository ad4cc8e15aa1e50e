/*
 * Binds a GalleryItemView to its item layout. The constructor registers this view on its own
 * injector. onFinishInflate inflates gallery_item_view_layout into the view and fires that
 * injector, which calls onViewChanged. onViewChanged then looks up the thumbnail, checkbox, video
 * detail views and disable overlay by id.
 */
package com.dalveren.app.ui.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.R;
import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

public final class GalleryItemViewImpl extends GalleryItemView implements HasViews, OnViewChangedListener
{
    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public GalleryItemViewImpl(Context context, boolean hideCheckbox)
    {
        super(context, hideCheckbox);
        // The current notifier is swapped for this view's injector during the call and restored
        // afterwards.
        OnViewChangedNotifier previousBoss = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousBoss);
    }

    @Override
    public final void onFinishInflate()
    {
        // The injected flag makes inflation and binding happen once, even if onFinishInflate is
        // called again. The super call still runs every time.
        if (!this.injected)
        {
            this.injected = true;
            inflate(this.getContext(), com.beeasy.renreren.R.layout.gallery_item_view_layout, this);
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
        // The image and checkbox ids come from a different R class than the other three ids.
        this.thumbnail = (ImageView) finder.internalFindViewById(R.id.image);
        this.checkBox = (CheckBox) finder.internalFindViewById(R.id.checkbox);
        this.durationContainer = (ViewGroup) finder.internalFindViewById(com.beeasy.renreren.R.id.video_details);
        this.durationText = (TextView) finder.internalFindViewById(com.beeasy.renreren.R.id.video_duration);
        this.lockOverlay = finder.internalFindViewById(com.beeasy.renreren.R.id.disableOverlay);
    }
}
