package com.dalveren.app.ui.dialog;

import android.view.View;

import com.dalveren.materialdialogs.MaterialDialog;

/**
 * Passes the tapped item of a material list dialog on to a {@link DialogHelper.ItemClickListener}.
 */
public final class MaterialItemCallback implements MaterialDialog.ListCallback {
    public final DialogHelper.ItemClickListener listener;

    public MaterialItemCallback(DialogHelper.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(MaterialDialog dialog, View view, int which, CharSequence text) {
        listener.onItemClick(dialog, which);
    }
}
