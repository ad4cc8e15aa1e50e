package com.dalveren.app.apprl.routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.data.viewmodel.camera.PhotoFrameInfo;
import com.dalveren.app.ui.photo.PhotoProxyActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PhotoProxyRouteTest {

    @Test
    public void routeDataBecomesThePickerOptionsAndCameraOnlyOpensTheCamera() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        JsonObject data = JsonParser.parseString(
                "{\"showCamera\":true,\"showGallery\":false,\"maxCount\":3,\"maxWidth\":640,"
                        + "\"photoFrame\":{\"frameType\":2,\"frameId\":\"f1\"}}").getAsJsonObject();

        Intent intent = new PhotoProxyRoute().createIntent(activity, null, data, false);

        assertEquals(PhotoProxyActivity_.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("maxCount", 0));
        assertEquals(640, intent.getIntExtra("maxWidth", 0));
        assertEquals(new PhotoFrameInfo(2, "f1"), intent.getSerializableExtra("photoFrameInfo"));
        // Options the page did not send stay unset.
        assertEquals(false, intent.hasExtra("enableCrop"));

        PhotoProxyActivity_ picker = Robolectric.buildActivity(PhotoProxyActivity_.class, intent).create().get();
        Intent request = Shadows.shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
    }

    @Test
    public void noDataGivesNoIntent() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        assertNull(new PhotoProxyRoute().createIntent(activity, null, null, false));
    }
}
