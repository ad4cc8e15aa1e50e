package com.dalveren.addons.sspauthsdk.bridge.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnezo.biz.spp.auth.AuthListener;
import com.google.gson.Gson;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SspAuthErrorTaskTest {

    @Test
    public void failedLogoutClearsTheTokenThenTellsTheListenerWithAnEmptyMessageForNull() {
        GatewayTokenManager tokens = GatewayTokenManager.Companion.getInstance();
        tokens.saveToken(new Gson().fromJson("{\"access_token\":\"abc\"}", TokenInfo.class));
        List<String> heard = new ArrayList<>();
        AuthListener listener = new AuthListener() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onError(int code, String message) {
                heard.add(code + ":" + message + ":" + tokens.isTokenEmpty());
            }
        };

        new SspAuthErrorTask(7, null, "{\"trace\":1}", listener).run();

        assertEquals("[7::true]", heard.toString());
        assertTrue(tokens.isTokenEmpty());
    }
}
