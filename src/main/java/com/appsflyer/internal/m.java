package com.appsflyer.internal;

import com.ixbevo.message_center.model.MessageModel;
import com.ixbevo.notification.IntCallbackOwner;

/**
 * A task posted to a thread pool: which job it runs is picked by the int it is made with.
 * 10: hands the unread count of a message-center response (b) to its owner (a).
 */
public final class m implements Runnable {
    private final Object a;
    private final Object b;
    private final int c;

    public m(Object a, Object b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        switch (c) {
            case 10:
                ((IntCallbackOwner) a).handleCode(((MessageModel) b).unread);
                return;
            default:
                throw new IllegalStateException("no task " + c);
        }
    }
}
