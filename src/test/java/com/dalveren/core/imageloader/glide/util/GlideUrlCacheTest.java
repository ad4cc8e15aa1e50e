package com.dalveren.core.imageloader.glide.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GlideUrlCacheTest {

    @Test
    public void keysAreTheEntryFileNamesWithoutTheirSuffix() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Collections.emptySet(), new GlideUrlCache(context, "no_such_cache").getCachedKeys());

        File dir = new File(context.getCacheDir(), "test_image_cache");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        assertTrue(new File(dir, "abc123.0").createNewFile());
        assertTrue(new File(dir, "def456.1").createNewFile());

        GlideUrlCache cache = new GlideUrlCache(context, "test_image_cache");
        assertEquals(new HashSet<>(Arrays.asList("abc123", "def456")), cache.getCachedKeys());
        assertTrue(cache.getCachedKeys().contains(cache.toCacheKey("abc123")));
    }
}
