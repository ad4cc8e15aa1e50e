/*
 * Builds the trimmer view in code and configures it once its layout exists. The constructor
 * registers the view as a listener on its own viewCache. onFinishInflate inflates the layout on
 * the first call and notifies, which runs onViewChanged to find the trimmer, set its listener,
 * colors, hint, destination and thumbnail loader, load the video URI and set the visible span from
 * the video's duration. If reading that duration fails, the error is logged and the hosting
 * activity, if any, is cancelled and finished.
 */
package com.dalveren.app.ui.video.trim;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.g;

import com.beeasy.renreren.R;
import org.androidannotations.api.view.OnViewChangedNotifier;
import com.dalveren.app.manager.PathManager;
import com.dalveren.app.tracking.splogger.helper.SpLoggerHelper;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;

public final class VideoTrimInflatedView extends VideoTrimView implements HasViews, OnViewChangedListener {

    public boolean viewInflated = false;
    public final OnViewChangedNotifier viewCache = new OnViewChangedNotifier();

    public VideoTrimInflatedView(Context context, String videoUrl) {
        super(context, videoUrl);
        // viewCache is held as the current notifier only while the registration call runs, and the
        // previous value is restored afterwards.
        final OnViewChangedNotifier oldCache = OnViewChangedNotifier.replaceNotifier(viewCache);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(oldCache);
    }

    @Override
    public final void onFinishInflate() {
        // The flag keeps repeated calls from inflating the layout twice, while
        // super.onFinishInflate still runs each time.
        if (!viewInflated) {
            viewInflated = true;
            View.inflate(getContext(), R.layout.video_trimmer_layout, this);
            viewCache.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        trimmer = (K4LVideoTrimmer) hasViews.internalFindViewById(R.id.klvtrim);
        loadingView.showing = true;
        VideoTrimListener trimmerListener = new VideoTrimListener(this);

        String directory = PathManager.instance.getDestinationPath();

        // The listener keeps this view and stores the UploadVideo it builds on it.
        trimmer.setTrimmer(trimmerListener);
        trimmer.setHint("\u2193 " + g.S(R.string.sp_label_drag_video));
        trimmer.setHintColor(g.j(R.color.primary));
        trimmer.setPlayProgressColor(g.j(R.color.primary));

        final int maxDurationMs = 1000;
        trimmer.setMaxDuration(maxDurationMs);
        trimmer.setOnTrimVideoListener(this);
        trimmer.setDestinationPath(directory);
        trimmer.setThumbLoader(new VideoThumbLoader(this));
        Uri uri = Uri.parse(videoUrl);
        trimmer.setVideoURI(uri);
        MediaMetadataRetriever metaDataRetriever = null;
        try {
            metaDataRetriever = new MediaMetadataRetriever();
            metaDataRetriever.setDataSource(getContext(), Uri.parse(videoUrl));
            long duration = Long.parseLong(
                    metaDataRetriever.extractMetadata(
                            MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Caps the visible span at 60000: a 45000 duration is used as is and a 90000 one
            // becomes 60000, so the int cast never sees more than 60000.
            trimmer.setVisibleDurationAndGenerateBitmaps(
                    duration < 60000L
                            ? (int) duration
                            : 60000);
        } catch (Exception e) {
            SpLoggerHelper.instance
                    .logError("VideoTrimView init failed. Exception=" + e);
            if (activity != null) {
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
            }
        } finally {
            // The retriever is null only if its constructor threw; release errors are swallowed so
            // they cannot replace the outcome of the try block.
            if (metaDataRetriever != null) {
                try {
                    metaDataRetriever.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
