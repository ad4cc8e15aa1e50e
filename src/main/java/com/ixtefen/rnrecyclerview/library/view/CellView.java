package com.ixtefen.rnrecyclerview.library.view;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * A React cell view that the list reuses across rows. innerRowId is the row it shows now (-1 before
 * the first bind); cellKey names the cell on the JS side.
 */
public class CellView extends ReactViewGroup {
  public final EventDispatcher eventEmitter;
  public int innerRowId = -1;
  public ReadableMap props;
  public String viewType;
  public String cellKey;

  public CellView(Context context, EventDispatcher eventEmitter) {
    super(context);
    this.eventEmitter = eventEmitter;
  }

  public String getViewType() {
    return viewType;
  }

  public int getInnerRowId() {
    return innerRowId;
  }
}
