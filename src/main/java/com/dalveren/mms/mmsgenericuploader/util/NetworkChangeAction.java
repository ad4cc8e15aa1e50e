/*
 * A network-change listener with two shared instances selected by an int kind. Kind 0 posts a
 * fixed runnable to the work handler. Any other kind submits a NetworkTypeRefreshTask, built with
 * true, to the common executor.
 */
package com.dalveren.mms.mmsgenericuploader.util;

import com.dalveren.app.web.fix.WebFixRunnable;
import com.dalveren.mms.mmsgenericuploader.thread.WorkHandlerHolder;
import com.dalveren.sz.endpoint.endpointservice.network.NetworkChangeListener;
import com.dalveren.sz.mmsendpointcommon.env.CommonExecutors;
import com.dalveren.sz.mmsendpointcommon.env.Env;
import com.dalveren.sz.picuploadsdk.utils.NetworkTypeRefreshTask;

public final class NetworkChangeAction implements NetworkChangeListener {

    public static final NetworkChangeAction ENDPOINT_POST = new NetworkChangeAction(0);
    public static final NetworkChangeAction ENDPOINT_SUBMIT = new NetworkChangeAction(1);

    public final int kind;

    @Override
    public void onNetworkChanged() {
        // Only 0 is special; ENDPOINT_SUBMIT and every other value take the executor path.
        if (kind == 0) {
            WorkHandlerHolder.getInstance().getHandler().post(WebFixRunnable.ON_NETWORK_CHANGE);
        } else {
            CommonExecutors.instance.executor.submit(new NetworkTypeRefreshTask(true));
        }
    }

    public NetworkChangeAction(int kind) {
        this.kind = kind;
    }
}
