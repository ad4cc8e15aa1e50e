package com.ixtefen.rnrecyclerview.library.recycler;

import com.facebook.react.bridge.ReadableMap;

/**
 * One row of the list: key names the row for the diff, id marks its content, viewType names the
 * pool its view comes from and type is that name's integer view type.
 */
public final class CellItem {
  public final String key;
  public final String id;
  public final String viewType;
  public final int type;
  public final ReadableMap props;

  public CellItem(String key, String id, String viewType, int type, ReadableMap props) {
    this.key = key;
    this.id = id;
    this.viewType = viewType;
    this.type = type;
    this.props = props;
  }
}
