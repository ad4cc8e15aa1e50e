package com.dalveren.app.ui.video;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.video.trim.VideoTrimView;

/** Injection points of the video screens: the activity's own plus the trim view. */
public interface VideoComponent extends ActivityComponent {
    void inject(VideoTrimView view);
}
