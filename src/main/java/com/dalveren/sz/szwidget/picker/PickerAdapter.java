/*
 * Base type for picker adapters; it adds nothing to RecyclerView.Adapter.
 */
package com.dalveren.sz.szwidget.picker;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
