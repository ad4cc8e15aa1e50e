package com.dalveren.addon.actionsheet;

/**
 * Outcome of one action sheet: the tapped item's index, or a cancel.
 */
public interface ActionSheetCallback {
    void onIndexSelected(int index);

    void onCancel();
}
