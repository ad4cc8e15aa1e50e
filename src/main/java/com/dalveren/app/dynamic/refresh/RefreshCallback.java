/*
 * One-method refresh hook; RefreshRegistry stores these by page id.
 */
package com.dalveren.app.dynamic.refresh;

public interface RefreshCallback {
   void refresh();
}
