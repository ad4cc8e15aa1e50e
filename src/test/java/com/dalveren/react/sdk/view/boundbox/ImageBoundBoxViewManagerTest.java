package com.dalveren.react.sdk.view.boundbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.beeasy.renreren.R;
import com.dalveren.core.context.BaseContext;
import com.dalveren.selectionview.SelectionView;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.Event;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The ImageBoundBoxView manager checks the page's config: a bad one is reported, a good one sets the boxes. */
@RunWith(RobolectricTestRunner.class)
public class ImageBoundBoxViewManagerTest {
    private final List<Event<?>> events = new ArrayList<>();
    private final ImageBoundBoxViewManager manager = new ImageBoundBoxViewManager(new BaseContext("test", "test"));
    private BoundBoxView view;

    @Before
    public void setUp() {
        // A bridge without a JS engine: the queues and the UI manager module run, nothing reaches JS.
        ReactApplicationContext context = NoEngineBridge.context(RuntimeEnvironment.getApplication(), null, events);
        view = manager.createViewInstance(new ThemedReactContext(context, context));
    }

    @Test
    public void noBoxesIsReportedBeforeAMissingUri() {
        manager.setConfig(view, "{\"width\":0,\"boxes\":[]}");

        assertEquals(1, events.size());
        assertEquals("onError", events.get(0).getEventName());
        assertEquals(22, (int) ReflectionHelpers.getField(events.get(0), "code"));
    }

    @Test
    public void aGoodConfigSetsTheImageAndBoxes() {
        manager.setConfig(view, "{\"uri\":\"https://img.example/a.jpg\",\"width\":300,\"height\":200,"
                + "\"boxes\":[{\"boxId\":\"b1\",\"top\":1,\"left\":2,\"width\":30,\"height\":40}]}");

        assertTrue(events.isEmpty());
        assertEquals("https://img.example/a.jpg", view.getImageUri().toString());
        assertEquals("b1", view.getBoxes().get(0).getBoxId());
        assertEquals(300, view.getBoxWidth());
        assertTrue(view.getPendingBoxUpdate());
    }

    @Test
    public void anImageShorterThanTheViewIsCentredInItsOwnColumn() {
        // An image of 300 by 200 fills the width of a view placed 100 px from its parent's left.
        SelectionView selection = view.findViewById(R.id.selection_view);
        selection.setCanvasThresholdWidth(300);
        selection.setCanvasThresholdHeight(200);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        view.layout(100, 0, 400, 1000);

        assertEquals(0, selection.getLeft());
        assertEquals(300, selection.getRight());
        assertEquals(400, selection.getTop());
    }
}
