/*
 * Receives the trimmed file, records it on the view as an UploadVideo and posts a TrimFinishedTask
 * with the file's URI through the UI thread executor.
 */
package com.dalveren.app.ui.video.trim;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.thread.UiThreadExecutor;
import com.dalveren.app.upload.data.UploadVideo;

import java.io.File;
import java.util.Objects;

public final class VideoTrimListener implements life.knowledge4.videotrimmer.interfaces.e {

  public final VideoTrimView trimView;

  public VideoTrimListener(VideoTrimView view) {
    this.trimView = view;
  }

  public final void a(@NonNull File file, long startTime, long endTime,
      @NonNull life.knowledge4.videotrimmer.interfaces.c callback) {
    // Both times are divided by 1000 and truncated, so 2500 becomes 2; endTime is stored as the
    // duration.
    trimView.uploadVideo = new UploadVideo.Builder()
        .startTime((int) (startTime / 1000f))
        .duration((int) (endTime / 1000f))
        .path(file.getPath())
        .build();
    final Uri uri = Uri.fromFile(file);
    VideoTrimView view = (VideoTrimView) callback;
    Objects.requireNonNull(view);
    UiThreadExecutor.getInstance().post(new TrimFinishedTask(view, uri));
  }
}
