package androidx.profileinstaller;

import com.dalveren.dalnezo.livenesscheck.core.LivenessCheckForwarder;

/**
 * A task posted to the main thread; kind picks its job.
 * 1: the liveness engine's result (code, message) reaches the forwarder's callback as it stands when the task runs.
 */
public final class h implements Runnable {
    private final Object target;
    private final int code;
    private final String message;
    private final int kind;

    public h(Object target, int code, String message, int kind) {
        this.target = target;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                ((LivenessCheckForwarder) target).callback.onResult(code, message);
                return;
            default:
                throw new IllegalStateException("no task " + kind);
        }
    }
}
