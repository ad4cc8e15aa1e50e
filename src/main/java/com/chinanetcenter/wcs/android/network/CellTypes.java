package com.chinanetcenter.wcs.android.network;

import java.util.HashMap;
import java.util.Map;

/**
 * The list's view types: a maps each integer view type to the name of its view pool.
 */
public final class e {
  public final Map<Integer, String> a = new HashMap<>();

  /** Returns the integer type of a pool name, adding the name as a new type when it is unknown. */
  public int b(String name) {
    for (Map.Entry<Integer, String> entry : a.entrySet()) {
      if (entry.getValue().equals(name)) {
        return entry.getKey();
      }
    }
    final int type = a.size();
    a.put(type, name);
    return type;
  }
}
