package com.dalveren.app.react.view.qrview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveren.app.react.view.qrview.event.ScanResultEvent;
import com.dalveren.app.react.view.qrview.event.ScannerStoppedEvent;
import com.dalveren.react.sdk.view.boundbox.NoEngineBridge;
import com.dalveren.scanner.ZBarScannerView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRViewManagerTest {

    @Test
    public void theFirstScannedCodeGoesToJsAndAPausedHostStopsTheCamera() {
        Application app = RuntimeEnvironment.getApplication();
        // A bridge without a JS engine, as the view tests share it: the UI manager's dispatcher hands events on.
        List<Object> events = new ArrayList<>();
        ReactApplicationContext reactContext = NoEngineBridge.context(app, null, events);
        ThemedReactContext context = new ThemedReactContext(reactContext, app);

        QrScannerView view = new QRViewManager().createViewInstance(context);
        ZBarScannerView scanner = view.scannerView;
        view.onHostResume();
        scanner.onFrameDecoded(Arrays.asList("QR-1"), Collections.emptyList());
        scanner.onFrameDecoded(Arrays.asList("QR-2"), Collections.emptyList());
        view.onHostPause();

        assertEquals(2, events.size());
        assertEquals("QR-1", ((ScanResultEvent) events.get(0)).result);
        assertTrue(events.get(1) instanceof ScannerStoppedEvent);
        assertFalse(scanner.isCameraRunning());
    }
}
