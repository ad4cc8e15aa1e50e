/*
 * Provides a progress addon whose nested callback turns show and hide requests into calls on a
 * loading helper built for a single activity.
 */
package com.dalveren.app.ui.loading;

import android.app.Activity;

import com.google.android.exoplayer2.extractor.mp4.d;
import com.dalveren.addon.progress.AbstractProgressAddon;
import com.dalveren.addon.progress.ProgressCallback;
import com.dalveren.addon.progress.proto.LoadingRequest;
import com.ixbevo.merge_common.ui.loading.LoadingHelper;

import org.jetbrains.annotations.NotNull;

public final class LoadingProgressAddon extends AbstractProgressAddon {
    public LoadingProgressAddon() {
        super(d.b);
    }

    public static final class LoadingViewProxy implements ProgressCallback {
        @NotNull
        public final LoadingHelper loadingView;

        public LoadingViewProxy(@NotNull Activity activity) {
            this.loadingView = new LoadingHelper(activity);
        }

        @Override
        public final void show(LoadingRequest loadingRequest) {
            // A null request still shows the helper, passing a null title instead of reading from
            // the request.
            this.loadingView.show(loadingRequest != null ? loadingRequest.getTitle() : null);
        }

        @Override
        public final void hide() {
            this.loadingView.hide();
        }
    }
}
