package com.dalveren.materialdialogs.internal;

import android.view.View;

/**
 * One action button of a shown MaterialDialog. It acts on the dialog's own button view, so a
 * change made here shows at once.
 */
public class MDButton {
    public final View view;

    public MDButton(View view) {
        this.view = view;
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    public boolean isEnabled() {
        return view.isEnabled();
    }
}
