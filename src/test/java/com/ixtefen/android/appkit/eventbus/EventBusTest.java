package com.ixtefen.android.appkit.eventbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void postReachesHandlersOfThatNameAndBusUntilUnregistered() {
        List<Object> got = new ArrayList<>();
        EventHandler handler = event -> got.add(event.data);
        EventBus.register("LOGIN_FAIL", handler, EventBus.BusType.NETWORK_BUS);

        EventBus.post("LOGIN_FAIL", new EventReceiver(7), EventBus.BusType.NETWORK_BUS);
        EventBus.post("LOGIN_FAIL", new EventReceiver(8), EventBus.BusType.UI_BUS);
        EventBus.post("NEW_LOGIN", new EventReceiver(9), EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("LOGIN_FAIL", handler, EventBus.BusType.NETWORK_BUS);
        EventBus.post("LOGIN_FAIL", new EventReceiver(10), EventBus.BusType.NETWORK_BUS);

        assertEquals(List.of(7), got);
    }

    @Test
    public void uiBusPostFromAWorkerThreadIsDeliveredOnTheMainThread() throws Exception {
        List<Thread> threads = new ArrayList<>();
        EventBus.register("TAB_CHANGE", event -> threads.add(Thread.currentThread()), EventBus.BusType.UI_BUS);

        Thread worker = new Thread(() -> EventBus.post("TAB_CHANGE", new EventReceiver(), EventBus.BusType.UI_BUS));
        worker.start();
        worker.join();
        assertEquals(0, threads.size());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Looper.getMainLooper().getThread()), threads);
    }
}
