package com.ixtefen.reactpush.v6.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixtefen.reactpush.ReactPush;
import com.ixtefen.reactpush.data.BundleDiff;
import com.ixtefen.reactpush.data.ReactBundle;
import com.ixtefen.reactpush.track.UpdateTracker;
import com.ixtefen.reactpush.util.ReactPushException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BundleDownloadCallbackTest {
    private final List<List<Double>> events = new ArrayList<>();
    private final List<List<String>> tags = new ArrayList<>();
    private UpdateTracker previous;

    @Before
    public void setUp() {
        previous = ReactPush.nativeHomePage;
        ReactPush.nativeHomePage = new UpdateTracker((type, values, eventTags) -> {
            events.add(values);
            tags.add(eventTags);
        });
    }

    @After
    public void tearDown() {
        ReactPush.nativeHomePage = previous;
    }

    private static ReactBundle bundle(String name, String url) {
        ReactBundle bundle = new ReactBundle();
        bundle.name = name;
        bundle.url = url;
        return bundle;
    }

    @Test
    public void successDeletesTheDownloadReportsCodeZeroAndReleasesTheLatch() throws Exception {
        ReactBundle online = bundle("home", "http://localhost/home.zip");
        AtomicBoolean success = new AtomicBoolean(true);
        CountDownLatch latch = new CountDownLatch(1);
        File file = File.createTempFile("bundle", ".zip");
        new BundleDownloadCallback(new BundleDiff(bundle("home", ""), online), online, success, latch).onSuccess(file);
        assertFalse(file.exists());
        assertTrue(success.get());
        assertEquals(0, latch.getCount());
        assertEquals(0.0, events.get(0).get(0), 0.0);
        assertEquals("home", tags.get(0).get(0));
    }

    @Test
    public void failureClearsTheSharedFlagAndReportsTheUrl() {
        ReactBundle online = bundle("cart", "http://localhost/cart.zip");
        AtomicBoolean success = new AtomicBoolean(true);
        CountDownLatch latch = new CountDownLatch(1);
        new BundleDownloadCallback(new BundleDiff(bundle("cart", ""), online), online, success, latch)
                .onFailure(null, new ReactPushException(-31, "timeout"));
        assertFalse(success.get());
        assertEquals(0, latch.getCount());
        assertEquals(-40.0, events.get(0).get(0), 0.0);
        assertEquals("http://localhost/cart.zip", tags.get(0).get(2));
    }
}
