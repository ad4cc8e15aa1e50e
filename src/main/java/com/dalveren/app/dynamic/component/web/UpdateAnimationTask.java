/*
 * Applies a captured height to a WebTemplateView's content frame, invalidates the view inside a
 * YogaLayout parent, then refreshes the view's template. WebTemplateView posts this task to the
 * main handler when applyContentHeight runs off the main thread, so it repeats that method's
 * main-thread steps using the height taken at posting time.
 */
package com.dalveren.app.dynamic.component.web;

import android.os.Looper;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.beeasy.renreren.R;
import com.facebook.yoga.android.YogaLayout;
import com.dalveren.monitor.trace.TraceLogger;
import com.ixbevo.dynamic.base.DUTemplate;

public final class UpdateAnimationTask implements Runnable {
    public final WebTemplateView view;
    public final int height;

    public UpdateAnimationTask(WebTemplateView view, int height) {
        this.view = view;
        this.height = height;
    }

    @Override
    public final void run() {
        int isMain;
        // The trace start and stop calls run only on the main looper; the layout update runs on
        // any thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            isMain = 1;
        } else {
            isMain = 0;
        }

        if (isMain != 0) {
            TraceLogger.onTraceStart("run", "com/dalveren/app/dynamic/component/web/DUWebView$updateAnimationUI$$inlined$runOnMainThread$1", "runnable");
        }

        ((FrameLayout)this.view.findCachedView(R.id.duContent)).getLayoutParams().height = this.height;
        ((FrameLayout)this.view.findCachedView(R.id.duContent)).requestLayout();
        ViewParent parent = this.view.getParent();
        YogaLayout layout = parent instanceof YogaLayout ? (YogaLayout)parent : null;
        if (layout != null) {
            layout.invalidate(this.view);
        }

        // A null template skips the refresh, which leaves the parent invalidation as the only
        // notice of the new height.
        DUTemplate template = this.view.duContext.template;
        if (template != null) {
            template.refreshLayout();
        }

        if (isMain != 0) {
            TraceLogger.onTraceStop("run", "com/dalveren/app/dynamic/component/web/DUWebView$updateAnimationUI$$inlined$runOnMainThread$1", "runnable");
        }

    }
}
