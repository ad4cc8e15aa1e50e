/*
 * Keeps a status bar per integer key and drives every bar from connection events. The connecting
 * handler shows a "connecting" label. The connected handler shows a "connected" label and, if the
 * bar is already up, schedules its hide. Showing and hiding run through ShowAnimationRunnable and
 * HideAnimationRunnable, posted on ThreadManager with delays. Both do nothing unless the bar's
 * connected flag is still true when they run, and refresh resets that flag and the visibility from
 * push and region state.
 */
package com.dalveren.app.ui.common;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.eventbus.EventReceiver;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.thread.ThreadManager;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.app.util.diff.RegionApiHolder;
import com.dalveren.app.util.diff.SpaAuthBridge;
import com.ixbevo.merge_common.utils.EnvUtils;

import java.util.HashMap;

/**
 * Shows the connection status bar on top of the registered layouts.
 */
public final class AlertBar {
    /**
     * Both handlers walk every value, so each registered bar receives the same update.
     */
    public HashMap<Integer, AlertBarView> alertBars;
    public final NetworkEventBus connectionManager;

    public AlertBar(NetworkEventBus networkEventBus) {
        this.connectionManager = networkEventBus;
        this.alertBars = new HashMap<>();
    }

    /**
     * connected is set true here so the posted show runnable will actually animate. The 600 ms
     * delayed show is posted only when the bar is not visible, so a visible bar just changes its
     * text.
     */
    public EventHandler connectingListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver event) {
            for (AlertBarView alertBarView : AlertBar.this.alertBars.values()) {
                if (alertBarView.root != null) {
                    alertBarView.connected = true;
                    alertBarView.label.setText(androidx.appcompat.g.S(R.string.sp_label_app_status_connecting));
                    if (alertBarView.root.getVisibility() != View.VISIBLE) {
                        ThreadManager.getInstance().postDelayed(alertBarView.showAnimation, 600);
                    }
                }
            }
        }
    };

    /**
     * Example: a GONE bar gets the show animation after 600 ms, while a VISIBLE bar gets the hide
     * animation after 1000 ms, leaving "connected" readable for a second before it slides out.
     */
    public EventHandler connectedListener = new EventHandler() {
        @Override
        public final void onEvent(EventReceiver event) {
            for (AlertBarView alertBarView : AlertBar.this.alertBars.values()) {
                if (alertBarView.root != null) {
                    alertBarView.connected = true;
                    alertBarView.label.setText(androidx.appcompat.g.S(R.string.sp_label_app_status_connected));
                    if (alertBarView.root.getVisibility() != View.VISIBLE) {
                        ThreadManager.getInstance().postDelayed(alertBarView.showAnimation, 600);
                    } else {
                        ThreadManager.getInstance().postDelayed(alertBarView.hideAnimation, 1000);
                    }
                }
            }
        }
    };

    public static final class AlertBarView {
        public TextView label;
        public FrameLayout root;
        public boolean connected = false;
        /**
         * Each bar creates one show runnable and one hide runnable and reuses them for every post.
         * Both read this bar's root and connected fields at the moment they run.
         */
        public ShowAnimationRunnable showAnimation = new ShowAnimationRunnable(this);
        public HideAnimationRunnable hideAnimation = new HideAnimationRunnable(this);

        public AlertBarView(FrameLayout frameLayout) {
            // Inflating with the frame as parent attaches the alert_bar layout to it, and root is
            // then found inside the frame by id.
            this.root = (FrameLayout) View.inflate(frameLayout.getContext(), R.layout.alert_bar, frameLayout).findViewById(R.id.alert_bar);
            this.label = (TextView) this.root.findViewById(R.id.alert_bar_label);
        }

        /**
         * Example paths: with push enabled, connected is cleared and the bar is GONE. Otherwise,
         * in the ID region while connecting, the label reads "Connecting...", the bar is VISIBLE
         * and the method returns. Outside the ID region, connected is cleared and the bar is GONE.
         * In the ID region but not connecting, nothing changes.
         */
        public static void refresh(AlertBarView alertBarView) {
            View view = alertBarView.root;
            if (view != null) {
                if (((SpaAuthBridge) RegionApiHolder.getApi()).isPushEnabled()) {
                    // Clearing connected makes any show or hide runnable already posted do nothing
                    // when it runs.
                    alertBarView.connected = false;
                    alertBarView.root.setVisibility(View.GONE);
                } else {
                    if (EnvUtils.isIdRegion()) {
                        NetworkManager networkManager = NetworkManager.getInstance();
                        // The manager reports through whichever connection it currently uses
                        if (networkManager.usesNewConnection ? networkManager.newConnection.isConnecting() : networkManager.legacyConnection.isConnecting()) {
                            // Setting connected here keeps later posted show and hide runnables
                            // able to animate this bar.
                            alertBarView.connected = true;
                            alertBarView.label.setText("Connecting...");
                            alertBarView.root.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                    if (!EnvUtils.isIdRegion()) {
                        alertBarView.connected = false;
                        alertBarView.root.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
