/*
 * Wraps a sheet's root view and its adapter container so an adapter can look up views by id,
 * searching the container first and caching every hit in a SparseArray. Misses are not cached, so
 * a missing id is searched again on every call.
 */
package com.dalveren.ui.component.bottomsheet;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

@Deprecated
public final class BottomSheetViews {
  @NonNull
  public final DialogFragment fragment;
  @NonNull
  public final View rootView;
  @NonNull
  public final View containerView;
  public final SparseArray<View> viewCache = new SparseArray<>();

  public BottomSheetViews(@NonNull View rootView, @NonNull View containerView, @NonNull DialogFragment fragment) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.fragment = fragment;
  }

  public final <T extends View> T findView(int id) {

    View view = this.viewCache.get(id);
    if (view != null) {
      // The cast is unchecked; asking for the wrong type fails with ClassCastException where the
      // caller uses the result.
      return (T) view;
    }

    // the adapter's container is searched before the whole sheet
    view = this.containerView.findViewById(id);
    if (view == null) {
      view = this.rootView.findViewById(id);
    }

    if (view != null) {
      this.viewCache.put(id, view);
    }

    return (T) view;
  }

  /**
   * A zero resource id clears the text instead of leaving it unchanged; an id that does not
   * resolve to a TextView is ignored.
   */
  public final void setTextResOrClear(int viewId, @StringRes int textId) {
    if (textId != 0) {
      View view = this.findView(viewId);
      if (view instanceof TextView) {
        ((TextView) view).setText(textId);
      }
    } else {
      View view = this.findView(viewId);
      if (view instanceof TextView) {
        ((TextView) view).setText(null);
      }
    }
  }
}
