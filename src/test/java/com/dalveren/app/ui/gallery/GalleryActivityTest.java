package com.dalveren.app.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.app.ui.gallery.video.VideoGalleryView;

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

    /**
     * With a quick media store the gallery still shows its photos and videos, each kind in its own tab: it opens on
     * the album of all items, though each item is in an album of its own.
     */
    @Test
    public void theGalleryShowsThePhotosAndVideosOfTheDevice() throws Exception {
        FakeMediaStore.install(2, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity_.class).putExtra("mode", 2);
        GalleryActivity_ activity = Robolectric.buildActivity(GalleryActivity_.class, intent).setup().get();
        GalleryTabView tabs = activity.presenter;

        for (int i = 0; i < 100 && (tabs.photoPickerView == null || ((GalleryView) tabs.photoPickerView).adapter.items.size() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, ((GalleryView) tabs.photoPickerView).adapter.items.size());
        assertEquals("All Photos", ((GalleryView) tabs.photoPickerView).albumLabel.getText().toString());
        assertEquals(View.GONE, ((GalleryView) tabs.photoPickerView).titleText.getVisibility());
        assertEquals(1, ((VideoGalleryView) tabs.videoPickerView).adapter.items.size());
        assertTrue(((VideoGalleryView) tabs.videoPickerView).adapter.items.get(0).isVideo());
    }

    @Test
    public void aGalleryWithNoPhotosSaysSo() throws Exception {
        FakeMediaStore.install(0, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity_.class).putExtra("mode", 2);
        GalleryTabView tabs = Robolectric.buildActivity(GalleryActivity_.class, intent).setup().get().presenter;
        // the photo tab's load runs off the main thread
        for (int i = 0; i < 100 && (tabs.photoPickerView == null || i < 20); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TextView label = ((GalleryView) tabs.photoPickerView).titleText;
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals("No photos", label.getText().toString());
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
