package com.dalveren.app.react.sync;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dalveren.app.react.ReactManager;
import com.google.common.util.concurrent.ListenableFuture;
import com.renreren.login.ui.activity.MultiCallbackAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The bundle sync run as background work under the name "BundleSyncService" (the work the app
 * cancels on every launch): its future (MultiCallbackAdapter) starts one SyncTask, which syncs the
 * bundles through the React sync pipeline and ends the work once a download reports.
 */
public final class BundleSyncService extends ListenableWorker {
    /** Runs the sync tasks one at a time. */
    public static final Executor executor = Executors.newSingleThreadExecutor();
    /** How long a run waits for the pipeline's first download to report. */
    public static final long WAIT_MS = 60_000L;

    public SyncTask syncTask;

    public BundleSyncService(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ListenableFuture<Result> startWork() {
        return (ListenableFuture) CallbackToFutureAdapter.getFuture(new MultiCallbackAdapter(this, 0));
    }

    /** The downloads of one sync run: 1 for each that finished, 0 for each that failed. */
    public static final class SyncState {
        public final List<Integer> results = Collections.synchronizedList(new ArrayList<>());
    }

    /** One sync run: success once a download finished, a retry when one failed or none reported in time. */
    public static final class SyncTask extends AsyncTask<Void, Void, Void> {
        public final CallbackToFutureAdapter.Completer<Object> completer;
        public final SyncState state = new SyncState();

        public SyncTask(CallbackToFutureAdapter.Completer<Object> completer) {
            this.completer = completer;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ReactManager.getInstance().appComponent.syncPipeline().enqueue(new BundleSyncDownloadListener(state));
                long end = System.currentTimeMillis() + WAIT_MS;
                while (state.results.isEmpty() && System.currentTimeMillis() < end) {
                    Thread.sleep(100);
                }
                completer.set(state.results.contains(1) ? Result.success() : Result.retry());
            } catch (Exception e) {
                completer.setException(e);
            }
            return null;
        }
    }
}
