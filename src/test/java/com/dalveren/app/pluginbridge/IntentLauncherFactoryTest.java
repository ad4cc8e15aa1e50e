package com.dalveren.app.pluginbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.dalveren.app.intentlauncher.IntentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentLauncherFactoryTest {

    @Test
    public void launchOutsideAnActivityStartsANewTask() {
        IntentLauncher launcher = (IntentLauncher) IntentLauncherFactory.INSTANCE.invoke();
        Application app = RuntimeEnvironment.getApplication();
        launcher.launch(app, new Intent("com.example.OPEN"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.OPEN", started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void launchFromAnActivityKeepsItsTask() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ((IntentLauncher) IntentLauncherFactory.INSTANCE.invoke()).launch(activity, new Intent("com.example.OPEN"));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
