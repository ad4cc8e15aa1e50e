package com.ixbevo.message_center.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.google.gson.JsonObject;
import com.ixbevo.merge_common.services.MessageService;
import com.ixbevo.merge_common.services.message.PushMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DynamicPageRefreshHandlerTest {

    private final List<PushMessage> passedOn = new ArrayList<>();

    @Before
    public void registerService() {
        MessageService service = new MessageService() {
            @Override public void clearMessageListener() { }
            @Override public void sendMessage(String str, JsonObject data) { }
            @Override public void setBadgeCount(int count) { }
            @Override public void setMessageListener(PushMessage pushMessage) { passedOn.add(pushMessage); }
        };
        ServiceRouter.register(MessageService.class, () -> service);
    }

    @After
    public void clear() {
        ServiceRouter.clear();
    }

    @Test
    public void passesRefreshMessageToMessageService() {
        PushMessage message = new PushMessage(7L, "dynamic_ui_refresh_message", 84, "{}");
        new DynamicPageRefreshHandler().onMessage(message);
        assertEquals(1, passedOn.size());
        assertSame(message, passedOn.get(0));
    }

    @Test
    public void dropsOtherTitles() {
        new DynamicPageRefreshHandler().onMessage(new PushMessage(7L, "order_update", 84, "{}"));
        new DynamicPageRefreshHandler().onMessage(new PushMessage(8L, null, 84, "{}"));
        assertEquals(0, passedOn.size());
    }

    @Test
    public void noServiceRegisteredIsIgnored() {
        ServiceRouter.clear();
        new DynamicPageRefreshHandler().onMessage(new PushMessage(7L, "dynamic_ui_refresh_message", 84, "{}"));
        assertEquals(0, passedOn.size());
    }
}
