/*
 * Long-click listener that opens a list dialog of fixed items and hands the chosen item to the
 * supplied DialogHelper listener.
 */
package com.dalveren.app.util;

import android.content.Context;
import android.view.View;

import com.dalveren.app.ui.dialog.DialogHelper;

public final class LongClickDialogListener implements View.OnLongClickListener {
  public final Context context;
  public final CharSequence[] items;
  public final DialogHelper.ItemClickListener listener;

  public LongClickDialogListener(Context context, CharSequence[] items, DialogHelper.ItemClickListener listener) {
    this.context = context;
    this.items = items;
    this.listener = listener;
  }

  // Shows the items in a dialog without consuming the long click.
  @Override
  public final boolean onLongClick(View view) {
    DialogHelper.showListDialog(this.context, this.items, this.listener);
    // Returning false leaves the event unconsumed, so other long-click handling such as a context
    // menu can still run.
    return false;
  }
}
