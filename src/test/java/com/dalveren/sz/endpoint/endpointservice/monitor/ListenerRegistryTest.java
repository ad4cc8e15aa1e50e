package com.dalveren.sz.endpoint.endpointservice.monitor;

import static org.junit.Assert.assertEquals;

import com.dalveren.sz.endpoint.endpointservice.datainterface.DataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenerRegistryTest {

    @Test
    public void eachListenerIsAskedThenUpdatedAndOneFailureSparesTheRest() {
        List<String> calls = new ArrayList<>();
        DataListener failing = new DataListener() {
            @Override
            public void onConfigRequested() {
                calls.add("failing requested");
                throw new IllegalStateException();
            }

            @Override
            public void onConfigUpdated(boolean refresh) {
                calls.add("failing updated");
            }
        };
        DataListener working = new DataListener() {
            @Override
            public void onConfigRequested() {
                calls.add("requested");
            }

            @Override
            public void onConfigUpdated(boolean refresh) {
                calls.add("updated " + refresh);
            }
        };

        ListenerRegistry.getInstance().notifyListeners(Arrays.asList(failing, working), true);

        assertEquals(Arrays.asList("failing requested", "requested", "updated true"), calls);
    }
}
