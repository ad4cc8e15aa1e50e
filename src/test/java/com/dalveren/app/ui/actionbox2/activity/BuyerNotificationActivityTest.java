package com.dalveren.app.ui.actionbox2.activity;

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
public class BuyerNotificationActivityTest {

    @Ignore("waits for ShopeeApplication to start under Robolectric (01-app-start: MMKV native library, SafeModeDao)")
    @Test
    public void theNotificationScreenShowsItsFolders() {
        BuyerNotificationActivity activity =
                Robolectric.buildActivity(BuyerNotificationActivity.class).setup().get();

        assertNotNull(activity.contentView);
    }
}
