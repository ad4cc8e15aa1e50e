package com.ixbevo.dynamic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.beeasy.renreren.R;

/**
 * View binding of res/layout/view_bubble.xml, a merge layout inflated into its parent.
 */
public final class ViewBubbleBinding implements ViewBinding {
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final ImageView arrowUp;
    @NonNull
    public final LinearLayout bubbleContainer;
    @NonNull
    public final View topPaddingView;
    @NonNull
    public final ImageView closeBtn;
    @NonNull
    public final TextView text;
    @NonNull
    public final View middlePaddingView;
    @NonNull
    public final TextView indicator;
    @NonNull
    public final TextView nextBtn;
    @NonNull
    public final View bottomPaddingView;
    @NonNull
    public final ImageView arrowDown;

    private ViewBubbleBinding(@NonNull ViewGroup rootView) {
        this.rootView = rootView;
        this.arrowUp = rootView.findViewById(R.id.arrowUp);
        this.bubbleContainer = rootView.findViewById(R.id.bubbleContainer);
        this.topPaddingView = rootView.findViewById(R.id.topPaddingView);
        this.closeBtn = rootView.findViewById(R.id.closeBtn);
        this.text = rootView.findViewById(R.id.text);
        this.middlePaddingView = rootView.findViewById(R.id.middlePaddingView);
        this.indicator = rootView.findViewById(R.id.indicator);
        this.nextBtn = rootView.findViewById(R.id.nextBtn);
        this.bottomPaddingView = rootView.findViewById(R.id.bottomPaddingView);
        this.arrowDown = rootView.findViewById(R.id.arrowDown);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewBubbleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_bubble, parent);
        return new ViewBubbleBinding(parent);
    }
}
