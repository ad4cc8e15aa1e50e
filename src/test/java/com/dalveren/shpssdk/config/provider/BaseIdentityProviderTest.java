package com.dalveren.shpssdk.config.provider;

import static org.junit.Assert.assertEquals;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;

import com.dalveren.shpssdk.identity.provider.IdentityCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class BaseIdentityProviderTest {

    @Test(timeout = 30000)
    public void aBindThatNeverConnectsFailsInsteadOfBlocking() {
        final List<String> results = new ArrayList<>();
        // The bind succeeds but the service never connects.
        BaseIdentityProvider provider = new BaseIdentityProvider(new ContextWrapper(null) {
            @Override
            public boolean bindService(Intent service, ServiceConnection conn, int flags) {
                return true;
            }

            @Override
            public void unbindService(ServiceConnection conn) {
            }
        }) {
            @Override
            public boolean isAvailable() {
                return true;
            }
        };
        provider.requestIdentity(new IdentityCallback() {
            @Override
            public void onSuccess(String deviceId) {
                results.add("success");
            }

            @Override
            public void onFailure(boolean mayRetry, String reason) {
                results.add("failure " + mayRetry);
            }
        });
        assertEquals("[failure true]", results.toString());
    }
}
