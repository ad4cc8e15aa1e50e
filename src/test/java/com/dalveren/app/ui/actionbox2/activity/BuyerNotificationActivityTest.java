package com.dalveren.app.ui.actionbox2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.actionbox2.view.head.NotiHeaderView;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The notifications page shows its folder rows; a tap on the promotions row goes to that folder through home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BuyerNotificationActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void promotionsRowOpensItsFolderThroughHome() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyerNotificationActivity.class)
                .putExtra("from_source_tag", "upper_right_icon");
        BuyerNotificationActivity page = Robolectric.buildActivity(BuyerNotificationActivity.class, intent).setup().get();

        NotiHeaderView header = (NotiHeaderView) page.contentView.getMHeaderView();
        View promotions = header.actionCategoryViewMap.get(1);
        assertEquals(View.VISIBLE, promotions.getVisibility());
        assertFalse(header.actionCategoryViewMap.containsKey(51));
        promotions.performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("redirect").startsWith("home?apprl="));
        assertTrue(next.getStringExtra("redirect").contains("NOTIFICATION_FOLDER"));
    }
}
