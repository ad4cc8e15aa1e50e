package com.dalveren.multifunctionalcamera.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.multifunctionalcamera.frameprocessor.Frame;
import com.dalveren.multifunctionalcamera.function.barcode.BarcodeResult;
import com.dalveren.multifunctionalcamera.function.config.CameraFunctionConfig;
import com.dalveren.multifunctionalcamera.function.frame.FrameProcessMonitor;
import com.dalveren.multifunctionalcamera.react.monitor.ScanMonitor;
import com.dalveren.multifunctionalcamera.react.monitor.ScanMonitorData;
import com.dalveren.react.sdk.view.boundbox.NoEngineBridge;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The camera view decodes its frames, sends found codes to the page and reports the session. */
@RunWith(RobolectricTestRunner.class)
public class MultiFunCameraViewManagerTest {
    private final List<Event<?>> events = new ArrayList<>();
    private final List<ScanMonitorData> finished = new ArrayList<>();
    private final List<Boolean> batches = new ArrayList<>();

    @Test
    public void aDecodedFrameGoesToThePageAndTheSessionIsReported() {
        ReactApplicationContext context = NoEngineBridge.context(RuntimeEnvironment.getApplication(), null, events);
        ScanMonitor monitor = new ScanMonitor() {
            @Override public void onCameraOpen() { }
            @Override public void onScanStart() { }
            @Override public void onScanFinish(ScanMonitorData timing) { finished.add(timing); }
            @Override public void onScanPause() { }
        };
        FrameProcessMonitor frames = new FrameProcessMonitor() {
            @Override public void onBatchStart() { }
            @Override public void onFrameProcessed(long frameTime) { }
            @Override public void onBatchEnd(boolean foundQr) { batches.add(foundQr); }
            @Override public void info(String message) { }
        };
        MultiFunCameraViewManager manager = new MultiFunCameraViewManager(
                (frame, options) -> new BarcodeResult(Collections.singletonList("QR-1")),
                new CameraFunctionConfig(() -> frames), monitor);
        MultiFunCameraView view = manager.createViewInstance(new ThemedReactContext(context, context));

        view.onFrame(new Frame(new byte[6], new Frame.Size(2, 2)));
        manager.setPaused(view, true);
        assertNull(view.onFrame(new Frame(new byte[6], new Frame.Size(2, 2))));
        manager.onDropViewInstance(view);

        assertEquals("MultiFunCameraView", manager.getName());
        assertEquals(1, events.size());
        assertEquals("onScanResult", events.get(0).getEventName());
        assertEquals("QR-1", ((MultiFunCameraView.ScanResultEvent) events.get(0)).getResult().qrCodes.get(0));
        assertEquals(Collections.singletonList(true), batches);
        assertEquals(1, finished.get(0).getScanIndex());
        assertEquals(1, finished.get(0).getPauseNum());
    }
}
