/*
 * Exposes SszLvReactRecyclerView to React Native as SSZLVNativeRecyclerView, mapping props,
 * commands and child management onto the view. The dataSource prop is stored on the view's batch
 * executor and run at once. Scroll commands go to the layout manager, and three event names are
 * registered as direct events. React children never become real RecyclerView children: they are
 * pooled through cacheChildView and kept in the view's own list, which getChildAt and
 * getChildCount read back.
 */
package com.dalveren.sz.bizcommon.rn.sszlvreactrecycler.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beeasy.renreren.R;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalveren.sz.bizcommon.logger.SzLogger;

import java.util.List;
import java.util.Map;

public class SszLvReactRecyclerViewManager extends ViewGroupManager<SszLvReactRecyclerView> {
  private static final String TAG = "SszLvReactRecyclerViewManager";
  private static final int SCROLL_TO_ROW = 1;
  private static final int SCROLL_TO_ROW_WITH_OFFSET = 2;

  @Override
  public String getName() {
    return "SSZLVNativeRecyclerView";
  }

  @Override
  public SszLvReactRecyclerView createViewInstance(ThemedReactContext context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflating with a null root leaves the view without layout params, so MATCH_PARENT params are
    // set explicitly.
    SszLvReactRecyclerView recyclerView = (SszLvReactRecyclerView) inflater.inflate(
        R.layout.lucky_video_react_recycler_view, null);
    recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return recyclerView;
  }

  @ReactProp(name = "dataSource")
  public void setDataSource(SszLvReactRecyclerView view,  ReadableMap map) {
    // getBatchExecutor creates the executor on first use; the map is stored on it and execute runs
    // immediately, and further processing is left to BatchExecutor.
    view.getBatchExecutor().dataSource = map;
    view.getBatchExecutor().execute();
    SzLogger.e(TAG, "setDataSource " + map);
  }

  @ReactProp(defaultBoolean = true, name = "showsHorizontalScrollIndicator")
  public void setShowsHorizontalScrollIndicator(SszLvReactRecyclerView view, boolean value) {
    view.setHorizontalScrollBarEnabled(value);
  }

  @ReactProp(defaultBoolean = true, name = "showsVerticalScrollIndicator")
  public void setShowsVerticalScrollIndicator(SszLvReactRecyclerView view, boolean value) {
    view.setVerticalScrollBarEnabled(value);
  }

  @ReactProp(name = "enableVisibilityEvents")
  public void setDataSource(SszLvReactRecyclerView view, boolean enable) {
    view.setEnableVisibilityEvents(enable);
  }

  @ReactProp(name = "isInnerRecyclerView")
  public void setInnerRecyclerView(SszLvReactRecyclerView view, boolean isInner) {
    view.setIsInnerRecyclerView(isInner);
  }

   @ReactProp(name = "nestedScrollingEnabled")
  public void setNestedScrollingEnabled(SszLvReactRecyclerView view, boolean enabled) {
    view.setNestedScrollingEnabled(enabled);
  }

  @Override
  public Map getExportedCustomDirectEventTypeConstants() {
    return MapBuilder.builder()
        .put(
            "didScroll",
            MapBuilder.of("registrationName", "didScroll"))
        .put(
            "didScrollEnd",
            MapBuilder.of("registrationName", "didScrollEnd"))
        .put(
            "didLayoutChange",
            MapBuilder.of("registrationName", "didLayoutChange"))
        .build();
  }

  @Override
  public Map<String, Integer> getCommandsMap() {
    // receiveCommand switches on ids 1 and 2; any other id matches no case and does nothing.
    return MapBuilder.of(
        "scrollToRow", SCROLL_TO_ROW, "scrollToRowWithOffset", SCROLL_TO_ROW_WITH_OFFSET);
  }

  @Override
  public void receiveCommand(
      SszLvReactRecyclerView root,
      int commandId,
      ReadableArray args) {
    switch (commandId) {
      // Expects the row index and the animated flag; the row is placed at the list's start with
      // offset 0, then layout is flagged.
      case SCROLL_TO_ROW: {
        int rowIndex = args.getInt(0);
        boolean animated = args.getBoolean(1);
        if (animated) {
          root.layoutManager.scrollToPositionWithOffset(rowIndex, 0);
        } else {
          root.layoutManager.scrollToPositionWithOffset(rowIndex, 0);
         }
        root.forceLayout();
        break;
      }
      
      case SCROLL_TO_ROW_WITH_OFFSET: {
        // Expects three args in order: row index, offset in dp, animated flag.
        int rowIndex = args.getInt(0);
        double offset = args.getDouble(1);
        boolean animated = args.getBoolean(2);
        root.scrollToRowWithOffset(rowIndex, offset, animated);
        break;
      }
    }
  }

  @Override
  public void addView(SszLvReactRecyclerView parent, View child, int index) {
    // A RecyclableRowView is pooled first, then the child is inserted at React's index; the
    // RecyclerView's real children are not touched.
    parent.cacheChildView(child);
    parent.getViewList().add(index, child);
  }

  @Override
  public void addViews(SszLvReactRecyclerView parent, List<View> views) {
    for (int i = 0, size = views.size(); i < size; i++) {
      // Each view is added at its loop index, so views land at positions 0 to n-1 in the given
      // order.
      addView(parent, views.get(i), i);
    }
  }

  @Override
  public View getChildAt(SszLvReactRecyclerView parent, int index) {
    return parent.getViewList().get(index);
  }

  @Override
  public int getChildCount(SszLvReactRecyclerView parent) {
    return parent.getViewList().size();
  }

  @Override
  public void removeAllViews(SszLvReactRecyclerView parent) {
    // Besides the child list, every pool list is dropped and skipLayout is set, so posted layouts
    // skip until cacheChildView adds a new row view.
    parent.getViewList().clear();
    parent.skipLayout = true;
    ((Map) parent.recycledViewPool.a).clear();
  }

  @Override
  public void removeView(SszLvReactRecyclerView parent, View child) {
    // Only the React child list changes; the view stays in its pool list and in any row container
    // holding it.
    parent.getViewList().remove(child);
  }

  @Override
  public void removeViewAt(SszLvReactRecyclerView parent, int index) {
    parent.getViewList().remove(index);
  }

  @Override
  public void onDropViewInstance(SszLvReactRecyclerView view) {
    // Stops posted layouts and removes the layout-manager registration made in setId, using the
    // same id.
    view.skipLayout = true;
    view.recyclerViewModule.unregisterLayoutManager(view.getId());
  }
}
