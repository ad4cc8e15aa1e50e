package com.dalveren.dalnezo.auth.password.ui.forgetpp;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dalveren.ui.component.bottomsheet.adapter.ItemListBottomSheetAdapter;

/**
 * Row click of an item-list bottom sheet (kind 1): closes the sheet that hosts the adapter, then
 * hands the click to the item's own listener, if it has one.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object target;

    public final Object item;

    public final int kind;

    public ItemClickListener(Object target, Object item, int kind) {
        this.target = target;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ItemListBottomSheetAdapter adapter = (ItemListBottomSheetAdapter) this.target;
        ItemListBottomSheetAdapter.Item row = (ItemListBottomSheetAdapter.Item) this.item;
        DialogFragment host = adapter.hostFragment;
        if (host != null) {
            host.dismissAllowingStateLoss();
        }
        if (row.clickListener != null) {
            row.clickListener.onClick(view);
        }
    }
}
