package com.dalveren.app.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
public class GalleryActivityTest {

    // Tests share one process; a real start has a fresh one, so the one-application flag is cleared.
    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void thePickerOpensWithTheTabsItsModeAsksFor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity_.class)
                .putExtra("mode", 2)
                .putExtra("maxImageCount", 5);
        GalleryActivity_ activity = Robolectric.buildActivity(GalleryActivity_.class, intent).setup().get();

        assertEquals(2, activity.presenter.pickMode);
        assertEquals(5, activity.presenter.maxPhotoCount);
        assertTrue(activity.presenter.isShown());
    }

    @Test
    public void theBrowserShowsTheImagesItIsHanded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryBrowserActivity_.class)
                .putExtra("maxCount", 3);
        GalleryBrowserActivity_ activity = Robolectric.buildActivity(GalleryBrowserActivity_.class, intent).setup().get();

        assertEquals(3, activity.maxCount);
        assertNotNull(activity.galleryView);
        assertTrue(activity.galleryView.isShown());
    }
}
