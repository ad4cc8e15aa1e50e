package com.ixtefen.rnrecyclerview.library.util;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The React cell views handed to the list, pooled by view type name. */
public final class ViewPool {
  public final Map<String, List<View>> viewsByType = new HashMap<>();

  public void add(String viewType, View view) {
    List<View> pool = viewsByType.get(viewType);
    if (pool == null) {
      pool = new ArrayList<>();
      viewsByType.put(viewType, pool);
    }
    pool.add(view);
  }

  public void remove(String viewType, View view) {
    final List<View> pool = viewsByType.get(viewType);
    if (pool != null) {
      pool.remove(view);
    }
  }
}
