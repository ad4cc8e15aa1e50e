package com.ixtefen.rnrecyclerview.library.util;

import android.view.View;

import java.util.ArrayList;

/** The views gathered by a ViewTreeCollector. */
public final class ViewCollection {
  public final ArrayList<View> views = new ArrayList<>();
}
