/*
 * Embeds a web page view in a dynamic template. The constructor inflates du_web_view into this
 * frame, marks the inner web page view as embedded, and registers the view weakly in
 * WebViewRegistry. Child views are found through findCachedView, which remembers findViewById
 * results by id. applyContentHeight sets the content frame's height once, either directly on the
 * main thread or later through UpdateAnimationTask.
 */
package com.dalveren.app.dynamic.component.web;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.beeasy.renreren.R;
import com.facebook.yoga.android.YogaLayout;
import com.dalveren.app.ui.webview.WebPageView_;
import com.dalveren.app.util.MainThreadHelper;
import com.ixbevo.dynamic.base.DUContext;
import com.ixbevo.dynamic.base.DUTemplate;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class WebTemplateView extends FrameLayout {

    @NotNull
    public final DUContext duContext;

    @NotNull
    public LinkedHashMap viewCache;

    public int contentHeight;

    public boolean layoutDone;

    // Applies the pending content height once, hopping to the main thread when needed.
    public final void applyContentHeight() {
        if (this.layoutDone) return;
        this.layoutDone = true;
        // The height is read before any thread hop, so a posted task uses the value seen at this
        // moment.
        int height = this.contentHeight;
        if (MainThreadHelper.isMainThread()) {
            ((FrameLayout)this.findCachedView(R.id.duContent)).getLayoutParams().height = height;
            ((FrameLayout)this.findCachedView(R.id.duContent)).requestLayout();
            ViewParent parent = this.getParent();
            YogaLayout layout = parent instanceof YogaLayout ? (YogaLayout) parent : null;
            if (layout != null) {
                layout.invalidate(this);
            }

            DUTemplate template = this.duContext.template;
            if (template != null) {
                template.refreshLayout();
            }
        } else {
            // Off the main thread, the same steps run later on the main handler with the height
            // captured above.
            MainThreadHelper.getMainHandler().post(new UpdateAnimationTask(this, height));
        }
    }

    public WebTemplateView(@NotNull Context context, @NotNull DUContext du) {
        super(context);
        this.viewCache = new LinkedHashMap();
        this.duContext = du;
        // Inflation must come before the lookup below, because findCachedView searches this view's
        // children.
        inflate(this.getContext(), R.layout.du_web_view, this);
        WebPageView_ web = (WebPageView_) this.findCachedView(R.id.duWebView);
        (web).isEmbedded = true;

        WebViewRegistry registry = WebViewRegistry.INSTANCE;
        WebViewRegistry.views.add(new WeakReference(this));
    }



    @NotNull
    public final String getDuPageId() {
        return this.duContext.getAccessKey();
    }

    public final View findCachedView(int viewId) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            if (view != null) {
                cache.put(viewId, view);
            }
        }

        return view;
    }

    @NotNull
    public final String getWebViewId() {
        WebPageView_ web = (WebPageView_) this.findCachedView(R.id.duWebView);
        // The web view's identity hash as a string, which keeps ids apart between embedded
        // instances.
        return String.valueOf(web.hashCode());
    }
}
