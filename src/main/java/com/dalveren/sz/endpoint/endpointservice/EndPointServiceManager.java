/*
 * Runs the refresh schedule on a main-thread Handler. start registers a connectivity receiver and
 * loads stored data after 2 s. After 10 s it marks the service running, issues the first fetch and
 * begins the interval cycle. intervalTask fetches only when the cached data is older than the
 * interval, then reposts itself, while connectivity changes and foreground or background
 * transitions cancel everything pending and reschedule. Many paths call
 * removeCallbacksAndMessages(null), so every pending task on this handler is dropped whenever one
 * of them reschedules.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.sz.endpoint.EndPointSdk;

import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.dalveren.monitor.trace.TraceLogger;
import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.sz.endpoint.endpointservice.datainterface.DataUpdateListener;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkChangeListener;

import java.util.ArrayList;
import java.util.Objects;

public final class EndPointServiceManager {

    public EndPointGetProvider provider;
    /**
     * Request type for the next fetch, sent as the trigger scene. It is 1 at start, 3 after a
     * connectivity change, and 4 after any fetch issued from the schedule.
     */
    public int state = 1;
    public ArrayList<DataUpdateListener> listeners = new ArrayList<>();
    public android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
    public final Object lock = new Object();
    /**
     * Set once by the 10-second start task; until then connectivity changes are ignored.
     */
    public volatile boolean running = false;

    public static volatile EndPointServiceManager instance = null;

    /**
     * Double-checked locking on the volatile EndPointGetProvider.instance means every manager
     * shares one provider.
     */
    public EndPointServiceManager() {
        if (EndPointGetProvider.instance == null) {
            synchronized (EndPointGetProvider.class) {
                if (EndPointGetProvider.instance == null) {
                    EndPointGetProvider.instance = new EndPointGetProvider();
                }
            }
        }
        provider = EndPointGetProvider.instance;
    }

    /**
     * Lazily creates the single manager. The second null check inside the lock keeps two threads
     * from each creating one.
     */
    public static EndPointServiceManager getInstance() {
        if (instance == null) {
            synchronized (EndPointServiceManager.class) {
                if (instance == null) {
                    instance = new EndPointServiceManager();
                }
            }
        }
        return instance;
    }

    public final void start() {

        NetworkChangeListener networkChangeListener = new NetworkChangeListener() {
            @Override
            public void onNetworkChanged() {
                boolean connected = NetWorkUtils.isNetworkConnected();
                boolean running = EndPointServiceManager.this.running;
                androidx.appcompat.d.P();
                // Acting only after startup means these queue clears cannot drop the 2 s and 10 s
                // start tasks, since both have already run by then.
                if (EndPointServiceManager.this.running) {
                    if (NetWorkUtils.isNetworkConnected()) {
                        // Back online, the counters reset so the next request reloads the domain
                        // list, and the fetch runs after the network switch delay.
                        provider.resetFetcher();
                        state = 3;
                        handler.removeCallbacksAndMessages(null);

                        long delay = EndRetriverCache.getInstance().getNetworkSwitchDelayTime();
                        androidx.appcompat.d.P();
                        handler.postDelayed(networkRetryTask, EndRetriverCache.getInstance().getNetworkSwitchDelayTime());
                    } else {
                        // Offline, the counters are set to 1 so the retry after the fail period
                        // does not start a fresh domain cycle. requestEndpoint also returns at
                        // once while offline.
                        EndPointServiceManager.this.provider.requester.setRetryCounts(1);
                        state = 3;
                        handler.removeCallbacksAndMessages(null);

                        long retryPeriod = EndRetriverCache.getInstance().getNetworkFailRetryPeriod();
                        androidx.appcompat.d.P();
                        EndPointServiceManager.this.handler.postDelayed(networkRetryTask, EndRetriverCache.getInstance().getNetworkFailRetryPeriod());
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        Objects.requireNonNull(getInstance());
        AppContextHolder.context.registerReceiver(
                NetWorkUtils.networkReceiver, filter, filter.countActions() > 0 ? 2 : 4);
        NetWorkUtils.listener = networkChangeListener;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    TraceLogger.begin("run",
                            "com/dalveren/sz/endpoint/endpointservice/EndPointServiceManager$2", "runnable");
                }
                // Stored data is loaded 2 s after start, ahead of the first network fetch at 10 s.
                EndPointServiceManager.this.provider.loadCacheAsync();
                if (onMainThread) {
                    TraceLogger.end("run",
                            "com/dalveren/sz/endpoint/endpointservice/EndPointServiceManager$2", "runnable");
                }
            }
        }, 2000L);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
                if (onMainThread) {
                    TraceLogger.begin("run",
                            "com/dalveren/sz/endpoint/endpointservice/EndPointServiceManager$3", "runnable");
                }
                androidx.appcompat.d.P();
                // A second start posts another such task, which finds running set and does
                // nothing.
                if (!EndPointServiceManager.this.running) {
                    androidx.appcompat.d.P();
                    EndPointServiceManager.this.running = true;

                    // ManagerFetchListener is registered with the cache before the first fetch
                    // goes out.
                    EndRetriverCache.getInstance().setiGetEndPointCall(new ManagerFetchListener(EndPointServiceManager.this));
                    EndPointServiceManager.this.provider.scheduleFetch(EndPointServiceManager.this.state);
                    androidx.appcompat.d.P();
                    scheduleInterval();
                    androidx.appcompat.d.P();
                    // Back in the foreground, a refresh that came due meanwhile runs and the
                    // interval cycle resumes.
                    AppContextHolder.appListener = new AppContextHolder.MMSEndpointAppListener() {
                        @Override
                        public void onAppForeground() {
                            cancelPending(EndPointServiceManager.this);
                            refreshIfStale(EndPointServiceManager.this);
                            scheduleInterval();
                        }
                    };
                    EndPointSdk.backgroundCallback = () -> onAppBackground(EndPointServiceManager.this);
                }
                if (onMainThread) {
                    TraceLogger.end("run",
                            "com/dalveren/sz/endpoint/endpointservice/EndPointServiceManager$3", "runnable");
                }
            }
        }, 10000L);
    }

    /**
     * Compares now with the cached pull_time, which is stored in seconds and scaled to
     * milliseconds. With a 3600000 ms interval and data pulled 1000 s ago, 1000000 ms does not
     * exceed the interval, so nothing is fetched. With nothing cached the pull time is 0, and a
     * fetch always follows; it uses the current state, which is then set to 4.
     */
    public static void refreshIfStale(EndPointServiceManager manager) {
        long lastPullTime = 0;
        if (EndRetriverCache.getInstance().getCacheData() != null) {
            lastPullTime = EndRetriverCache.getInstance().getCacheData().endPointData.pull_time * 1000L;
        }
        long now = System.currentTimeMillis();
        long interval = EndRetriverCache.getInstance().getIntervalTime();
        androidx.appcompat.d.P();
        if ((now - lastPullTime) > EndRetriverCache.getInstance().getIntervalTime()) {
            manager.provider.scheduleFetch(manager.state);
            manager.state = 4;
        }
    }

    /**
     * Replaces everything queued with a single intervalTask after the delay. Retries from
     * EndPointRequester arrive here, so a retry runs as a staleness check through refreshIfStale.
     */
    public final void scheduleDelayed(long delay) {
        androidx.appcompat.d.P();
        androidx.appcompat.d.P();
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(intervalTask, delay);
    }

    /**
     * Adds to the queue without clearing it, and an interval of 0 or less schedules nothing.
     */
    public final void scheduleInterval() {
        long interval = EndRetriverCache.getInstance().getIntervalTime();
        androidx.appcompat.d.P();
        if (EndRetriverCache.getInstance().getIntervalTime() > 0) {
            handler.postDelayed(intervalTask, EndRetriverCache.getInstance().getIntervalTime());
        }
    }

    /** The app went to the background: no refresh runs until it is back in the foreground. */
    public static void onAppBackground(EndPointServiceManager manager) {
        cancelPending(manager);
    }

    public static void cancelPending(EndPointServiceManager manager) {
        androidx.appcompat.d.P();
        manager.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs after a connectivity change: it fetches with state 3, then replaces the queue with one
     * intervalTask.
     */
    public Runnable networkRetryTask = new Runnable() {
        @Override
        public void run() {
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceLogger.begin("run", "com/dalveren/sz/endpoint/endpointservice/EndPointServiceManager$5",
                        "runnable");
            }
            androidx.appcompat.d.P();
            try {
                EndPointServiceManager.this.provider.scheduleFetch(EndPointServiceManager.this.state);
                EndPointServiceManager.this.state = 4;
                EndPointServiceManager.this.handler.removeCallbacksAndMessages(null);
                if (EndRetriverCache.getInstance().getIntervalTime() > 0) {
                    EndPointServiceManager.this.handler.postDelayed(EndPointServiceManager.this.intervalTask, EndRetriverCache.getInstance().getIntervalTime());
                }
            } catch (Throwable e) {
                androidx.appcompat.d.F();
            }
            if (onMainThread) {
                TraceLogger.end("run", "com/dalveren/sz/endpoint/endpointservice/EndPointServiceManager$5",
                        "runnable");
            }
        }
    };
    /**
     * The periodic loop runs a staleness check, then replaces the queue with a single copy of
     * itself; an interval of 0 or less ends the loop.
     */
    public Runnable intervalTask = new Runnable() {
        @Override
        public void run() {
            boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
            if (onMainThread) {
                TraceLogger.begin("run", "com/dalveren/sz/endpoint/endpointservice/EndPointServiceManager$6",
                        "runnable");
            }
            androidx.appcompat.d.P();
            try {
                EndPointServiceManager.refreshIfStale(EndPointServiceManager.this);
                EndPointServiceManager.this.handler.removeCallbacksAndMessages(null);
                if (EndRetriverCache.getInstance().getIntervalTime() > 0) {
                    EndPointServiceManager.this.handler.postDelayed(EndPointServiceManager.this.intervalTask, EndRetriverCache.getInstance().getIntervalTime());
                }
            } catch (Throwable e) {
                androidx.appcompat.d.F();
            }
            if (onMainThread) {
                TraceLogger.end("run", "com/dalveren/sz/endpoint/endpointservice/EndPointServiceManager$6",
                        "runnable");
            }
        }
    };

}
