package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.beeasy.renreren.R;
import com.dalveren.filepreview.widget.AspectRatioImageView;

/**
 * View binding of res/layout/item_pdf_page.xml: one page of the PDF list.
 */
public final class ItemPdfPageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AspectRatioImageView page;

    private ItemPdfPageBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.page = rootView.findViewById(R.id.page);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPdfPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_pdf_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemPdfPageBinding((FrameLayout) root);
    }
}
