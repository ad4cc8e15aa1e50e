package androidx.appcompat.widget;

/**
 * One Runnable for several posted tasks. b picks the branch and fixes what a must be, since each
 * branch casts a and a mismatch throws ClassCastException.
 */
public final class c1 implements Runnable {
    public final Object a;
    public final int b;

    public c1(Object target, int taskType) {
        this.a = target;
        this.b = taskType;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 6:
                // The SMS log-in held back for a missing phone goes on once the add-phone page bound
                // one, as the connect flow's does.
                new com.appsflyer.internal.h(this.a, 1).run();
                return;
            default:
                throw new IllegalArgumentException("unknown task type " + this.b);
        }
    }
}
