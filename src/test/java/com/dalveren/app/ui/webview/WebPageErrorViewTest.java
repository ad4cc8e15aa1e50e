package com.dalveren.app.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class WebPageErrorViewTest {

    @Test
    public void retryRunsTheListenerAndResetLetsItRunAgain() {
        WebPageErrorView view = new WebPageErrorView(RuntimeEnvironment.getApplication(), null);
        AtomicInteger retries = new AtomicInteger();
        view.setOnRetryClickListener(v -> {
            v.setEnabled(false);
            retries.incrementAndGet();
        });

        view.retryButton.performClick();
        assertEquals(1, retries.get());
        assertFalse(view.retryButton.isEnabled());

        view.reset();
        assertTrue(view.retryButton.isEnabled());
        view.retryButton.performClick();
        assertEquals(2, retries.get());
    }
}
