package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.beeasy.renreren.R;

/**
 * View binding of res/layout/pdf_preview.xml, a merge layout inflated into its parent.
 */
public final class PdfPreviewBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView pageIndicator;
    @NonNull
    public final ProgressBar progressBar;

    private PdfPreviewBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.pageIndicator = rootView.findViewById(R.id.pageIndicator);
        this.progressBar = rootView.findViewById(R.id.progressBar);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PdfPreviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.pdf_preview, parent);
        return new PdfPreviewBinding(parent);
    }
}
