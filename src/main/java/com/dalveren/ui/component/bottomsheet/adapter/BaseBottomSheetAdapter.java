/*
 * Base for sheet adapters that records the host dialog fragment and supplies a Builder already
 * wired to this adapter; its onDestroyView does nothing and subclasses cannot override it.
 */
package com.dalveren.ui.component.bottomsheet.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalveren.ui.component.bottomsheet.BottomSheetDialogFragment;

@Deprecated
public abstract class BaseBottomSheetAdapter
	implements BottomSheetAdapter {

	@Nullable
	public DialogFragment hostFragment;

	/**
	 * The returned builder carries this adapter, so build() gives a sheet whose body this adapter
	 * creates.
	 */
	public BottomSheetDialogFragment.Builder createBuilder() {
		int maxHeight = BottomSheetDialogFragment.MAX_HEIGHT;

		BottomSheetDialogFragment.Builder builder
			 = new BottomSheetDialogFragment.Builder();
		builder.adapter = this;

		return builder;
	}

	@Override
	public final void setHostFragment(@NonNull DialogFragment fragment) {
		this.hostFragment = fragment;
	}

	@Override
	public final void onDestroyView() {

	}
}
