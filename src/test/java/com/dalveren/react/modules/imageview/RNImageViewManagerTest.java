package com.dalveren.react.modules.imageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveren.core.context.BaseContext;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's image manager takes React's image view name and gives views that keep their source. */
@RunWith(RobolectricTestRunner.class)
public class RNImageViewManagerTest {
    @Test
    public void itsViewsLoadInTheReactCoreContextAndKeepTheirSource() {
        Fresco.initialize(RuntimeEnvironment.getApplication());
        BaseContext core = new BaseContext("react_core", "ReactCore");
        RNImageViewManager manager = new RNImageViewManager(core, new ImageTaskCallback() { });
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ReactImageView view = manager.createViewInstance(new ThemedReactContext(context, context));

        manager.setSource(view, JavaOnlyArray.of(JavaOnlyMap.of("uri", "https://img.example/a.jpg")));

        assertEquals("RCTImageView", manager.getName());
        assertSame(core, manager.getCallerContext());
        assertTrue(view.isPendingLoad());
    }
}
