package com.dalveren.dalnezo.livenesscheck.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LivenessCheckForwarderTest {

    /** Records each event with the thread it arrived on. */
    static final class Recorder implements LivenessCheckCallback {
        final List<String> events = new ArrayList<>();
        boolean allOnMain = true;

        private void add(String event) {
            allOnMain &= Looper.myLooper() == Looper.getMainLooper();
            events.add(event);
        }

        @Override public void onNativeLog(String log) { add("log " + log); }
        @Override public void onColorChange(int rgbColorId) { add("color " + rgbColorId); }
        @Override public void onSaveCaptureImage(File file) { add("image " + file.getName()); }
        @Override public void onResult(int processResult, String params) { add("result " + processResult + " " + params); }
        @Override public void onStateChanged(int state) { add("state " + state); }
        @Override public void onSaveDebugFile(File file, String taskId) { add("debug " + file.getName() + " " + taskId); }
        @Override public void onExtraInfo(int type, String extra) { add("extra " + type + " " + extra); }
        @Override public void onGeneratedUUID(String uuid) { add("uuid " + uuid); }
    }

    @Test
    public void engineEventsFromAWorkerReachTheCallbackOnTheMainThreadInOrder() throws Exception {
        Recorder recorder = new Recorder();
        LivenessCheckForwarder forwarder = new LivenessCheckForwarder(recorder);
        Thread engine = new Thread(() -> {
            forwarder.onGeneratedUUID("u-1");
            forwarder.onStateChanged(2);
            forwarder.onColorChange(0xff0000);
            forwarder.onExtraInfo(1, "[glasses]");
            forwarder.onSaveCaptureImage(new File("capture.jpg"));
            forwarder.onSaveDebugFile(new File("debug.bin"), "task-7");
            forwarder.onNativeLog("native");
            forwarder.onResult(0, "u-1");
        });
        engine.start();
        engine.join();
        assertTrue(recorder.events.isEmpty());

        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("uuid u-1", "state 2", "color 16711680", "extra 1 [glasses]",
                "image capture.jpg", "debug debug.bin task-7", "result 0 u-1"), recorder.events);
        assertTrue(recorder.allOnMain);
    }

    @Test
    public void eventsRaisedWithoutACallbackAreDropped() {
        LivenessCheckForwarder forwarder = new LivenessCheckForwarder(null);
        forwarder.onResult(3, "x");
        Recorder recorder = new Recorder();
        forwarder.callback = recorder;
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.events.isEmpty());
    }
}
