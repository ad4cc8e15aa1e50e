package com.dalveren.app.react.view.mediabrowserview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media browser's React children are its pages, shown one at a time. */
@RunWith(RobolectricTestRunner.class)
public class MediaBrowserViewManagerTest {
    @Test
    public void childrenArePagesToBrowse() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        MediaBrowserViewManager manager = new MediaBrowserViewManager();
        MediaBrowserView view = manager.createViewInstance(new ThemedReactContext(context, context));
        View first = new View(context);
        View second = new View(context);
        View third = new View(context);
        manager.addView(view, first, 0);
        manager.addView(view, third, 1);
        manager.addView(view, second, 1);
        manager.removeViewAt(view, 0);

        view.setCurrentItem(1, false);

        assertEquals(2, view.getAdapter().getCount());
        assertSame(second, manager.getChildAt(view, 0));
        assertSame(third, view.pages.get(view.getCurrentItem()));
    }
}
