package com.dalveren.app.react.sync;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.util.Log;

import com.dalveren.app.IRNMainService;
import com.dalveren.app.react.ReactManager;
import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.track.EventTracker;
import com.ixtefen.reactpush.track.ReactPushTrackerHelper;
import com.ixtefen.reactpush.track.UpdateTracker;
import com.ixtefen.reactpush.v0.EventPayload;

/**
 * The bundle sync of its own process, started by PluginDownloader (action
 * "com.dalveren.react.sync.NewBundleSyncService") when updates run in a new process. It syncs the
 * bundles on start and again after a failure (or, with resumeDownload on, after each finish), writes
 * the sync's log to the Android log and hands its metrics to the main process over IRNMainService
 * (RNMainService), dropping them until that is bound.
 */
public final class NewBundleSyncService extends Service {
    public static final String TAG = "NewBundleSyncService";
    /** The pause before a retried sync. */
    public static final long RETRY_DELAY_MS = 60_000L;

    public IRNMainService rnMainService;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable retry = () -> sync(new BundleSyncRetryListenerB(this));
    public boolean bound;

    public final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IInterface local = binder.queryLocalInterface("com.dalveren.app.IRNMainService");
            rnMainService = local instanceof IRNMainService
                    ? (IRNMainService) local : new IRNMainService.Stub.Proxy2(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            rnMainService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        ReactPush.logger = new BundleSyncLogger(this);
        BundleSyncTrackListener tracker = new BundleSyncTrackListener(this);
        ReactPush.eventTracker = new EventTracker(tracker);
        ReactPush.nativeHomePage = new UpdateTracker(tracker);
        ReactPush.tracker = new ReactPushTrackerHelper(tracker);
        ReactPush.settings = new BundleSyncPluginTracker(this);
        bound = bindService(new Intent(this, RNMainService.class), connection, BIND_AUTO_CREATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sync(new BundleSyncRetryListenerA(this));
        return START_NOT_STICKY;
    }

    public void sync(EventPayload listener) {
        ReactManager.getInstance().appComponent.syncPipeline().enqueue(listener);
    }

    /** Syncs again after RETRY_DELAY_MS; a retry already waiting is replaced. */
    public void scheduleRetry() {
        handler.removeCallbacks(retry);
        handler.postDelayed(retry, RETRY_DELAY_MS);
    }

    public boolean isReady() {
        return rnMainService != null;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(retry);
        if (bound) {
            unbindService(connection);
            bound = false;
        }
        super.onDestroy();
    }
}
