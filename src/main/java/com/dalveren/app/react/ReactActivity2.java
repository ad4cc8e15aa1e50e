package com.dalveren.app.react;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.luban.common.utils.page.PageTracking;
import com.dalveren.luban.common.utils.page.PageTrackingHost;
import com.dalveren.luban.common.utils.page.PageTrackingInfo;
import com.facebook.react.ReactRootView;
import com.renreren.common.ui.indexablerv.ArgDispatchRunnable;

import org.jetbrains.annotations.NotNull;

/**
 * The app's React screen: opens the module named by the "moduleName" extra in a root view under
 * a loading view, once the React instance of the process is at hand.
 */
public class ReactActivity2 extends com.dalveren.react.sdk.activity.ReactActivity2 implements PageTrackingHost {
    public String pageName;
    public String pagePrefix;
    public String pageUrl;
    public String routerUrl;
    public ReactBaseView reactContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page names are read before super.onCreate: the page tracker reads them as the
        // screen is created.
        Bundle extras = getIntent().getExtras();
        Bundle props = null;
        if (extras != null) {
            moduleName = extras.getString("moduleName", moduleName);
            pageName = extras.getString("pageName", moduleName);
            pagePrefix = extras.getString("pagePrefix", pagePrefix);
            pageUrl = extras.getString("pageUrl", pageUrl);
            routerUrl = extras.getString("routerUrl", routerUrl);
            props = extras.getBundle("props");
        }
        super.onCreate(savedInstanceState);
        applyRequestedOrientation();
        ReactManager manager = ReactManager.getInstance();
        reactInstanceManager = manager.host.getReactInstanceManager();
        reactContainer = new ReactBaseView(this, reactInstanceManager, manager.getConfig());
        setContentView(reactContainer);
        reactRootView = new ReactRootView(this);
        reactContainer.addView(reactRootView);
        reactContainer.setLoading(true);
        // The root view starts on a later main-loop turn, after the first frame with the loading
        // view.
        new Handler(Looper.getMainLooper()).post(new ArgDispatchRunnable(new ReactStartTask(this), props, 3));
    }

    /**
     * Sets the screen orientation the page asked for; this screen keeps the default.
     */
    public void applyRequestedOrientation() {
    }

    @NotNull
    @Override
    public PageTracking getPageTracking() {
        return () -> new PageTrackingInfo("shopee/" + pageName, false);
    }

    /**
     * Starts the React application of an activity on the main thread, unless it is finishing.
     */
    public static final class ReactStartTask {
        public final ReactActivity2 this$0;

        public ReactStartTask(ReactActivity2 activity) {
            this.this$0 = activity;
        }
    }
}
