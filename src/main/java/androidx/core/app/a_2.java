package androidx.core.app;

import android.app.Activity;

import com.dalveren.sz.endpoint.endpointservice.utils.EPAppUtil;

/**
 * Delayed task posted with a target and a kind. Kind 1: the endpoint service's background check,
 * run a while after the last activity stopped; when no activity has started again and the process
 * is no longer in the foreground, the service's foreground flag is cleared.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                Activity activity = (Activity) target;
                if (EPAppUtil.startedActivityCount.get() <= 0 && EPAppUtil.isAppInBackground(activity)) {
                    EPAppUtil.isForeground = false;
                }
                break;
            default:
                break;
        }
    }
}
