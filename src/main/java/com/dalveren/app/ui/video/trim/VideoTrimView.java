/*
 * Base trim view that holds the trimmer, loading controller, activity, video URL and the
 * UploadVideo set after trimming.
 */
package com.dalveren.app.ui.video.trim;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.app.ui.common.LoadingController;
import com.dalveren.app.ui.video.VideoComponent;
import com.dalveren.app.upload.data.UploadVideo;
import com.dalveren.app.util.ComponentProvider;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public class VideoTrimView extends FrameLayout implements life.knowledge4.videotrimmer.interfaces.c {

  public K4LVideoTrimmer trimmer;
  public LoadingController loadingView;
  public Activity activity;
  public String videoUrl;
  public UploadVideo uploadVideo;

  public VideoTrimView(Context context, String videoUrlArg) {
    super(context);

    this.videoUrl = videoUrlArg;
    // inject dependencies from the hosting activity's component
    ComponentProvider componentProvider = (ComponentProvider) context;
    VideoComponent component = (VideoComponent) componentProvider.getComponent();
    component.inject(this);
  }
}
