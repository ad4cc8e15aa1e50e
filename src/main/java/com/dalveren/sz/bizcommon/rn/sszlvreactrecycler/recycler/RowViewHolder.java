package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.views.image.ReactImageView;

import java.util.List;

/**
 * Holds a RowContainer and the React row view attached into it (null until the first bind).
 * collectedViews are the row view's descendants, gathered the first time the row moves to another
 * position.
 */
public final class RowViewHolder extends RecyclerView.ViewHolder {
    public View rowView;
    public List<View> collectedViews;

    public RowViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Empties the images of the collected views, so a row moved to another position shows none of
     * the old row's images until JS sends the new ones.
     */
    public void restoreChildren() {
        for (View view : collectedViews) {
            if (view instanceof ReactImageView) {
                ReactImageView imageView = (ReactImageView) view;
                WritableArray sources = new JavaOnlyArray();
                WritableMap source = new JavaOnlyMap();
                source.putString("uri", "");
                sources.pushMap(source);
                imageView.setSource(sources);
                imageView.maybeUpdateView();
            }
        }
    }
}
