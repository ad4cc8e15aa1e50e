/*
 * Runnable that makes one requestEndpoint call on an executor thread, passing index as the request
 * type. Any throwable is caught inside the task.
 */
package com.dalveren.sz.endpoint.endpointservice;

public final class FetchTask implements Runnable {

    public final EndPointGetProvider provider;
    public final int index;

    public FetchTask(EndPointGetProvider provider, int index) {
        this.provider = provider;
        this.index = index;
    }

    @Override
    public final void run() {
        try {
            provider.requester.requestEndpoint(index);
        } catch (Throwable e) {
            e.toString();
            androidx.appcompat.d.F();
        }
    }
}
