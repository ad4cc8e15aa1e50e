package com.dalveren.app.react.modules.ui.datepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.os.Looper;

import com.dalveren.react.sdk.activity.ReactActivity2;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DatePickerModuleTest {

    @Test
    public void theHostShowsTheDatePickerAndAClosedPickerAnswersCancelled() throws Exception {
        ActivityController<ReactActivity2> screen = Robolectric.buildActivity(ReactActivity2.class);
        screen.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        ReactActivity2 host = screen.setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(host);
        DatePickerModule module = new DatePickerModule(context);
        BlockingQueue<String> js = RecordingPromise.queue();

        module.showDatePicker("{\"initialDate\":86400,\"minDate\":0,\"maxDate\":0,\"hideDay\":false}", new RecordingPromise(js));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        picker.dismiss();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("resolve:{\"timestamp\":0,\"cancelled\":true}", RecordingPromise.next(js));
    }

    @Test
    public void paramsThatAreNoTimeOptionAnswerCancelledWithoutAPicker() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        DatePickerModule module = new DatePickerModule(context);
        BlockingQueue<String> js = RecordingPromise.queue();

        module.showTimePicker("not json", new RecordingPromise(js));

        assertEquals("resolve:{\"timestamp\":0,\"cancelled\":true}", RecordingPromise.next(js));
    }
}
