package com.dalveren.sz.szwidget.picker;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter type taken by setPickerAdapter and returned by getPickerAdapter.
 */
public final class PickerAdapter extends RecyclerView.f<Object> {
}
