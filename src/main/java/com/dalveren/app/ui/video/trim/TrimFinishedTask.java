package com.dalveren.app.ui.video.trim;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Runs on the UI thread once the trimmer has handed back the chosen part: hides the loading view
 * and returns the video with its start and duration (whole seconds) to the caller.
 */
public final class TrimFinishedTask implements Runnable {
    public final VideoTrimView view;
    public final Uri uri;

    public TrimFinishedTask(VideoTrimView view, Uri uri) {
        this.view = view;
        this.uri = uri;
    }

    @Override
    public void run() {
        view.loadingView.hide();
        Intent data = new Intent();
        data.setData(uri);
        data.putExtra("path", view.uploadVideo.path);
        data.putExtra("startTime", view.uploadVideo.startTime);
        data.putExtra("duration", view.uploadVideo.duration);
        view.activity.setResult(Activity.RESULT_OK, data);
        view.activity.finish();
    }
}
