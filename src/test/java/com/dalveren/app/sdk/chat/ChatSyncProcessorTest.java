package com.dalveren.app.sdk.chat;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.sdk.chat.interv.ChatInterceptor;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import registry.FlowRegistry;

public class ChatSyncProcessorTest {

    @After
    public void clear() {
        FlowRegistry.setChatInterceptor(null);
    }

    @Test
    public void aPayloadStartsTheSyncAndTextReportsAnErrorToTheRegisteredInterceptor() {
        List<String> calls = new ArrayList<>();
        FlowRegistry.setChatInterceptor((ChatInterceptor) Proxy.newProxyInstance(
                ChatInterceptor.class.getClassLoader(), new Class<?>[] {ChatInterceptor.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        ChatSyncProcessor processor = new ChatSyncProcessor(91);
        processor.processPayload(new byte[] {1, 2}, 2);
        processor.processText("failed");
        assertEquals(Arrays.asList("onSyncStart", "onSyncError"), calls);
        assertEquals(91, processor.getCommand());
    }

    @Test
    public void withNoInterceptorBothCallbacksDoNothing() {
        ChatSyncProcessor processor = new ChatSyncProcessor(91);
        processor.processPayload(new byte[0], 0);
        processor.processText("failed");
    }
}
