/*
 * Keeps one process-wide NTP sync state, runs syncs in the background and serves offset-corrected
 * wall-clock time. setListener or requestSync clears the published client and, if enabled with
 * hosts configured, posts performSync through TaskRunner. performSync tries every host in order
 * for retryCount + 1 passes and publishes the first NtpClient whose query succeeds in the static
 * ntpClient. getCurrentTime and getCurrentTimeString read that field and fall back when no client
 * is published or syncing is disabled; the syncing flag allows only one run in flight.
 */
package com.dalveren.shpssdk.ntp.sync;

import com.dalveren.shpssdk.device.TaskRunner;
import com.dalveren.shpssdk.device.config.ConnectionPolicy;

import java.util.concurrent.atomic.AtomicBoolean;

// 通过 NTP 获取时钟偏移，并在后台刷新
class NtpSyncManager {

    /**
     * Set by compareAndSet in scheduleSync and cleared at the end of performSync, so at most one
     * sync runs at a time.
     */
    private final AtomicBoolean syncing = new AtomicBoolean(false);
    /**
     * Limits passed to queryServer: 100 ms for root delay and for root dispersion, and 750 ms for
     * the round-trip difference.
     */
    private static final float MAX_ROOT_DELAY = 100;
    private static final float MAX_ROOT_DISPERSION = 100;
    private static final int MAX_CLOCK_DIFF_MS = 750;

    private volatile static NtpSyncManager instance;
    private static boolean enabled = true;

    /**
     * Null until a sync succeeds and again after each scheduleSync call; readers take a local copy
     * before using it.
     */
    private volatile static NtpClient ntpClient;

    private ConnectionPolicy listener;

    public static void setEnabled(boolean enabled) {
        NtpSyncManager.enabled = enabled;
    }

    public static NtpSyncManager getInstance() {
        if (instance == null) {
            synchronized (NtpSyncManager.class) {
                if (instance == null) {
                    instance = new NtpSyncManager();
                }
            }
        }
        return instance;
    }

    public static long getCurrentTime() {
        NtpClient client = ntpClient;
        if (client == null || !enabled) {
            return System.currentTimeMillis();
        }
        // With an offset of 590 and a wall clock of 1,000,100 this returns 1,000,690.
        return System.currentTimeMillis() + client.getClockOffset();

    }

    public static String getCurrentTimeString() {
        NtpClient client = ntpClient;
        if (client == null || !enabled) {
            // Unlike getCurrentTime, this returns an empty string rather than local time when no
            // synced client is available.
            return "";
        }
        return "" + (System.currentTimeMillis() + client.getClockOffset());
    }

    public NtpSyncManager() {
    }

    /**
     * Setting a policy starts a sync right away.
     */
    public void setListener(ConnectionPolicy listener) {
        this.listener = listener;
        scheduleSync();
    }

    private void scheduleSync() {
        // The client is cleared even when no new sync is started (disabled, no hosts or one
        // already running), so callers get local time until a later sync succeeds.
        ntpClient = null;
        if (enabled && listener != null && !listener.hosts.isEmpty() && syncing.compareAndSet(false, true)) {
            TaskRunner.post(this::performSync);
        }
    }

    public void requestSync() {
        scheduleSync();
    }

    private void performSync() {
        // Each pass tries every host; with retryCount 2 and two hosts that is at most six queries
        // and two waits.
        final int totalRetryCount = listener.retryCount + 1;
        retry:
        for (int attempt = 0; attempt < totalRetryCount; attempt++) {
            for (String host : listener.hosts) {
                try {
                    NtpClient newNtpClient = new NtpClient();
                    newNtpClient.queryServer(host, MAX_ROOT_DELAY, MAX_ROOT_DISPERSION, MAX_CLOCK_DIFF_MS, listener.timeoutMs);
                    // A fresh client is published only after queryServer has passed all its
                    // checks, so readers never see a partly synced client.
                    ntpClient = newNtpClient;
                    // 同步成功后不再重试
                    break retry;
                } catch (Throwable throwable) {
                    // 尝试下一个服务器
                }
            }
            // The wait comes between passes, not after the last one, and is skipped when
            // refreshIntervalMs is 0 or less.
            if (attempt + 1 != totalRetryCount && listener.refreshIntervalMs > 0) {
                try {
                    Thread.sleep(listener.refreshIntervalMs);
                } catch (Throwable ignored) {
                }
            }
        }
        // Cleared after success or after all passes fail, which lets the next scheduleSync start a
        // new run.
        syncing.set(false);
    }
}
