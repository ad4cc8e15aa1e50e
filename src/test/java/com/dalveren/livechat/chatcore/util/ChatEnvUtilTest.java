package com.dalveren.livechat.chatcore.util;

import static org.junit.Assert.assertEquals;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.livechat.ChatFeatureSupplier;
import com.dalveren.livechat.chatcommon.interfaces.ChatFeatureInterface;
import com.dalveren.livechat.module.UserIdHolder;

import org.junit.After;
import org.junit.Test;

public class ChatEnvUtilTest {

    @After
    public void tearDown() {
        ServiceRouter.clear();
    }

    @Test
    public void currentUserIdComesFromTheRegisteredFeature() {
        UserIdHolder holder = new UserIdHolder();
        ServiceRouter.register(ChatFeatureInterface.class, new ChatFeatureSupplier(holder));

        // no user set yet
        assertEquals(-1L, ChatEnvUtil.getCurrentUserId());

        holder.setUserId("123456");
        assertEquals(123456L, ChatEnvUtil.getCurrentUserId());
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericUserIdThrows() {
        UserIdHolder holder = new UserIdHolder();
        holder.setUserId("guest");
        ServiceRouter.register(ChatFeatureInterface.class, new ChatFeatureSupplier(holder));

        ChatEnvUtil.getCurrentUserId();
    }
}
