package com.dalveren.app.ui.home;

import static org.junit.Assert.assertNotNull;

import com.dalveren.app.application.ShopeeApplication_;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class)
public class HomeActivityTest {

    @Ignore("waits for ShopeeApplication to start under Robolectric (01-app-start: MMKV native library, SafeModeDao)")
    @Test
    public void theHomeScreenBuildsItsTabsAndBottomBar() {
        HomeActivity_ activity = Robolectric.buildActivity(HomeActivity_.class).setup().get();

        assertNotNull(activity.homeView);
        assertNotNull(activity.homeView.bottomNav);
    }
}
