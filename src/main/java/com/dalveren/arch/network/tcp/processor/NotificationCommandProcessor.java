package com.dalveren.arch.network.tcp.processor;

import android.util.Pair;
import android.util.SparseArray;

import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.protocol.action.Command;
import com.dalveren.protocol.action.Notification;

import java.io.IOException;

/**
 * The processor of the notification command: it reads the pushed Notification and hands it to
 * the handler registered for its notification code. A code without a handler is dropped.
 */
public abstract class NotificationCommandProcessor extends BaseProcessor implements ResponseParser<Notification> {

    /** Handles the notifications of one code. */
    public interface Handler {
        void handleNotification(Notification notification);
    }

    private final SparseArray<Handler> handlers = new SparseArray<>();

    /** A later handler for the same code replaces the earlier one. */
    public final void register(int notiCode, Handler handler) {
        handlers.put(notiCode, handler);
    }

    public final Handler handlerFor(int notiCode) {
        return handlers.get(notiCode);
    }

    @Override
    public final int getCommand() {
        return Command.CMD_NOTIFICATION.getValue();
    }

    /** A push answers no request; its id names the notification instead. */
    @Override
    public final Pair<String, Notification> parseResponse(byte[] bytes) throws IOException {
        Notification notification = NetworkSerializers.wire.parseFrom(bytes, 0, bytes.length, Notification.class);
        return new Pair<>("notification_" + notification.id, notification);
    }

    @Override
    public final void processPayload(byte[] data, int length) throws IOException {
        Notification notification = NetworkSerializers.wire.parseFrom(data, 0, length, Notification.class);
        if (notification.noticode == null) {
            return;
        }
        Handler handler = handlers.get(notification.noticode);
        if (handler != null) {
            handler.handleNotification(notification);
        }
    }
}
