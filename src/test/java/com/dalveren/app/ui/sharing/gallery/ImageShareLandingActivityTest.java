package com.dalveren.app.ui.sharing.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.scanner.ScannerActivityTest;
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ImageShareLandingActivityTest {

    // Tests share one process; a real start has a fresh one, so the one-application flag is cleared.
    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    /** A shared picture is saved as a JPEG in the compression folder, and the QR code in it opens the QR page through home. */
    @Test
    public void aSharedPictureIsSavedAndItsCodeOpensTheQrPage() throws Exception {
        Bitmap picture = ScannerActivityTest.qrCode("PAY:shop-42");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .setClass(RuntimeEnvironment.getApplication(), ImageShareLandingActivity.class);

        ImageShareLandingActivity activity = Robolectric.buildActivity(ImageShareLandingActivity.class, intent).setup().get();

        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "compression");
        Intent home = null;
        for (int i = 0; i < 100 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            home = shadowOf(activity).getNextStartedActivity();
        }
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        String redirect = URLDecoder.decode(URLDecoder.decode(home.getStringExtra("redirect"), "UTF-8"), "UTF-8");
        assertTrue(redirect, redirect.contains("QR_PARSE_LOADING") && redirect.contains("PAY:shop-42"));
    }
}
