package com.dalveren.app.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VideoViewerActivityTest {

    @Test
    public void thePickedVideoIsHandedToThePlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewerActivity_.class);
        intent.putExtra("videoURL", "/sdcard/DCIM/clip.mp4");
        ActivityController<VideoViewerActivity_> controller = Robolectric.buildActivity(VideoViewerActivity_.class, intent).setup();
        VideoViewerActivity_ activity = controller.get();

        assertNotNull(activity.player);
        assertSame(activity.player, activity.playerView.getPlayer());
        assertEquals(Uri.parse("file:///sdcard/DCIM/clip.mp4"),
                activity.player.getCurrentMediaItem().localConfiguration.uri);
        controller.destroy();
    }

    @Test
    public void withoutAVideoThePageCloses() {
        VideoViewerActivity_ activity = Robolectric.buildActivity(VideoViewerActivity_.class).setup().get();

        assertTrue(activity.isFinishing());
    }
}
