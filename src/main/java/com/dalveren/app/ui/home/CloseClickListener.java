package com.dalveren.app.ui.home;

import android.view.View;

import com.dalveren.ui.component.bottomsheet.BottomSheetDialogFragment;

/**
 * Close button of a bottom sheet: kind 1 takes a BottomSheetDialogFragment as its target and
 * dismisses it.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final Object target;

    public final int kind;

    public CloseClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialogFragment fragment = (BottomSheetDialogFragment) this.target;
        fragment.dismiss();
    }
}
