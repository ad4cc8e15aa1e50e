/*
 * Dialog item callback for an image. Choosing position 0 posts an event carrying the image view on
 * the network event bus, and every choice, including other positions, dismisses the dialog.
 */
package com.dalveren.app.util;

import android.widget.ImageView;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.dalveren.app.ui.dialog.DialogHelper;
import com.dalveren.materialdialogs.MaterialDialog;

public final class ImageActionCallback implements DialogHelper.ItemSelectCallback {

    public final ImageView imageView;

    public ImageActionCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onAction(MaterialDialog materialDialog, int position) {
        if (position == 0) {
            EventBus.post("ON_IMAGE_ACTION_ONE", new EventReceiver(this.imageView), EventBus.BusType.NETWORK_BUS);
        }
        materialDialog.dismiss();
    }
}
