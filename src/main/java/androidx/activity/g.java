package androidx.activity;

import com.renreren.common.widget.dialog.OperationDialog;

/**
 * One Runnable for several posted tasks. b picks the branch and fixes what a must be, since each
 * branch casts a and a mismatch throws ClassCastException.
 */
public final class g implements Runnable {
    public final Object a;
    public final int b;

    public g(Object target, int taskType) {
        this.a = target;
        this.b = taskType;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 1: {
                // The delayed show of the loading dialog: it shows only if no hide was requested
                // while it waited, and the show time is recorded for the minimum display time.
                OperationDialog dialog = (OperationDialog) this.a;
                dialog.started = false;
                if (!dialog.hideRequested) {
                    dialog.startTime = System.currentTimeMillis();
                    dialog.show();
                }
                return;
            }
            case 8:
                // The delayed focus of the PIN confirmation input, once the screen has settled.
                ((com.dalveren.dalnezo.auth.password.ui.updatepp.ChangePinReEnterFragment) this.a)
                        .getContentBinding().changePswInputViewReenter.requestInput();
                return;
            default:
                throw new IllegalArgumentException("unknown task type " + this.b);
        }
    }
}
