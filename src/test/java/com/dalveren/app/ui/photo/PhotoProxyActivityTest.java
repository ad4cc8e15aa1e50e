package com.dalveren.app.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.react.protocol.ImageData;
import com.dalveren.app.ui.gallery.FakeMediaStore;
import com.dalveren.app.ui.gallery.GalleryActivity_;
import com.dalveren.app.ui.gallery.GalleryView;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.image.crop.ImageCropActivity;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.navigator.NavigationUtils;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** The photo picker opens the app's gallery with its count, and hands back the photos picked there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PhotoProxyActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    /** Opens the picker by its route with params (one photo), picks the second photo in the gallery and hands it back. */
    private static PhotoProxyActivity_ pickSecondPhoto(JsonObject params) throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        params.addProperty("showGallery", true);
        params.addProperty("maxCount", 1);
        ShopeeApplication.getInstance().appComponent.navigator().navigate(page, NavigationUtils.fromUrl("n/PHOTO_PROXY"), params);
        Intent pickerIntent = shadowOf(page).getNextStartedActivity();
        PhotoProxyActivity_ picker = Robolectric.buildActivity(PhotoProxyActivity_.class, pickerIntent).create().get();

        ShadowActivity.IntentForResult galleryRequest = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(GalleryActivity_.class.getName(), galleryRequest.intent.getComponent().getClassName());
        assertEquals(1, galleryRequest.intent.getIntExtra("maxImageCount", 0));
        GalleryActivity_ gallery = Robolectric.buildActivity(GalleryActivity_.class, galleryRequest.intent).setup().get();
        GalleryView photos = (GalleryView) gallery.presenter.photoPickerView;
        for (int i = 0; i < 100 && photos.adapter.items.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        photos.state.onSelectionChanged(photos.adapter.items.get(1), true);
        gallery.presenter.submitAction.onClick();
        shadowOf(picker).receiveResult(galleryRequest.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        return picker;
    }

    @Test
    public void aPhotoPickedInTheGalleryComesBackSaved() throws Exception {
        FakeMediaStore.install(2, 0);
        PhotoProxyActivity_ picker = pickSecondPhoto(new JsonObject());

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<ImageData> images = shadowOf(picker).getResultIntent().getParcelableArrayListExtra(PhotoProxyActivity_.RESULT_KEY);
        assertEquals(1, images.size());
        assertEquals(61, images.get(0).width);
    }

    /** The picked photo through the crop screen that the picker opens for a crop in params' ratio, done at once. */
    private static ImageData crop(JsonObject params) throws Exception {
        params.addProperty("enableCrop", true);
        params.addProperty("minWidth", 40);
        PhotoProxyActivity_ picker = pickSecondPhoto(params);

        Intent crop = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        ActionBar.ActionBarConfig config = new ActionBar.ActionBarConfig();
        cropper.onSetupActionBar(config);
        config.actions.get(0).onClick();
        shadowOf(picker).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return shadowOf(picker).getResultIntent().<ImageData>getParcelableArrayListExtra(PhotoProxyActivity_.RESULT_KEY).get(0);
    }

    /** The picked photo (61 x 40) cropped: 1:1 comes back square, no ratio (0:0, a free crop) as it is. */
    @Test
    public void aCropComesBackInTheAskedRatioOrFree() throws Exception {
        FakeMediaStore.install(2, 0);
        JsonObject square = new JsonObject();
        square.addProperty("cropRatio", 1.0);
        ImageData image = crop(square);
        assertEquals(40, image.width);
        assertEquals(40, image.height);

        image = crop(new JsonObject());
        assertEquals(61, image.width);
        assertEquals(40, image.height);
    }
}
