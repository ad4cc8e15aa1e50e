package com.dalveren.app.ui.actionbox2;

import android.app.Dialog;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.dialog.DialogHelper;

/**
 * The long-press menu of a notification row. Its one entry (0, "delete") removes the
 * notification through the list's presenter.
 */
public final class ActionMenuCallback implements DialogHelper.ItemClickListener {
    public final ActionBoxView view;
    public final ActionContentInfo info;

    public ActionMenuCallback(ActionBoxView view, ActionContentInfo info) {
        this.view = view;
        this.info = info;
    }

    @Override
    public void onItemClick(Dialog dialog, int position) {
        if (position == 0) {
            view.presenter.onItemRead(info.getId());
        }
    }
}
