package com.dalveren.addon.actionsheet.bridge.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.dalveren.addon.actionsheet.proto.ActionSheetRequest;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The action sheet a page asks for is shown on the UI thread (login DispatchRunnable kind 1) in the current activity. */
@RunWith(RobolectricTestRunner.class)
public class RNActionSheetModuleTest {

    @Test
    public void showsTheRequestedSheetInTheCurrentActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        List<Object[]> shown = new ArrayList<>();
        RNActionSheetModule module = new RNActionSheetModule(context, (ctx, request, callback) -> {
            shown.add(new Object[] {ctx, request});
            return new Dialog(ctx);
        });

        module.showActionSheet("{\"title\":\"Share\",\"items\":[{\"type\":1,\"title\":\"Copy\"}]}", new PromiseImpl(args -> { }, args -> { }));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shown.size());
        assertSame(activity, shown.get(0)[0]);
        assertEquals("Share", ((ActionSheetRequest) shown.get(0)[1]).getTitle());
        assertEquals("Copy", ((ActionSheetRequest) shown.get(0)[1]).getItems().get(0).getTitle());
    }
}
