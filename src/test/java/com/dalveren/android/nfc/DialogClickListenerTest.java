package com.dalveren.android.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;

import com.dalveren.app.react.modules.ui.materialdialog.MaterialDialogHandler;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.concurrent.BlockingQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DialogClickListenerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BlockingQueue<String> js = RecordingPromise.queue();

    private AlertDialog shownDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("NFC").create();
        dialog.show();
        return dialog;
    }

    @Test
    public void theNfcDialogsSettingsButtonOpensNfcSettingsAndTellsThePage() throws Exception {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(activity);
        AlertDialog dialog = shownDialog();

        new DialogClickListener(new RNNfcModuleV2(context, new NfcProvider()), new BridgeCallback<>(new RecordingPromise(js)), 0)
                .onClick(dialog, DialogInterface.BUTTON_POSITIVE);

        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_NFC_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("resolve:{\"error\":4,\"errorMessage\":\"User opened device settings\"}", RecordingPromise.next(js));
    }

    @Test
    public void aMaterialDialogButtonClosesTheDialogAndAnswersItsIndex() throws Exception {
        AlertDialog dialog = shownDialog();

        new DialogClickListener(new MaterialDialogHandler(), new BridgeCallback<>(new RecordingPromise(js)), 1)
                .onClick(dialog, DialogInterface.BUTTON_NEGATIVE);

        assertFalse(dialog.isShowing());
        assertEquals("resolve:{\"error\":0,\"data\":1}", RecordingPromise.next(js));
    }
}
