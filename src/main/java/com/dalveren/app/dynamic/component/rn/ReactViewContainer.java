/*
 * Hosts a React Native root view inside a zero-height content frame laid out by a dynamic
 * template, and reports its lifecycle. The constructor registers the container weakly in
 * ReactViewRegistry so registry-wide actions can reach it, and builds a lifecycle observer bound
 * to the app's React instance manager. Visibility changes are posted to the view's message queue
 * as named events: the first visible dispatch sends viewWillAppear and later ones send
 * viewWillReappear. The real height is applied once, through applyContentHeight, after
 * contentHeight has been set.
 */
package com.dalveren.app.dynamic.component.rn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.yoga.android.YogaLayout;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.lifecycle.LifecycleEventRunnable;
import com.dalveren.app.react.lifecycle.ReactLifecycleObserver;
import com.dalveren.app.react.lifecycle.ReactLifecycleView;
import com.dalveren.app.ui.home.HomeActivity;
import com.ixbevo.dynamic.base.DUContext;
import com.ixbevo.dynamic.base.DUTemplate;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

@SuppressLint("ViewConstructor")
public final class ReactViewContainer extends FrameLayout implements ReactLifecycleView {

    /**
     * Inner frame holding the React content; it starts at height 0 and gets contentHeight only
     * when applyContentHeight runs.
     */
    public final FrameLayout contentView;
    public final DUContext duContext;
    public ReactRootView reactRootView;
    public final ReactLifecycleObserver lifecycleObserver;

    /**
     * Height in pixels for contentView; it must be set before applyContentHeight, which reads it
     * only on its first call.
     */
    public int contentHeight;

    /**
     * Once true, applyContentHeight returns at once, so only the first call changes the layout.
     */
    public boolean layoutDone;

    /**
     * Selects the appear event over the reappear event in dispatchVisibility; it turns true on the
     * first visible dispatch.
     */
    public boolean appearedOnce;
    /**
     * True when the hosting context is a HomeActivity; it is handed to the lifecycle observer.
     */
    public boolean isHomeTab;

    // Applies the pending content height once and asks the surrounding layout to re-measure.
    public final void applyContentHeight() {
        if (this.layoutDone) return;
        this.layoutDone = true;
        int height = this.contentHeight;
        this.contentView.getLayoutParams().height = height;
        this.contentView.requestLayout();
        ViewParent parent = this.getParent();
        // Only a YogaLayout parent is told to invalidate this child; other parents get just the
        // requestLayout above.
        YogaLayout layout = parent instanceof YogaLayout ? (YogaLayout) parent : null;
        if (layout != null) {
            layout.invalidate(this);
        }

        // The template refresh lets the new height reach the surrounding dynamic layout; a null
        // template skips it.
        DUTemplate template = this.duContext.template;
        if (template != null) {
            template.refreshLayout();
        }
    }

    public ReactViewContainer(@NotNull Context context, @NotNull DUContext duContext) {
        super(context);
        this.duContext = duContext;
        if (context instanceof HomeActivity) {
            this.isHomeTab = true;
        }

        this.contentView = new FrameLayout(context);
        // Full width and zero height, so the content takes no space until applyContentHeight sets
        // the real height.
        this.addView(this.contentView , new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        this.lifecycleObserver = new ReactLifecycleObserver(context, this.isHomeTab, ReactManager.getInstance().appComponent.reactInstanceManager());

        ReactViewRegistry registry = ReactViewRegistry.INSTANCE;
        // The weak reference lets the container be collected without unregistering; forEachView
        // prunes cleared entries.
        ReactViewRegistry.views.add(new WeakReference(this));

        // Each event name is bound once to a reusable runnable, and dispatchVisibility only posts
        // these three.
        this.appearRunnable = new LifecycleEventRunnable(this, "viewWillAppear");
        this.reappearRunnable = new LifecycleEventRunnable(this, "viewWillReappear");
        this.disappearRunnable = new LifecycleEventRunnable(this, "viewDidDisappear");
    }

    @NotNull
    public final FrameLayout getContentView() {
        return this.contentView;
    }

    @NotNull
    public final DUContext getDuContext() {
        return this.duContext;
    }

    public final ReactRootView getReactRootView() {
        return this.reactRootView;
    }

    public final void setReactRootView(ReactRootView rootView) {
        this.reactRootView = rootView;
    }

    /**
     * Posting defers each event to a later pass of the view's queue. Example: true, false, true
     * posts viewWillAppear, viewDidDisappear, viewWillReappear.
     */
    public final void dispatchVisibility(boolean visible) {
        if (visible) {
            if (!this.appearedOnce) {
                this.post(this.appearRunnable);
                this.appearedOnce = true;
            } else {
                this.post(this.reappearRunnable);
            }
        } else {
            this.post(this.disappearRunnable);
        }

    }

    public final LifecycleEventRunnable appearRunnable;
    public final LifecycleEventRunnable reappearRunnable;
    public final LifecycleEventRunnable disappearRunnable;

    @Override
    @SuppressLint("VisibleForTests")
    public ReactContext getReactContext() {
        // Fetched again on each call, so the result follows the instance manager's current context
        // and can be null when it has none.
        return ReactManager.getInstance().appComponent.reactInstanceManager().getCurrentReactContext();
    }

    @Override
    public int getReactTag() {
        // Gives -1 while no root view is set.
        ReactRootView root = this.reactRootView;
        return root != null ? root.getRootViewTag() : -1;

    }

    @Override
    @NotNull
    public View getViewRef() {
        return this;
    }
}
