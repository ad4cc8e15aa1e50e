package com.dalveren.app.ui.actionbar;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionBarMenuTest {

    /** setMenu adds a menu button to the action row; tapping it opens the menu below that button. */
    @Test
    public void menuButtonOpensTheMenuBelowItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionBarView bar = new ActionBarView(activity, new ActionBar.ActionBarConfig());
        bar.onFinishInflate();
        final View[] anchors = new View[1];
        bar.setMenu(anchor -> anchors[0] = anchor);

        View button = bar.actionContainer.findViewWithTag("menu");
        button.performClick();

        assertSame(button, anchors[0]);
    }
}
