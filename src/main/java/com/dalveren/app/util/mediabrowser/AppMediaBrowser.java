/*
 * Builds the media browser package with a new MediaBrowserHandler as its handler.
 */
package com.dalveren.app.util.mediabrowser;

import com.dalveren.addon.mediabrowser.MediaBrowserPackageBase;

public final class AppMediaBrowser extends MediaBrowserPackageBase {

  public AppMediaBrowser() {
    super(new MediaBrowserHandler());
  }
}
