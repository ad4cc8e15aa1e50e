package com.dalveren.app.util.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalveren.app.ui.auth2.signup2.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityIntentBuilderTest {

    @Test
    public void anActivityStartsForItsResultAndAnyOtherContextStartsPlainly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ActivityLauncher(activity, Activity.class).extra("isFromSignInPage", true).startForResult(7);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertTrue(started.intent.getBooleanExtra("isFromSignInPage", false));

        Application app = RuntimeEnvironment.getApplication();
        new ActivityLauncher(app, Activity.class).flags(Intent.FLAG_ACTIVITY_NEW_TASK).startForResult(7);
        Intent plain = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), plain.getComponent().getClassName());
    }
}
