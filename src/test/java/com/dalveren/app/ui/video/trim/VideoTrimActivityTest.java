package com.dalveren.app.ui.video.trim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;
import com.tencent.mmkv.ShadowMMKV;

import com.dalveren.core.context.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VideoTrimActivityTest {

    // Tests share one process; a real start has a fresh one, so the one-application flag is cleared.
    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void theTrimScreenShowsTheVideoInItsTrimmer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimActivity_.class)
                .putExtra("videoURL", "/sdcard/DCIM/clip.mp4");
        VideoTrimActivity_ activity = Robolectric.buildActivity(VideoTrimActivity_.class, intent).setup().get();

        assertEquals("/sdcard/DCIM/clip.mp4", activity.videoUrl);
        assertNotNull(activity.trimView.trimmer);
    }
}
