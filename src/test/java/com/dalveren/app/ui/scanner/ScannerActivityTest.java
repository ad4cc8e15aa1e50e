package com.dalveren.app.ui.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.multifunctionalcamera.device.PreviewCamera;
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

import java.time.Duration;

/** The SCANNER route's scanner reads the camera's frames until one holds a code, and hands its text back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScannerActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
        PreviewCamera.setPictures();
    }

    /** A picture of a QR code holding text, as a camera or a shared image shows it. */
    public static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return picture;
    }

    @Test
    public void theFirstCodeTheCameraSeesGoesBackToTheOpener() throws Exception {
        Bitmap blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // The camera sees nothing readable first, then the code.
        PreviewCamera.setPictures(blank, qrCode("PAY:shop-42"));
        Activity source = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.getInstance().appComponent.navigator().navigate(source, NavigationUtils.fromUrl("n/SCANNER"), new JsonObject());
        ShadowActivity.IntentForResult request = shadowOf(source).getNextStartedActivityForResult();
        assertEquals(1002, request.requestCode);

        ScannerActivity_ scanner = Robolectric.buildActivity(ScannerActivity_.class, request.intent).setup().get();
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PreviewCamera.FRAME_INTERVAL_MS));
            Thread.sleep(20);
        }

        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("PAY:shop-42", JsonParser.parseString(result.getStringExtra("PUSH_DATA_KEY"))
                .getAsJsonObject().get("result").getAsString());
    }
}
