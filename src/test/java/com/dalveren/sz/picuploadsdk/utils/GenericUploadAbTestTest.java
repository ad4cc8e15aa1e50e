package com.dalveren.sz.picuploadsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModule;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GenericUploadAbTestTest {
    private final Map<String, String> values = new HashMap<>();
    private int asked;

    @After
    public void tearDown() {
        GenericUploadAbTest.abTestCache.clear();
        ShopeeSdk.sdkModule = null;
    }

    private void host() {
        SdkModule.Builder builder = new SdkModule.Builder();
        builder.resolutionCache = key -> {
            asked++;
            return values.get(key);
        };
        ShopeeSdk.sdkModule = new SdkModule(builder);
    }

    @Test
    public void unsetOrDefaultRuleOpensUploadAndIsCached() {
        host();
        values.put("mms_generic_upload_android", "default_group");

        assertTrue(GenericUploadAbTest.isGenericUploadOpen());
        assertTrue(GenericUploadAbTest.isGenericUploadOpen());
        assertEquals(1, asked);
        assertEquals("1", GenericUploadAbTest.abTestCache.get("mms_generic_upload_android"));
    }

    @Test
    public void closedRuleOrMissingHostKeepsUploadOff() {
        host();
        values.put("mms_generic_upload_android", "0");
        assertFalse(GenericUploadAbTest.isGenericUploadOpen());

        GenericUploadAbTest.abTestCache.clear();
        ShopeeSdk.sdkModule = null;
        assertFalse(GenericUploadAbTest.isGenericUploadOpen());
    }
}
