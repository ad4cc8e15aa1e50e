package com.dalveren.app.ui.home.native_home.popup;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ScrollIdleListenerTest {

    @Test
    public void runsOnceWhenScrollingStopsAndThenLetsGoOfTheList() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        AtomicInteger idleRuns = new AtomicInteger();
        list.addOnScrollListener(new ScrollIdleListener(() -> {
            idleRuns.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        }));

        list.smoothScrollBy(0, 100);
        assertEquals(0, idleRuns.get());
        list.stopScroll();
        assertEquals(1, idleRuns.get());

        // It removed itself, so the next stop of the list does not reach it.
        list.smoothScrollBy(0, 100);
        list.stopScroll();
        assertEquals(1, idleRuns.get());
    }
}
