package com.dalveren.app.ui.setting.ForbiddenZone.aptlog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication_;
import com.tencent.mmkv.ShadowMMKV;

import com.dalveren.core.context.FreshProcess;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AptLogActivityTest {

    // Tests share one process; a real start has a fresh one, so the one-application flag is cleared.
    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void aTappedLogFileIsSharedThroughTheAppsFileProvider() throws Exception {
        AptLogActivity activity = Robolectric.buildActivity(AptLogActivity.class).setup().get();
        File log = new File(activity.getFilesDir(), "sp_logs/1.log");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "a line".getBytes());

        new AptLogView(activity).onItemClick(log.getPath());

        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.beeasy.renreren.provider/files/sp_logs/1.log", file.toString());
    }
}
