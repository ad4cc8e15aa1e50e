package com.dalveren.app.moneyvoice.audio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioFilePlayerTest {

    @Test
    public void releaseFreesTheSharedDownloadCache() {
        Context context = RuntimeEnvironment.getApplication();
        AudioFilePlayer.PlayerParams params = new AudioFilePlayer.PlayerParams();
        params.context = context;
        params.audioUrl = "http://127.0.0.1/voice.mp3";
        AudioFilePlayer player = new AudioFilePlayer(params);

        assertNotNull(AudioFilePlayer.SharedResources.getCache(context));
        assertSame(AudioFilePlayer.SharedResources.downloadCache, AudioFilePlayer.SharedResources.getCache(context));

        player.release();

        assertNull(AudioFilePlayer.SharedResources.downloadCache);
    }
}
