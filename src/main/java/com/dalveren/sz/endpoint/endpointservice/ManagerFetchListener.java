/*
 * Reacts to fetch and cache-load outcomes for EndPointServiceManager, keeping its schedule, state
 * and counters in step. Index -1 takes one branch; any other index resets the counters, restarts
 * the interval and notifies the registered DataUpdateListeners.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.sz.endpoint.endpointservice.datainterface.DataUpdateListener;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.network.NetWorkUtils;

public final class ManagerFetchListener implements EndPointRequester.FetchListener {

    public final EndPointServiceManager manager;

    public ManagerFetchListener(EndPointServiceManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResult(int index, MMSImgData imgData) {
        if (index == -1) {
            androidx.appcompat.d.P();
            EndPointServiceManager.cancelPending(manager);
            // With no data and a network connection, a fresh fetch with type 1 starts at once.
            if (imgData == null) {
                if (NetWorkUtils.isNetworkConnected()) {
                    manager.provider.resetFetcher();
                    manager.state = 1;
                    manager.provider.scheduleFetch(1);
                    manager.state = 4;
                }
            }
            // Whatever happened above, state ends at 4 and the counters are reset again before the
            // staleness check and the interval.
            manager.state = 4;
            manager.provider.resetFetcher();
            EndPointServiceManager.refreshIfStale(manager);
            manager.scheduleInterval();
        } else {
            androidx.appcompat.d.P();
            manager.provider.resetFetcher();
            EndPointServiceManager.cancelPending(manager);
            manager.scheduleInterval();
            // Listeners are called in list order on the calling thread.
            if (!manager.listeners.isEmpty()) {
                androidx.appcompat.d.P();
                for (DataUpdateListener listener : manager.listeners) {
                    listener.onDataUpdated();
                }
            }
        }
    }

    @Override
    public final void onError() {
        // A failure only adds an interval task, without clearing queued tasks.
        manager.scheduleInterval();
    }
}
