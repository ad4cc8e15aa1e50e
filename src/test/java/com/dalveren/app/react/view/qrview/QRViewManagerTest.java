package com.dalveren.app.react.view.qrview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dalveren.app.react.view.qrview.event.ScanResultEvent;
import com.dalveren.app.react.view.qrview.event.ScannerStoppedEvent;
import com.dalveren.scanner.ZBarScannerView;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.lang.reflect.Proxy;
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

    /** A React context whose UI manager hands out the test's event dispatcher. */
    static final class UiContext extends ThemedReactContext {
        UIManagerModule uiManager;

        UiContext(ReactApplicationContext reactContext, Context base) {
            super(reactContext, base);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
            return (T) uiManager;
        }
    }

    @Test
    public void theFirstScannedCodeGoesToJsAndAPausedHostStopsTheCamera() {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        List<Object> events = new ArrayList<>();
        EventDispatcher recorder = (EventDispatcher) Proxy.newProxyInstance(
                EventDispatcher.class.getClassLoader(), new Class<?>[] {EventDispatcher.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("dispatchEvent")) {
                        events.add(args[0]);
                    }
                    return null;
                });
        UiContext context = new UiContext(reactContext, app);
        context.uiManager = new UIManagerModule(reactContext, new ArrayList<>(), 0) {
            @Override
            public EventDispatcher getEventDispatcher() {
                return recorder;
            }
        };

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
