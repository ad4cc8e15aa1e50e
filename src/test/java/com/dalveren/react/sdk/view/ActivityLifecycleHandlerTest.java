package com.dalveren.react.sdk.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleHandlerTest {

    @Test
    public void onlyTheActivityCurrentAtCreationIsForwarded() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        context.onHostResume(first);
        context.addLifecycleEventListener(new ActivityLifecycleHandler(context, new ActivityStateListener() {
            @Override public void onResume() { heard.add("resume"); }
            @Override public void onPause() { heard.add("pause"); }
        }));

        context.onHostPause();
        context.onHostResume(first);
        context.onHostPause();
        context.onHostResume(second);
        context.onHostPause();

        assertEquals(List.of("pause", "resume", "pause"), heard);
    }
}
