package com.dalveren.app.ui.home.bottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.dalveren.app.ui.home.BottomTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomNavViewTest {

    private BottomNavView barWith(BottomTab... tabs) {
        Context context = RuntimeEnvironment.getApplication();
        BottomNavView bar = new BottomNavView(context);
        for (BottomTab tab : tabs) {
            BottomNavItemView item = new BottomNavItemView(context);
            item.onFinishInflate();
            item.setData(tab);
            item.setOnClickListener(bar);
            bar.addView(item);
            bar.itemViews.add(item);
        }
        return bar;
    }

    @Test
    public void clickingAnEntryReportsItsPositionAndActiveStateFollowsTheSelection() {
        BottomNavView bar = barWith(BottomTab.HOME, BottomTab.HISTORY, BottomTab.ME);
        List<Integer> clicks = new ArrayList<>();
        bar.setOnNavItemClickListener(clicks::add);

        bar.itemViews.get(2).performClick();
        bar.setActive(2);
        bar.setInactive(0);

        assertEquals("[2]", clicks.toString());
        assertTrue(bar.getItem(2).active);
        assertFalse(bar.getItem(0).active);
        assertEquals("History", bar.getItem(1).titleView.getText().toString());
        assertEquals(BottomTab.ME, bar.getItems().get(2));
        assertNull(bar.getItem(3));
    }
}
