package com.dalveren.app.util.mediabrowser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.dalveren.addon.mediabrowser.MediaBrowserService;
import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback;
import com.dalveren.addon.mediabrowser.proto.MediaBrowserProto;
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse;

/**
 * The app's media browser: shows the media at the request's start index in the device's viewer
 * and answers the page once, when that viewer returns (or at once when no viewer can open it).
 */
public final class MediaBrowserHandler implements MediaBrowserService {
  static final int REQUEST_BROWSE = 0x6d62;

  private MediaBrowserCallback pending;

  @Override
  public void openBrowser(Activity activity, MediaBrowserProto proto, MediaBrowserCallback callback) {
    String url = proto.getMediaList().get(proto.getStartIndex());
    try {
      pending = callback;
      activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), REQUEST_BROWSE);
    } catch (ActivityNotFoundException e) {
      pending = null;
      if (callback != null) {
        callback.onResponse(MediaBrowserResponse.error(MediaBrowserResponse.ERROR_NO_ACTIVITY, e.getMessage()));
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    MediaBrowserCallback callback = pending;
    if (requestCode != REQUEST_BROWSE || callback == null) {
      return;
    }
    pending = null;
    callback.onResponse(MediaBrowserResponse.success());
  }
}
