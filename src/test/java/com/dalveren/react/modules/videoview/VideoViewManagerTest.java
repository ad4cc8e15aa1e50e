package com.dalveren.react.modules.videoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.net.Uri;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** React's "VideoView" takes its video from its "source" prop and holds it while "paused". */
@RunWith(RobolectricTestRunner.class)
public class VideoViewManagerTest {

    @Test
    public void theSourcePropGivesThePlayerItsVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoViewManager manager = new VideoViewManager();
        StyledPlayerView view = manager.createViewInstance(new ThemedReactContext(new ReactApplicationContext(activity), activity));

        manager.updateProperties(view, new ReactStylesDiffMap(JavaOnlyMap.of("source", "/sdcard/clip.mp4", "paused", true)));

        Player player = view.getPlayer();
        assertEquals(Uri.fromFile(new File("/sdcard/clip.mp4")), player.getCurrentMediaItem().localConfiguration.uri);
        assertFalse(player.getPlayWhenReady());
        manager.onDropViewInstance(view);
        assertNull(view.getPlayer());
    }
}
