package com.dalveren.sz.endpoint.endpointservice.model;

import com.dalveren.sz.endpoint.endpointservice.EndPointRequester;

/**
 * The endpoint config in memory, the retry timings of its fetch and whether a fetch is under way.
 * Each update of the data is handed to the registered listener.
 */
public class EndRetriverCache {

    static final long INTERVAL_MS = 30 * 60 * 1000L;
    static final int NETWORK_FAIL_RETRY_COUNT = 3;
    static final long NETWORK_FAIL_RETRY_PERIOD_MS = 10 * 1000L;
    static final long NETWORK_SWITCH_DELAY_MS = 3 * 1000L;

    private static final EndRetriverCache INSTANCE = new EndRetriverCache();

    private volatile MMSImgData cacheData;
    private volatile boolean inRequestingEndPointData;
    private volatile EndPointRequester.FetchListener listener;

    public static EndRetriverCache getInstance() {
        return INSTANCE;
    }

    /** The config used when none is stored: no endpoints, version 0. */
    public static MMSImgData parseDefault() {
        return new MMSImgData();
    }

    public MMSImgData getCacheData() {
        return cacheData;
    }

    /** Keeps non-null data and tells the listener: onResult with the data, onError for none. */
    public void updateMemoryData(int index, MMSImgData data) {
        if (data != null) {
            cacheData = data;
        }
        EndPointRequester.FetchListener l = listener;
        if (l != null) {
            if (data != null) {
                l.onResult(index, data);
            } else {
                l.onError();
            }
        }
    }

    public void setiGetEndPointCall(EndPointRequester.FetchListener listener) {
        this.listener = listener;
    }

    /** The server's pull time when it gave one, else the default interval. */
    public long getIntervalTime() {
        MMSImgData data = cacheData;
        if (data != null && data.endPointData != null && data.endPointData.pull_time > 0) {
            return data.endPointData.pull_time * 1000L;
        }
        return INTERVAL_MS;
    }

    public int getNetworkFailRetryCount() {
        return NETWORK_FAIL_RETRY_COUNT;
    }

    public long getNetworkFailRetryPeriod() {
        return NETWORK_FAIL_RETRY_PERIOD_MS;
    }

    public long getNetworkSwitchDelayTime() {
        return NETWORK_SWITCH_DELAY_MS;
    }

    public boolean isInRequestingEndPointData() {
        return inRequestingEndPointData;
    }

    public void setInRequestingEndPointData(boolean requesting) {
        inRequestingEndPointData = requesting;
    }
}
