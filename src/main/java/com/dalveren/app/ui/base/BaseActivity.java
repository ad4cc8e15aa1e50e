/*
 * Base page activity that wraps its content in a PageContainer holding the action bar, an optional
 * drawer and the page view. It starts and stops the presenters it has been handed together with
 * the page. initContent builds the container from createPageDelegate, installs it as the window
 * content and then calls initPage, where subclasses add their view through setPageContent.
 */
package com.dalveren.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;

import com.ixtefen.android.appkit.tools.helper.DisplayHelper;
import com.dalveren.app.apm.LuBanMgr;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.CustomPageView;
import com.dalveren.app.ui.common.PageRenderer;
import com.dalveren.app.ui.home.HomeView2;
import com.dalveren.app.ui.tracklog.TrackLogger;
import com.dalveren.app.ui.webview.BridgeWebView;
import com.dalveren.app.util.AlbumInfoHolder;

import java.util.ArrayList;
import java.util.List;

import java.util.Objects;

public abstract class BaseActivity extends BaseActivity2 implements AlbumInfoHolder {
    /** The presenters of this page's views, started and stopped with the page. */
    public final List<BasePresenter<?>> presenters = new ArrayList<>();
    /**
     * Must be set before setPageContent runs, which throws NullPointerException when it is null;
     * trackLogger follows the same rule.
     */
    public PageRenderer host;
    public TrackLogger trackLogger;
    public PageContainer container;
    /** Set by the page's component when it injects the page, with the BaseActivity2 fields. */
    public com.dalveren.app.ui.common.LoadingController loadingController;
    public com.dalveren.app.ui.common.AlertBar alertBar;
    public com.dalveren.app.util.Navigator navigator;

    /**
     * Does nothing while loadingController is still null.
     */
    @Override
    public void dismissLoading() {
        if (loadingController != null) {
            loadingController.hide();
        }
    }

    /**
     * Hook that ConfigActionBarHelper calls while the action bar is being built; the default
     * leaves the config as created.
     */
    public void onSetupActionBar(ActionBar.ActionBarConfig builder) {
    }

    /**
     * Supplies the container for initContent. The default lets the page configure its action bar
     * and asks isDrawerEnabled whether to add a drawer, and a subclass may return another
     * container.
     */
    public PageContainer createPageDelegate() {
        return new ConfigActionBarHelper(this);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        // The container is stored before initPage runs because setPageContent, findActionBar and
        // getDrawer all read it.
        super.setContentView(
                (this.container = this.createPageDelegate()).getActionView());
        this.initPage(savedInstanceState);
    }

    @Override
    @Deprecated
    public void setContentView(View view) {
        super.setContentView(view);
    }

    /**
     * Needs the container that initContent creates; called earlier, the container is null and this
     * throws.
     */
    public final void setPageContent(View view) {
        this.container.setContentView(view);
        PageRenderer renderer = this.host;
        this.container.getActionView();
        PageRenderer.RenderType renderType = PageRenderer.RenderType.NATIVE;
        Objects.requireNonNull(renderer);
        if (!(view instanceof BridgeWebView) && !(view instanceof CustomPageView) && !(view instanceof HomeView2)) {
            int actionBarHeight = DisplayHelper.actionBarHeight;
        }

        TrackLogger logger = this.trackLogger;
        this.container.getActionView();
        Objects.requireNonNull(logger);
    }

    public abstract void initPage(Bundle saveInstance);

    /**
     * Returns null before the container exists, unlike getDrawer, which throws in that case.
     */
    public final ActionBar findActionBar() {
        PageContainer pageContainer = this.container;
        return pageContainer == null ? null : pageContainer.getActionBar();
    }

    public final DrawerLayout getDrawer() {
        return this.container.getDrawer();
    }

    /**
     * Off by default. A page that returns true gets a drawer from DrawerActionBarHelper or
     * ConfigActionBarHelper when the container lays out its content.
     */
    public boolean isDrawerEnabled() {
        return false;
    }

    /** Whether the page offers the action bar's home button; a page may turn it off. */
    public boolean isHomeEnabled() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Iterates over a copy, so a presenter that attaches or detaches another presenter during
        // its callback does not break the loop.
        for (BasePresenter<?> presenter : new ArrayList<>(presenters)) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (BasePresenter<?> presenter : new ArrayList<>(presenters)) {
            presenter.onStop();
        }
    }

    /** A presenter handed over while the page is started starts at once. */
    @Override
    public void onPresenterAttached(BasePresenter<?> presenter) {
        // Duplicates are ignored, so a presenter is listed and started once.
        if (!presenters.contains(presenter)) {
            presenters.add(presenter);
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                presenter.onStart();
            }
        }
    }

    @Override
    public void onPresenterDetached(BasePresenter<?> presenter) {
        // Removes the presenter without calling onStop, so this class does not stop a started
        // presenter that leaves.
        presenters.remove(presenter);
    }

    @Override
    public void onResume() {
        // Any Throwable from the superclass resume is reported to the non-fatal tracker instead of
        // propagating, so subclass resume code after super.onResume still runs.
        try {
            super.onResume();
        } catch (Throwable throwable) {
            LuBanMgr.getNonFatalTracker().reportException(throwable);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean usesPageContainer() {
        return true;
    }

    /** A page container with no drawer whose action bar the page does not configure. */
    public static class PlainContainer extends ContainerFrameLayout {

        @Override
        public void setupActionBar(ActionBar.ActionBarConfig config) {
        }

        @Override
        public boolean hasDrawer() {
            return false;
        }

        public PlainContainer(Context context) {
            super(context);
        }
    }

    public static final class PlainActionBarHelper extends PlainContainer {

        @Override
        public final void updateActionBar(ActionBar.ActionBarConfig config) {
            super.updateActionBar(config);
        }

        public PlainActionBarHelper(Context context) {
            super(context);
        }
    }

    /**
     * Container that leaves the action bar config at its defaults and asks the page, whose context
     * must be a BaseActivity, whether to add a drawer.
     */
    public static final class DrawerActionBarHelper extends ContainerFrameLayout {

        @Override
        public final void setupActionBar(ActionBar.ActionBarConfig config) {
        }

        @Override
        public final ActionBar createActionBar(Context context) {
            // The drawer page sets up nothing, so the base builds an ActionBarView with the default config.
            return super.createActionBar(context);
        }

        @Override
        public final void updateActionBar(ActionBar.ActionBarConfig config) {
            super.updateActionBar(config);
        }

        @Override
        public final boolean hasDrawer() {
            Context context = this.getContext();
            return ((BaseActivity) context).isDrawerEnabled();
        }

        public DrawerActionBarHelper(Context context) {
            super(context);
        }
    }

    /**
     * Default container from createPageDelegate; it passes the new action bar config to the page's
     * onSetupActionBar before the bar view is built.
     */
    public static final class ConfigActionBarHelper extends ContainerFrameLayout {

        @Override
        public final void setupActionBar(ActionBar.ActionBarConfig builder) {
            Context context = this.getContext();
            ((BaseActivity) context).onSetupActionBar(builder);
        }

        @Override
        public final boolean hasDrawer() {
            Context context = this.getContext();
            return ((BaseActivity) context).isDrawerEnabled();
        }

        public ConfigActionBarHelper(Context context) {
            super(context);
        }
    }
}
