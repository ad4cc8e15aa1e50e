package com.dalveren.arch.network.tcp.processor;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.dalveren.app.network.processors.notification.WalletTopupCompletedProcessor;
import com.dalveren.protocol.action.Notification;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NotificationCommandProcessorTest {

    private static final class Processor extends NotificationCommandProcessor {
        Processor() {
            register(530, new WalletTopupCompletedProcessor());
        }
    }

    private static byte[] notification(int code) {
        return new Notification.Builder().id(9L).noticode(code).build().toByteArray();
    }

    @Test
    public void aTopupNotificationReachesItsHandlerAndPostsTheUiEvent() throws Exception {
        AtomicInteger posted = new AtomicInteger();
        EventHandler handler = event -> posted.incrementAndGet();
        EventBus.register("WALLET_TOPUP_COMPLETED", handler, EventBus.BusType.UI_BUS);
        try {
            Processor processor = new Processor();
            byte[] topup = notification(530);
            processor.processPayload(topup, topup.length);
            byte[] other = notification(23);
            processor.processPayload(other, other.length);

            assertEquals(1, posted.get());
        } finally {
            EventBus.unregister("WALLET_TOPUP_COMPLETED", handler, EventBus.BusType.UI_BUS);
        }
    }

    @Test
    public void aPushIsParsedUnderTheNotificationCommand() throws Exception {
        Processor processor = new Processor();
        Pair<String, Notification> parsed = processor.parseResponse(notification(530));

        assertEquals(24, processor.getCommand());
        assertEquals("notification_9", parsed.first);
        assertEquals(Integer.valueOf(530), parsed.second.noticode);
    }
}
