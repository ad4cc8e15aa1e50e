package com.ixbevo.scan.hmsscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dalveren.react.sdk.view.boundbox.NoEngineBridge;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.ixbevo.scan.protocol.BitmapCapturingConfig;
import com.ixbevo.scan.protocol.ScanConfigWrapper;
import com.ixbevo.scan.protocol.ScanTimingData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPPCodeScannerViewManagerTest {

    @Test
    public void theCodesReadGoToJsByViewTagAndTheDroppedViewReportsItsSession() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> events = new ArrayList<>();
        ReactApplicationContext reactContext = NoEngineBridge.context(activity.getApplication(), activity, events);
        ThemedReactContext context = new ThemedReactContext(reactContext, activity);
        List<ScanTimingData> reports = new ArrayList<>();
        SPPCodeScannerViewManager manager = new SPPCodeScannerViewManager(null, reports::add, null, null);

        HmsScanner scanner = manager.createViewInstance(context);
        scanner.setId(7);
        assertNotNull(scanner.getRemoteView());
        scanner.onScanned(new HmsScan[] {
                new HmsScan(HmsScanBase.QRCODE_SCAN_TYPE, "QR-1", null),
                new HmsScan(HmsScanBase.EAN13_SCAN_TYPE, "4006381333931", null)});
        reactContext.onHostPause();
        manager.onDropViewInstance(scanner);

        assertEquals(1, events.size());
        SPPCodeScannerViewManager.CodeScanEvent event = (SPPCodeScannerViewManager.CodeScanEvent) events.get(0);
        assertEquals("onScanSuccess", event.getEventName());
        assertEquals(7, event.getViewTag());
        assertEquals(Arrays.asList("QR-1"), event.getQrCode());
        assertEquals(Arrays.asList("4006381333931"), event.getBarCode());
        assertEquals(1, reports.size());
        assertEquals(1, reports.get(0).getScanIndex());
        assertEquals(2, reports.get(0).getPauseNum());
    }

    @Test
    public void eachReadCodeKeepsItsOwnPicture() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<List<String>> pictures = new ArrayList<>();
        HmsScanner scanner = new HmsScanner(activity, null, null, null, new HmsScanner.ScanResultCallback() {
            @Override
            public void onError(int viewID, int error) {
            }

            @Override
            public void onResult(int viewID, List<String> qrCode, List<String> barCode, List<String> imageURI) {
                pictures.add(imageURI);
            }
        }, 0);
        scanner.setOptions(new ScanConfigWrapper(new BitmapCapturingConfig(80, 720, 720, false)));

        scanner.onScanned(new HmsScan[] {
                new HmsScan(HmsScanBase.QRCODE_SCAN_TYPE, "QR-1", Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)),
                new HmsScan(HmsScanBase.EAN13_SCAN_TYPE, "4006381333931", Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888))});
        long end = System.currentTimeMillis() + 10_000;
        while (pictures.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, pictures.size());
        assertEquals(2, new HashSet<>(pictures.get(0)).size());
    }
}
