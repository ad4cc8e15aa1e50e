package com.dalveren.app.ui.dialog;

import android.content.Context;

import com.dalveren.materialdialogs.MaterialDialog;

/** A MaterialDialog builder that starts from the app's default dialog style. */
public class ThemedDialogBuilder extends MaterialDialog.Builder {
    public ThemedDialogBuilder(Context context) {
        super(context);
        applyDefaultStyle();
    }
}
