package com.dalveren.app.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.imagepicker.addon.ImageBridgeFilter;
import com.dalveren.app.util.ImageErrorRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectableImageTest {

    @After
    public void tearDown() {
        ImageErrorRegistry.filters.clear();
    }

    @Test
    public void travelsThroughAParcelUnchanged() {
        SelectableImage image = new SelectableImage("/a/b.mp4", true, true, 1500L, 640, 480, true);
        Parcel parcel = Parcel.obtain();
        image.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SelectableImage copy = (SelectableImage) SelectableImage.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("/a/b.mp4", copy.path);
        assertTrue(copy.selected && copy.isVideo && copy.isDisabled);
        assertEquals(1500L, copy.videoDuration);
        assertEquals(640, copy.width);
        assertEquals(480, copy.height);
    }

    @Test
    public void photosBelowTheBridgeFilterAreDisabled() {
        ImageErrorRegistry.filters.put("IMAGE_BRIDGE_FILTER", new ImageBridgeFilter(100, 100));
        GalleryItemInfo small = GalleryItemInfo.newGalleryImage("/s.jpg", 50, 200, 0L);
        GalleryItemInfo large = GalleryItemInfo.newGalleryImage("/l.jpg", 100, 100, 0L);
        GalleryItemInfo video = GalleryItemInfo.newVideo("/v.mp4", 3000L);

        assertFalse(ImageErrorRegistry.isValidImage(small, "IMAGE_BRIDGE_FILTER"));
        assertTrue(ImageErrorRegistry.isValidImage(large, "IMAGE_BRIDGE_FILTER"));
        assertTrue(ImageErrorRegistry.isValidImage(video, "IMAGE_BRIDGE_FILTER"));
        // A picker opened without a registered filter accepts everything.
        assertTrue(ImageErrorRegistry.isValidImage(small, ""));

        SelectableImage item = SelectableImage.fromItemInfo(small, false,
                !ImageErrorRegistry.isValidImage(small, "IMAGE_BRIDGE_FILTER"));
        assertTrue(item.isDisabled);
        assertEquals(50, item.width);
    }
}
