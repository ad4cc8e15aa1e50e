package com.dalveren.app.ui.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionBarViewTest {

    /** Inflating binds the layout's views (once) and shows the config: home button, title, actions. */
    @Test
    public void finishInflateBindsViewsAndShowsConfig() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionBar.ActionBarConfig config = new ActionBar.ActionBarConfig();
        config.setMode(ActionBar.MODE_HOME);
        config.title = "Orders";
        config.actions.add(new ActionBar.Action("search", android.R.drawable.ic_menu_search));
        ActionBarView bar = new ActionBarView(activity, config);
        bar.onFinishInflate();
        bar.onFinishInflate();

        assertEquals(1, bar.getChildCount());
        assertEquals("Orders", bar.titleText.getText().toString());
        assertEquals(View.VISIBLE, bar.homeButton.getVisibility());
        assertEquals(View.GONE, bar.leadingSpace.getVisibility());
        assertNotNull(bar.searchIcon);
        assertEquals(com.facebook.R.id.action_container, bar.actionContainer.getId());
        assertEquals("search", bar.actionContainer.getChildAt(0).getTag());
    }
}
