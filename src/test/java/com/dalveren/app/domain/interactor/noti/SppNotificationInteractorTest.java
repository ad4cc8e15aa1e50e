package com.dalveren.app.domain.interactor.noti;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.protocol.action.Notification;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class SppNotificationInteractorTest {

    @Test
    public void theNotificationOfThePayCommandReachesTheNetworkBus() throws Exception {
        CountDownLatch delivered = new CountDownLatch(1);
        AtomicReference<Object> received = new AtomicReference<>();
        EventHandler handler = event -> {
            received.set(event.data);
            delivered.countDown();
        };
        EventBus.register(SppNotificationInteractor.EVENT_SPP_NOTIFICATION, handler, EventBus.BusType.NETWORK_BUS);
        try {
            Notification notification = new Notification.Builder().task_name("spp_merchant_payment_received").build();

            new SppNotificationInteractor(new NetworkEventBus()).execute(new SppNotificationInteractor.Data(notification));

            assertTrue(delivered.await(5, TimeUnit.SECONDS));
            assertSame(notification, received.get());
        } finally {
            EventBus.unregister(SppNotificationInteractor.EVENT_SPP_NOTIFICATION, handler, EventBus.BusType.NETWORK_BUS);
        }
    }
}
