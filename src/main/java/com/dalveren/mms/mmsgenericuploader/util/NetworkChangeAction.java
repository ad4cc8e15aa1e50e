package com.dalveren.mms.mmsgenericuploader.util;

import com.dalveren.sz.endpoint.endpointservice.network.NetworkChangeListener;
import com.dalveren.sz.mmsendpointcommon.env.CommonExecutors;
import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.sz.picuploadsdk.utils.NetworkTypeRefreshTask;

/**
 * The action depends on kind: any kind but 0 submits a network type refresh to the common
 * executor.
 */
public final class NetworkChangeAction implements NetworkChangeListener {

    public static final NetworkChangeAction ENDPOINT_POST = new NetworkChangeAction(0);
    public static final NetworkChangeAction ENDPOINT_SUBMIT = new NetworkChangeAction(1);

    public final int kind;

    @Override
    public void onNetworkChanged() {
        // Kind 0 posted WebFixRunnable.ON_NETWORK_CHANGE to the work handler; that runnable stands
        // nowhere, so kind 0 does nothing. Other kinds hand the refresh to the common executor.
        if (kind != 0) {
            CommonExecutors.instance.executor.submit(new NetworkTypeRefreshTask(true));
        }
    }

    public NetworkChangeAction(int kind) {
        this.kind = kind;
    }
}
