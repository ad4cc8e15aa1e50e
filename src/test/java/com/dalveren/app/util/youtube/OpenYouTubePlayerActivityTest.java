package com.dalveren.app.util.youtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class OpenYouTubePlayerActivityTest {
    @Test
    public void handsTheVideoUrlToAViewerAndCloses() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ytv://https://youtu.be/abc"));
        OpenYouTubePlayerActivity activity = Robolectric.buildActivity(OpenYouTubePlayerActivity.class, intent).setup().get();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://youtu.be/abc", started.getDataString());
        assertTrue(activity.isFinishing());
    }
}
