package com.chinanetcenter.wcs.android.network;

import java.util.HashMap;
import java.util.Map;

/**
 * The list's view types: names maps each integer view type to the name of its view pool.
 */
public final class CellTypes {
  public final Map<Integer, String> names = new HashMap<>();

  /** Returns the integer type of a pool name, adding the name as a new type when it is unknown. */
  public int typeOf(String name) {
    for (Map.Entry<Integer, String> entry : names.entrySet()) {
      if (entry.getValue().equals(name)) {
        return entry.getKey();
      }
    }
    final int type = names.size();
    names.put(type, name);
    return type;
  }
}
