package com.ixtefen.rnrecyclerview.library.scroll;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Tells JS that a cell view now shows another row, so the JS side renders that row's content into
 * it.
 */
public final class ScrollEvent extends Event<ScrollEvent> {
  public static final String EVENT_NAME = "onCellRebind";

  public final int rowId;
  public final String key;
  public final String cellKey;
  public final String id;

  private ScrollEvent(int viewTag, int rowId, String key, String cellKey, String id) {
    super(viewTag);
    this.rowId = rowId;
    this.key = key;
    this.cellKey = cellKey;
    this.id = id;
  }

  public static ScrollEvent obtain(int viewTag, int rowId, String key, String cellKey, String id) {
    return new ScrollEvent(viewTag, rowId, key, cellKey, id);
  }

  @Override
  public String getEventName() {
    return EVENT_NAME;
  }

  // Every rebind must reach JS, so events are never merged.
  @Override
  public boolean canCoalesce() {
    return false;
  }

  @Override
  public void dispatch(RCTEventEmitter rctEventEmitter) {
    final WritableMap data = Arguments.createMap();
    data.putInt("row", rowId);
    data.putString("key", key);
    data.putString("cellKey", cellKey);
    data.putString("id", id);
    rctEventEmitter.receiveEvent(getViewTag(), getEventName(), data);
  }
}
