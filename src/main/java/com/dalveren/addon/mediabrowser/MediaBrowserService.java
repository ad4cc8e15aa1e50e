/*
 * openBrowser opens a media browser for an activity, configured by a MediaBrowserProto and
 * reporting to an unannotated callback. onActivityResult takes the result codes and intent
 * returned to that activity.
 */
package com.dalveren.addon.mediabrowser;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback;
import com.dalveren.addon.mediabrowser.proto.MediaBrowserProto;

import org.jetbrains.annotations.NotNull;

public interface MediaBrowserService {

  void openBrowser(@NotNull Activity activity, @NotNull MediaBrowserProto proto,
      MediaBrowserCallback callback);

  void onActivityResult(int requestCode, int resultCode, Intent data);

}
