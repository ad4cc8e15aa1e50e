package com.dalveren.livechat.chatcore.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProxyActivityTest {

    @Test
    public void closeRequestAsksForConfirmationAndItsConfirmCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProxyActivity.class).putExtra("KEY_JUMP_DES", 2);
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOnTheCloseRequestClosesTheProxy() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProxyActivity.class).putExtra("KEY_JUMP_DES", 2);
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }
}
