package com.dalveren.app.ui.home.active;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.dalveren.app.application.ShopeeApplication_;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class)
public class ActiveStatusCheckActivityTest {

    @Ignore("waits for ShopeeApplication to start under Robolectric (01-app-start: MMKV native library, SafeModeDao)")
    @Test
    public void theActivationCheckShowsItsTryAgainButton() {
        ActiveStatusCheckActivity activity =
                Robolectric.buildActivity(ActiveStatusCheckActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.getTryAgainButton().getVisibility());
    }
}
