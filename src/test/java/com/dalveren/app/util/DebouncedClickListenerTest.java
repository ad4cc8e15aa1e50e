package com.dalveren.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class DebouncedClickListenerTest {

    @Test
    public void theViewTakesNoTapsUntilTheDelayHasPassed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        int[] clicks = {0};
        view.setOnClickListener(new DebouncedClickListener(v -> clicks[0]++, view, 500));

        view.performClick();
        assertEquals(1, clicks[0]);
        assertFalse(view.isEnabled());

        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(view.isEnabled());

        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(view.isEnabled());
    }
}
