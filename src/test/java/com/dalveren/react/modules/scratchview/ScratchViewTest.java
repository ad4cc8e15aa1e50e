package com.dalveren.react.modules.scratchview;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;

import com.dalveren.core.context.BaseContext;
import com.dalveren.react.modules.scratchview.event.ScratchDoneEvent;
import com.dalveren.react.modules.scratchview.event.ScratchProgressEvent;
import com.dalveren.react.sdk.view.boundbox.NoEngineBridge;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scratching the cover off sends its progress, and once it is all gone, that scratching is done. */
@RunWith(RobolectricTestRunner.class)
public class ScratchViewTest {
    private final List<Object> events = new ArrayList<>();

    @Test
    public void scratchingSendsProgressThenDoneOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ReactApplicationContext reactContext = NoEngineBridge.context(app, null, events);
        ScratchView view = new RNScratchViewManager(new BaseContext("test", "Test"))
                .createViewInstance(new ThemedReactContext(reactContext, app));
        view.layout(0, 0, 100, 100);

        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 50f, 0));
        float firstProgress = ((ScratchProgressEvent) events.get(0)).progress;
        // Row by row over the whole card, then over it once more.
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 5; y < 100; y += 10) {
                view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, y, 0));
                view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100f, y, 0));
            }
        }

        assertEquals(12f, firstProgress, 0f);
        assertEquals(100f, view.getProgress(), 0f);
        int done = 0;
        for (Object event : events) {
            done += event instanceof ScratchDoneEvent ? 1 : 0;
        }
        assertEquals(1, done);
        assertEquals(100f, ((ScratchProgressEvent) events.get(events.size() - 2)).progress, 0f);
    }
}
