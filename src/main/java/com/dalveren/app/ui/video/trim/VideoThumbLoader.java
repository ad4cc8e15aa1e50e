package com.dalveren.app.ui.video.trim;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import life.knowledge4.videotrimmer.interfaces.ThumbLoader;

/** Gives the trimmer's timeline the video frame nearest each time, read with the view's context. */
public final class VideoThumbLoader implements ThumbLoader {
    public final VideoTrimView view;

    public VideoThumbLoader(VideoTrimView view) {
        this.view = view;
    }

    @Override
    public Bitmap loadThumb(Uri video, long timeMs) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(view.getContext(), video);
            return retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }
}
