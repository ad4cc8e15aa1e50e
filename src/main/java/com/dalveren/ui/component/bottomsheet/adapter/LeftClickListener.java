package com.dalveren.ui.component.bottomsheet.adapter;

import android.view.View;

import com.dalveren.ui.component.bottomsheet.BottomSheetViews;

/** The left item of a sheet: closes the sheet without a result. */
public final class LeftClickListener implements View.OnClickListener {

    public final BottomSheetViews views;

    public LeftClickListener(BottomSheetViews views) {
        this.views = views;
    }

    @Override
    public final void onClick(View view) {
        views.fragment.dismissAllowingStateLoss();
    }
}
