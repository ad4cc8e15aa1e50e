package com.dalveren.livechat.addon.chat;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.livechat.addon.chat.proto.ChatProto;
import com.dalveren.livechat.addon.chat.react.LiveChatSDKModule;
import com.dalveren.livechat.chatcommon.http.ChatHttpCallback;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatReactPackageTest {

    @Test
    public void moduleHandsReactCallsToTheAddon() throws Exception {
        final List<String> calls = new ArrayList<>();
        ChatAddon addon = new ChatAddon() {
            @Override
            public void connect(String ssoToken) {
                calls.add("connect:" + ssoToken);
            }

            @Override
            public void disconnect() {
                calls.add("disconnect");
            }

            @Override
            public ChatProto buildMessage(String message) {
                if (message.isEmpty()) {
                    throw new IllegalArgumentException("empty message");
                }
                return new ChatProto();
            }

            @Override
            public void setHttpHandler(ChatHttpCallback httpHandler) {
            }
        };
        List<NativeModule> modules = new ChatReactPackage(new ChatBridgeHolder(addon))
                .createNativeModules(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        assertEquals(1, modules.size());
        LiveChatSDKModule module = (LiveChatSDKModule) modules.get(0);

        module.connect("token");
        module.disconnect();
        assertEquals("[connect:token, disconnect]", calls.toString());

        BlockingQueue<String> js = RecordingPromise.queue();
        module.buildMessage("{}", new RecordingPromise(js));
        assertEquals("resolve:{}", next(js));
        module.buildMessage("", new RecordingPromise(js));
        assertTrue(next(js).contains("empty message"));
    }
}
