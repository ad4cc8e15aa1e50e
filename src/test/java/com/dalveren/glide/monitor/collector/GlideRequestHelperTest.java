package com.dalveren.glide.monitor.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.luban.api.image.ImageReportData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlideRequestHelperTest {

    @After
    public void clear() {
        BaseCollector.imageInfoCache.clear();
    }

    @Test
    public void laterStepsFindTheRecordTheRequestStartedWith() {
        BaseCollector.imageInfoCache.put("https://img.test/a.jpg", new ImageReportData());

        assertEquals("https://img.test/a.jpg", GlideRequestHelper.findCacheKey("https://img.test/a.jpg"));
        assertEquals("https://img.test/a.jpg", GlideRequestHelper.findCacheKey("https://img.test/a.jpg?w=120"));
        assertNull(GlideRequestHelper.findCacheKey("https://img.test/b.jpg"));
    }

    @Test
    public void onlyUrlModelsHaveAUrl() {
        assertEquals("https://img.test/a.jpg", GlideRequestHelper.toUrl("https://img.test/a.jpg"));
        assertNull(GlideRequestHelper.toUrl("/sdcard/a.jpg"));
        assertNull(GlideRequestHelper.toUrl(42));
    }
}
