package com.dalveren.app.ui.actionbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchViewTest {

    /**
     * Typing posts the keyword; the clear button first empties the field (posting ""), and on an
     * empty field cancels the search and closes the box.
     */
    @Test
    public void typingPostsKeywordAndClearingTwiceCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchView_ view = new SearchView_(activity, null);
        view.onFinishInflate();
        List<String> events = new ArrayList<>();
        EventHandler changed = e -> events.add("changed:" + e.data);
        EventHandler cancelled = e -> events.add("cancelled");
        EventBus.register("SEARCH_TEXT_CHANGED", changed, EventBus.BusType.UI_BUS);
        EventBus.register("SEARCH_TEXT_CANCELLED", cancelled, EventBus.BusType.UI_BUS);
        try {
            view.searchEdit.setText("shoes");
            assertEquals(View.VISIBLE, view.crossButton.getVisibility());
            view.crossButton.performClick();
            view.crossButton.performClick();
        } finally {
            EventBus.unregister("SEARCH_TEXT_CHANGED", changed, EventBus.BusType.UI_BUS);
            EventBus.unregister("SEARCH_TEXT_CANCELLED", cancelled, EventBus.BusType.UI_BUS);
        }
        assertEquals("[changed:shoes, changed:, cancelled]", events.toString());
        assertEquals(View.GONE, view.getVisibility());
    }
}
