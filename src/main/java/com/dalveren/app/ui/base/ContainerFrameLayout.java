/*
 * Builds a page's frame: a vertical column holding the action bar above a shadow layer that holds
 * the page view, optionally wrapped in a drawer layout with an end-side panel. The constructor
 * creates the column, the action bar and the shadow layer, and setContentView assembles them.
 * updateActionBar, hideActionBar and setPageView later move the action bar or swap the page view.
 * Lifecycle calls reach the content view only when it implements BaseViewLifecycle, through a weak
 * reference.
 */
package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.ixtefen.android.appkit.tools.helper.DisplayHelper;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.SafeDrawerLayout;
import com.dalveren.app.ui.common.ShadowLayout;

import java.lang.ref.WeakReference;

public abstract class ContainerFrameLayout extends FrameLayout implements PageContainer {

    /**
     * Three quarters of the value g.y() returns, truncated to an int; for 1080 this gives 810.
     */
    public static final int DRAWER_WIDTH;
    public LinearLayout contentLayout;
    public SafeDrawerLayout drawer;
    public FrameLayout drawerContainer;
    public ActionBar actionBar;
    public ShadowLayout shadowContainer;
    public View contentView;

    /**
     * Weak, so the container does not keep a replaced page view alive. It starts empty, so
     * lifecycle calls made before any content is set do nothing.
     */
    public WeakReference<BaseViewLifecycle> contentCallback = new WeakReference<>(null);
    /**
     * True until hideActionBar runs; setContentView adds the bar only while this is set, and
     * updateActionBar sets it again.
     */
    public boolean actionBarVisible;

    /**
     * Called from the constructor, so a subclass's setupActionBar runs before that subclass's own
     * fields are initialised.
     */
    public ActionBar createActionBar(Context context) {
        ActionBar.ActionBarConfig config = new ActionBar.ActionBarConfig();
        setupActionBar(config);
        ActionBarView actionBarView = new ActionBarView(context, config);
        actionBarView.onFinishInflate();
        return actionBarView;
    }

    @Override
    public void updateActionBar(ActionBar.ActionBarConfig config) {
        actionBarVisible = true;
        // Before content exists, only the config is applied. Afterwards, the bar is first detached
        // from the parent its floating flag points to and then reattached.
        if (!(contentView == null)) {
            boolean overlay = config.overlay == 1;
            if (!actionBar.isFloating()) {
                contentLayout.removeView(actionBar);
            } else {
                shadowContainer.removeView(actionBar);
            }

            // An overlay value of 1 places the bar on top of the page inside the shadow layer. Any
            // other value puts it back at the top of the column and uses hideShadow to set the
            // shadow.
            if (overlay) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, DisplayHelper.actionBarHeight);
                layoutParams.gravity = Gravity.TOP;
                shadowContainer.addView(actionBar, layoutParams);
            } else {
                contentLayout.addView(actionBar, 0, new FrameLayout.LayoutParams(-1, DisplayHelper.actionBarHeight));
                shadowContainer.setShadowVisible(!config.hideShadow);
            }

            actionBar.setBuilder(config);
            actionBar.apply();
        } else {
            actionBar.setBuilder(config);
            actionBar.apply();
        }
    }

    @Override
    public final void setPageView(View child) {
        // The old view is removed only if it still sits directly in the shadow layer, and the new
        // view then fills that layer; no action bar or drawer work is done here.
        if (contentView != null && contentView.getParent() == shadowContainer) {
            shadowContainer.removeView(contentView);
        }

        contentView = child;
        if (contentView instanceof BaseViewLifecycle) {
            contentCallback = new WeakReference<>((BaseViewLifecycle) contentView);
        } else {
            contentCallback = new WeakReference<>(null);
        }

        shadowContainer.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * Gives shadowContainer and contentLayout their parents, so this runs once per container;
     * later page swaps go through setPageView.
     */
    @Override
    public void setContentView(View child) {
        contentView = child;
        if (contentView instanceof BaseViewLifecycle) {
            contentCallback = new WeakReference<>((BaseViewLifecycle) contentView);
        } else {
            contentCallback = new WeakReference<>(null);
        }

        if (actionBarVisible) {
            if (!actionBar.isFloating()) {
                contentLayout.addView(actionBar, new LinearLayout.LayoutParams(-1, DisplayHelper.actionBarHeight));
            } else {
                shadowContainer.addView(actionBar, new FrameLayout.LayoutParams(-1, DisplayHelper.actionBarHeight));
            }
        }

        shadowContainer.addView(contentView, new FrameLayout.LayoutParams(-1, -1));
        // A height of 0 with weight 1 lets the shadow layer take all the column height left below
        // the action bar.
        contentLayout.addView(shadowContainer, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        // hasDrawer is asked only here, so the page's drawer choice is fixed when content is first
        // set.
        if (!hasDrawer()) {
            this.addView(contentLayout, new LinearLayout.LayoutParams(-1, -1));
        } else {
            drawer = new SafeDrawerLayout(getContext());
            drawer.addView(contentLayout, new DrawerLayout.LayoutParams(-1, -1));
            DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams(DRAWER_WIDTH, -1);
            layoutParams.gravity = Gravity.END;
            drawerContainer = new FrameLayout(getContext());
            drawerContainer.setLayoutParams(layoutParams);
            drawer.addView(drawerContainer);
            // 1: locked closed
            drawer.setDrawerLockMode(1);
            this.addView(drawer);
        }
    }

    /**
     * Does nothing without a drawer, because drawerContainer exists only when hasDrawer returned
     * true in setContentView.
     */
    public void setDrawerContent(View child) {
        if (drawerContainer != null) {
            drawerContainer.addView(child, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public abstract void setupActionBar(ActionBar.ActionBarConfig actionBarConfig);

    public abstract boolean hasDrawer();

    @Override
    public final void hideActionBar() {
        // The flag is cleared even before content exists, so a later setContentView leaves the bar
        // out.
        actionBarVisible = false;
        View view = contentView;
        if (view == null) {
            return;
        }

        boolean isFloating = actionBar.isFloating();
        if (isFloating) {
            shadowContainer.removeView(actionBar);
        } else {
            contentLayout.removeView(actionBar);
        }
    }

    @Override
    public ActionBar getActionBar() {
        return actionBar;
    }

    @Override
    public ViewGroup getActionView() {
        return this;
    }

    @Override
    public DrawerLayout getDrawer() {
        return drawer;
    }

    @Override
    public ViewGroup getLayoutView() {
        return contentLayout;
    }

    @Override
    public ShadowLayout getShadowContainer() {
        return shadowContainer;
    }

    public ContainerFrameLayout(Context context) {
        super(context);
        actionBarVisible = true;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        actionBar = createActionBar(context);
        shadowContainer = new ShadowLayout(getContext());
    }

    @Override
    public final void onResume() {
        // Each lifecycle call reaches the page view only while it is a live BaseViewLifecycle;
        // otherwise the call is skipped.
        BaseViewLifecycle target = contentCallback.get();
        if (target != null) {
            target.onResume();
        }
    }

    @Override
    public final void onPause() {
        BaseViewLifecycle target = contentCallback.get();
        if (target != null) {
            target.onPause();
        }
    }

    @Override
    public final void onDestroy() {
        BaseViewLifecycle target = contentCallback.get();
        if (target != null) {
            target.onDestroy();
        }
    }

    static {
        DRAWER_WIDTH = (int) ((float) androidx.appcompat.g.y() * 0.75F);
    }
}
