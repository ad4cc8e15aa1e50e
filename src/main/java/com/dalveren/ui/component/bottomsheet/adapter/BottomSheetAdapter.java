/*
 * Contract the sheet fragment calls in order: setHostFragment from onCreateDialog, createView into
 * the body container, onViewCreated with view lookups, then onDestroyView on teardown.
 */
package com.dalveren.ui.component.bottomsheet.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dalveren.ui.component.bottomsheet.BottomSheetViews;

@Deprecated
public interface BottomSheetAdapter {
	void setHostFragment(@NonNull DialogFragment fragment);
	View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);
	void onViewCreated(@NonNull BottomSheetViews views);
	void onDestroyView();
}
