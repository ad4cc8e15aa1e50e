/*
 * Handles a checkbox toggle on a browser page. It changes the gallery view's selectedCount and
 * refuses a check that pushes a non-exempt item past maxCount. Otherwise it records the state on
 * the image and redraws the counter.
 */
package com.dalveren.app.ui.gallery;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.dalveren.app.manager.ToastManager;

public final class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TextView counterView;
    public final boolean exempt;
    public final GalleryBrowserView.ImageBrowserAdapter adapter;
    public final SelectableImage image;
    public final CheckBox checkBox;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked)
    {
        if (checked)
        {
            // The count changes first and is rolled back on refusal. With maxCount 3 and 3
            // selected, checking a fourth gives 4 > 3, so the box is unchecked and the count
            // returns to 3.
            adapter.galleryView.selectedCount ++;
        }
        else
        {
            adapter.galleryView.selectedCount --;
        }

        if (checked && adapter.galleryView.selectedCount > adapter.galleryView.maxCount && !exempt)
        {
            ToastManager.INSTANCE.show(R.string.sp_gallery_max_reached);
            // The listener is detached while unchecking, so the programmatic setChecked(false)
            // does not re-enter this method and decrement the count a second time.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(false);
            checkBox.setOnCheckedChangeListener(this);
            adapter.galleryView.selectedCount --;
        }
        else
        {
            GalleryBrowserView.ImageBrowserAdapter i = adapter;
            i.updateCounter(counterView);
            image.selected = checked;
        }
    }

    public ItemCheckListener(GalleryBrowserView.ImageBrowserAdapter imageBrowserAdapter, boolean exempt, CheckBox checkBox, TextView counterView, SelectableImage selectableImage)
    {
        this.adapter = imageBrowserAdapter;
        this.exempt = exempt;
        this.checkBox = checkBox;
        this.counterView = counterView;
        this.image = selectableImage;
    }
}
