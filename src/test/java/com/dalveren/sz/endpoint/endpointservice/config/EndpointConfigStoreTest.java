package com.dalveren.sz.endpoint.endpointservice.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.sz.endpoint.endpointservice.manager.ConfigListenerRegistry;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndpointConfigStoreTest {

    @After
    public void tearDown() {
        EndpointConfigStore.listeners.clear();
        EndpointConfigStore.cachedParams.clear();
        EndpointConfigStore.initialized = false;
        AppContextHolder.context = null;
    }

    @Test
    public void savedParamsFillGapsAndSuppliersOverrideTheCache() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("sp_upload_sdk_strategy", 0).edit()
                .putString("sp_endpoint_config_params_key", "{\"a\":9,\"saved\":5,\"nested\":{\"x\":1}}")
                .commit();
        AppContextHolder.context = context;
        EndpointConfigStore.initialized = false;
        EndpointConfigStore.cachedParams.put("a", 1);
        Map<String, Object> supplied = new HashMap<>();
        supplied.put("b", "x");
        supplied.put("c", null);
        ConfigListenerRegistry.getInstance().addListener(() -> supplied);

        Map params = EndpointConfigStore.loadParams();

        // the cached value wins over the saved one; the saved-only key is added as a long
        assertEquals(1, params.get("a"));
        assertEquals(5L, params.get("saved"));
        assertFalse(params.containsKey("nested"));
        assertEquals("x", params.get("b"));
        assertFalse(params.containsKey("c"));

        supplied.put("a", 2);
        assertEquals(2, EndpointConfigStore.loadParams().get("a"));
    }
}
