package com.dalveren.app.ui.actionbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.dalveren.app.application.ShopeeApplication_;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class)
public class ActionBoxActivityTest {

    @Ignore("waits for ShopeeApplication to start under Robolectric (01-app-start: MMKV native library, SafeModeDao)")
    @Test
    public void thePromotionFolderOpensWithItsActionType() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionBoxActivity_.class)
                .putExtra("actionType", 1);
        ActionBoxActivity_ activity = Robolectric.buildActivity(ActionBoxActivity_.class, intent).setup().get();

        assertEquals(1, activity.actionType);
        assertNotNull(activity.contentView);
    }
}
