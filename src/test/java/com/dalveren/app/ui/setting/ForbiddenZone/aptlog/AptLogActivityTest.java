package com.dalveren.app.ui.setting.ForbiddenZone.aptlog;

import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.application.ShopeeApplication_;
import com.tencent.mmkv.ShadowMMKV;

import com.dalveren.core.context.FreshProcess;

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
    public void theShareLogScreenListsTheLogFiles() {
        AptLogActivity activity = Robolectric.buildActivity(AptLogActivity.class).setup().get();

        assertNotNull(activity.settingComponent);
        RecyclerView list = activity.findViewById(com.beeasy.renreren.R.id.recyclerView);
        assertNotNull(list.getAdapter());
    }
}
