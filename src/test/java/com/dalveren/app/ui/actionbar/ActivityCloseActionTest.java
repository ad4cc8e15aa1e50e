package com.dalveren.app.ui.actionbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityCloseActionTest {

    /** A tap on the close icon goes through the activity's back handling, which finishes it. */
    @Test
    public void tapClosesTheActivityThroughBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityCloseAction action = new ActivityCloseAction(activity);
        assertEquals("ACTION_BAR_ACTIVITY_CLOSE", action.key);
        assertFalse(activity.isFinishing());
        action.onClick();
        assertTrue(activity.isFinishing());
    }
}
