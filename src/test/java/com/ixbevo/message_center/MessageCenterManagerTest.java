package com.ixbevo.message_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.sdk.util.SdkUtil;
import com.google.gson.JsonObject;
import com.ixbevo.merge_common.log.LogService;
import com.ixbevo.merge_common.services.MessageService;
import com.ixbevo.merge_common.services.message.PushMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterManagerTest {

    private final List<String> events = new ArrayList<>();

    @Before
    public void registerService() {
        SdkUtil.logService = new LogService() {
            @Override public void d(String tag, String message) { }
            @Override public void i(String tag, String message) { }
            @Override public void w(String tag, String message) { }
            @Override public void e(String tag, String message) { }
            @Override public void e(String tag, String message, Throwable throwable) { }
            @Override public void forceUploadLog() { }
        };
        MessageService service = new MessageService() {
            @Override public void clearMessageListener() { events.add("clear"); }
            @Override public void sendMessage(String str, JsonObject data) { }
            @Override public void setBadgeCount(int count) { }
            @Override public void setMessageListener(PushMessage pushMessage) { }
        };
        ServiceRouter.register(MessageService.class, () -> service);
    }

    @After
    public void clear() {
        ServiceRouter.clear();
    }

    @Test
    public void dispatchesToTheHandlerOfTheCodeAfterClearingTheListener() throws Exception {
        MessageCenterManager manager = new MessageCenterManager();
        List<PushMessage> handled = new ArrayList<>();
        CountDownLatch registered = new CountDownLatch(1);
        manager.registerHandler(84, message -> {
            events.add("handle");
            handled.add(message);
        });
        // registerHandler stores the handler on the pool; a task queued after it runs once it is in.
        com.renreren.common.thread.RenrerenThreadPool.getInstance().execute(registered::countDown);
        registered.await(5, TimeUnit.SECONDS);
        Thread.sleep(50);

        PushMessage message = new PushMessage(1L, "t", 84, "c");
        manager.dispatchPushMessage(message);
        assertEquals(1, handled.size());
        assertSame(message, handled.get(0));
        assertEquals("clear", events.get(0));
        assertEquals("handle", events.get(1));

        manager.dispatchPushMessage(new PushMessage(2L, "t", 85, "c"));
        assertEquals(1, handled.size());
        assertEquals(3, events.size());
    }
}
