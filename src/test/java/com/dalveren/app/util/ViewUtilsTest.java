package com.dalveren.app.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

    @Before
    public void setUp() {
        androidx.appcompat.g.s = RuntimeEnvironment.getApplication().getResources();
    }

    @Test
    public void getActivityUnwrapsContextWrappers() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        View view = new View(new ContextWrapper(new ContextWrapper(activity)));
        assertSame(activity, ViewUtils.getActivity(view));
    }

    @Test
    public void getActivityIsNullForApplicationContext() {
        View view = new View(RuntimeEnvironment.getApplication());
        assertNull(ViewUtils.getActivity(view));
    }
}
