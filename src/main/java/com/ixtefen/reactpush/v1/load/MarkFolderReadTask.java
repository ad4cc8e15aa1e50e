package com.ixtefen.reactpush.v1.load;

import com.dalveren.app.ui.actionbox2.ActionBoxView;

/**
 * A deferred call with one target and one int argument, selected by {@code type}. Only the type
 * its callers use is known.
 */
public final class MarkFolderReadTask implements Runnable {
    public final Object a;
    public final int b;
    public final int c;

    public MarkFolderReadTask(Object target, int arg, int type) {
        this.a = target;
        this.b = arg;
        this.c = type;
    }

    @Override
    public final void run() {
        switch (c) {
            // The notification page has stayed on screen: its folder b is marked read.
            case 1:
                ((ActionBoxView) a).presenter.markFolderRead(b);
                return;
            default:
                throw new IllegalStateException("unknown deferred call " + c);
        }
    }
}
