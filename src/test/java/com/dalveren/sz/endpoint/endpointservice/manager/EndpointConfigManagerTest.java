package com.dalveren.sz.endpoint.endpointservice.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.sz.endpoint.endpointservice.datainterface.DataListener;
import com.dalveren.sz.endpoint.endpointservice.monitor.ListenerRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndpointConfigManagerTest {

    @Test
    public void appliedEntriesAreCachedByKeyAndTheirListenersTold() {
        EndpointConfigManager manager = new EndpointConfigManager();
        List<String> calls = new ArrayList<>();
        CopyOnWriteArrayList<DataListener> listeners = new CopyOnWriteArrayList<>();
        listeners.add(new DataListener() {
            @Override
            public void onConfigRequested() {
                calls.add("requested");
            }

            @Override
            public void onConfigUpdated(boolean refresh) {
                calls.add("updated " + refresh);
            }
        });
        ListenerRegistry.getInstance().listenersByKey.put("mms_image", listeners);
        try {
            String all = manager.updateConfigs("{\"data\":{\"ver\":3,"
                    + "\"mms_image\":{\"status\":0,\"hosts\":[\"a\"]},"
                    + "\"blocked\":{\"status\":1}}}", true);

            assertNotNull(all);
            assertEquals(all, manager.getConfig("all_configs"));
            assertEquals("{\"status\":0,\"hosts\":[\"a\"]}", manager.getConfig("mms_image"));
            assertEquals("3", manager.getConfig("ver"));
            // an entry whose status is not 0 is neither applied nor cached
            assertNull(manager.getConfig("blocked"));
            assertEquals(3, manager.imgData.ver);
            assertEquals(2, calls.size());
            assertEquals("updated true", calls.get(1));
        } finally {
            ListenerRegistry.getInstance().listenersByKey.remove("mms_image");
        }
    }

    @Test
    public void objectWithoutStatusAloneUpdatesNothing() {
        EndpointConfigManager manager = new EndpointConfigManager();

        assertNull(manager.updateConfigs("{\"data\":{\"plain\":{\"x\":1}}}", false));
        // applied to the model and cached under its key, but no all_configs is made
        assertEquals("{\"x\":1}", manager.getConfig("plain"));
        assertNull(manager.getConfig("all_configs"));
        assertNull(manager.updateConfigs("[1,2]", false));
        assertTrue(manager.endpointData.data.containsKey("plain"));
    }

    @Test
    public void uploadEntryBecomesTheUploadServicesOfImgData() {
        EndpointConfigManager manager = new EndpointConfigManager();

        manager.updateConfigs("{\"data\":{\"upload\":{\"status\":0,\"ab_test\":\"g1\",\"data\":{\"vod_upload\":"
                + "{\"services\":{\"shopeeuss\":{\"protocol\":\"quic\",\"upload_domain\":\"up.example\"}}}}}}}", false);

        assertEquals("g1", manager.imgData.mmsUpload.abTest);
        assertEquals("up.example",
                manager.imgData.mmsUpload.data.vodUpload.services.get("shopeeuss").upload_domain);
        assertEquals("quic", manager.imgData.mmsUpload.data.vodUpload.services.get("shopeeuss").protocol);
    }
}
