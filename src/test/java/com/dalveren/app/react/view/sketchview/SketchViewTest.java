package com.dalveren.app.react.view.sketchview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.view.MotionEvent;

import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SketchViewTest {
    private final List<Object> events = new ArrayList<>();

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

    private SketchView sketchView() {
        Application app = RuntimeEnvironment.getApplication();
        EventDispatcher dispatcher = (EventDispatcher) Proxy.newProxyInstance(
                EventDispatcher.class.getClassLoader(), new Class<?>[] {EventDispatcher.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("dispatchEvent")) {
                        events.add(args[0]);
                    }
                    return null;
                });
        ReactApplicationContext reactContext = new ReactApplicationContext(app);
        UiContext context = new UiContext(reactContext, app);
        context.uiManager = new UIManagerModule(reactContext, new ArrayList<>(), 0) {
            @Override
            public EventDispatcher getEventDispatcher() {
                return dispatcher;
            }
        };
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
