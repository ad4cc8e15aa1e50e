package com.dalveren.app.ui.home.native_home.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ChildClickTouchListenerTest {

    private final AtomicInteger clicks = new AtomicInteger();

    /** Item 0 is a plain header; item 1 holds a clickable button. */
    private RecyclerView homeList() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item;
                if (viewType == 0) {
                    item = new View(context);
                } else {
                    FrameLayout pager = new FrameLayout(context);
                    Button button = new Button(context);
                    button.setOnClickListener(v -> clicks.incrementAndGet());
                    pager.addView(button, new FrameLayout.LayoutParams(500, 100));
                    item = pager;
                }
                item.setLayoutParams(new RecyclerView.LayoutParams(500, 100));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 500, 500);
        return list;
    }

    private boolean tap(ChildClickTouchListener listener, RecyclerView list, float x, float y) {
        long now = SystemClock.uptimeMillis();
        listener.onInterceptTouchEvent(list, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        return listener.onInterceptTouchEvent(list, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapOnTheHeaderClicksTheViewOfTheNextItemUnderIt() {
        RecyclerView list = homeList();
        ChildClickTouchListener listener = new ChildClickTouchListener(list);

        assertTrue(tap(listener, list, 50f, 50f));
        assertEquals(1, clicks.get());
    }

    @Test
    public void aTapOnTheSecondItemIsLeftToIt() {
        RecyclerView list = homeList();
        ChildClickTouchListener listener = new ChildClickTouchListener(list);

        assertFalse(tap(listener, list, 50f, 150f));
        assertEquals(0, clicks.get());
    }
}
