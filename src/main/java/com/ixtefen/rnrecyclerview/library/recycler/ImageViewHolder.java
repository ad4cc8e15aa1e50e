/*
 * Pairs the CellContainer item view with the pooled content view and caches pendingImages, the
 * views CellAdapter collects from the content tree. clearImages gives each ReactImageView in that
 * list a one-entry source array holding an empty uri, so an image from the previous row is not
 * left showing.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.views.image.ReactImageView;

import java.util.ArrayList;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
  public final View content;
  /**
   * Null until CellAdapter first fills it; clearImages iterates it, so it must be set before that
   * call.
   */
  public ArrayList pendingImages;

  public ImageViewHolder(View itemView, View content) {
    super(itemView);
    this.content = content;
  }

  public void clearImages() {
    for (View pendingView : (ArrayList<View>) pendingImages) {
      if (pendingView instanceof ReactImageView) {
        ReactImageView viewToUpdate = (ReactImageView) pendingView;
        FLog.d(
            "ReactNative",
            "(UIManager.clearImage) tag: UNKN, viewToUpdate: "
                + viewToUpdate.getClass().getSimpleName()
                + ", viewInstance: "
                + viewToUpdate.hashCode());
        WritableArray uriSources = new JavaOnlyArray();
        WritableMap source = new JavaOnlyMap();
        source.putString("uri", "");
        uriSources.pushMap(source);
        viewToUpdate.setSource(uriSources);
        // Applies the new source now instead of waiting for a later update.
        viewToUpdate.maybeUpdateView();
      }
    }
  }
}
