/*
 * Holds the single EndPointRequester and moves work off the caller's thread. Network fetches go
 * through FetchTask and stored-data loads through CacheLoader, both on the Env executor. Its
 * listener reacts to a failed fetch by loading the stored config, but only while memory holds no
 * data.
 */
package com.dalveren.sz.endpoint.endpointservice;

import com.dalveren.app.asm.anr.threadpool.ExecutorProxy;
import com.dalveren.sz.endpoint.endpointservice.model.EndRetriverCache;
import com.dalveren.sz.endpoint.endpointservice.model.MMSImgData;
import com.dalveren.sz.endpoint.endpointservice.utils.EPAppUtil;
import com.dalveren.sz.mmsendpointcommon.env.Env;

/**
 * Owns the single EndPointRequester and starts network fetches and disk-cache loads on the shared
 * Env executor (the config params it waits for load on the common executor).
 */
public final class EndPointGetProvider {

    public EndPointRequester requester;
    public static volatile EndPointGetProvider instance;

    public EndPointGetProvider() {
        requester = new EndPointRequester();
        requester.callback =
                new EndPointRequester.FetchListener() {
                    @Override
                    public void onResult(int index, MMSImgData imgData) {
                    }

                    @Override
                    public void onError() {
                        // The fallback to storage runs only when memory is empty, so in-memory
                        // data is left as it is.
                        if (EndRetriverCache.getInstance().getCacheData() == null) {
                            loadCacheAsync();
                        }
                    }
                };
    }

    public final void scheduleFetch(final int index) {
        try {
            // In the background no fetch is submitted. The foreground listener installed by
            // EndPointServiceManager picks the refresh up again.
            if (!EPAppUtil.isForeground) {
                androidx.appcompat.d.P();
            } else {
                androidx.appcompat.d.P();
                Env.instance.executor.submit(new FetchTask(this, index));
            }
        } catch (Throwable e) {
            e.toString();
            androidx.appcompat.d.F();
        }
    }

    public final void loadCacheAsync() {
        try {
            ExecutorProxy.execute(Env.instance.executor, new CacheLoader());
        } catch (Throwable e) {
            e.toString();
            androidx.appcompat.d.P();
            // If the executor rejects the loader, memory still gets the same index -1 update a
            // load would make, with null data.
            EndRetriverCache.getInstance().updateMemoryData(-1, null);
        }
    }

    public final void resetFetcher() {
        // Clears both failure counters but not the domain index. With domainSwitchCount at zero,
        // the next requestEndpoint reloads the domain list and starts again from its first entry.
        requester.setRetryCounts(0);
    }
}
