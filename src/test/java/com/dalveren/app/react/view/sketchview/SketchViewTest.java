package com.dalveren.app.react.view.sketchview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.MotionEvent;

import com.dalveren.react.sdk.view.boundbox.NoEngineBridge;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SketchViewTest {
    private final List<Object> events = new ArrayList<>();

    private SketchView sketchView() {
        Application app = RuntimeEnvironment.getApplication();
        // A bridge without a JS engine, as the view tests share it: the UI manager's dispatcher hands events on.
        ReactApplicationContext reactContext = NoEngineBridge.context(app, null, events);
        ThemedReactContext context = new ThemedReactContext(reactContext, app);
        SketchView view = new SketchViewManager().createViewInstance(context);
        view.layout(0, 0, 40, 30);
        return view;
    }

    @Test
    public void aSavedDrawingIsWrittenAndReportedToJs() throws Exception {
        SketchView view = sketchView();
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 30f, 20f, 0));

        SketchImage image = view.saveToFile();
        new ResponseConsumer(view, 0).accept(image);

        assertEquals(1, view.paths.size());
        assertEquals(40, image.width);
        assertEquals(30, image.height);
        assertTrue(new File(Uri.parse(image.uri).getPath()).length() > 0);
        assertSame(image, ((SaveCompleteEvent) events.get(0)).result);
    }

    @Test
    public void aFailedSaveReachesJsWithoutAnImage() {
        SketchView view = sketchView();
        new ErrorConsumer(view, 0).accept(new IOException("disk full"));
        assertNull(((SaveCompleteEvent) events.get(0)).result);
    }
}
