/*
 * Finds a visible React root view inside a view hierarchy, and fetches the window of the activity
 * that ActivityTracker currently holds. findShownView walks children depth-first in index order
 * and returns the first match. An earlier sibling's whole subtree is therefore searched before any
 * later direct child.
 */
package com.alrolio.reactnativekeyboardinput.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.facebook.react.ReactRootView;
import com.alrolio.reactnativekeyboardinput.ActivityTracker;

public final class ViewUtils {

  public static final ViewClassHolder REACT_ROOT_VIEW = new ViewClassHolder(ReactRootView.class);

  public static Window getActivityWindow() {
    Activity currentActivity = ActivityTracker.currentActivity;
    // Returns null when no activity is tracked, so callers must handle a missing window.
    return currentActivity == null ? null : currentActivity.getWindow();
  }

  public static final class ViewClassHolder {
    @SuppressWarnings("rawtypes")
    public final Class viewClass;

    public ViewClassHolder(@SuppressWarnings("rawtypes") Class viewClass) {
      this.viewClass = viewClass;
    }
  }

  public static Object findShownView(ViewGroup parent) {
    ViewClassHolder viewToFind = REACT_ROOT_VIEW;
    boolean viewFound;

    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      // isAssignableFrom also accepts subclasses of ReactRootView. isShown requires the view and
      // all its ancestors to be visible.
      viewFound = viewToFind.viewClass.isAssignableFrom(child.getClass()) && child.isShown();

      if (viewFound) {
        return child;
      } else if (child instanceof ViewGroup) {
        View result = (View) findShownView((ViewGroup) child);
        if (result != null) {
          return result;
        }
      }
    }

    return null;
  }
}
