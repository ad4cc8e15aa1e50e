package com.ixtefen.android.appkit.btmsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetDialogTest {
    private static final class Listener implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
        int shown;
        int dismissed;

        @Override
        public void onShow(DialogInterface dialog) {
            shown++;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            dismissed++;
        }
    }

    @Test
    public void showsTheContentAtTheBottomAndTellsTheEventListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView content = new TextView(activity);
        Listener listener = new Listener();
        BottomSheetDialog.Builder builder = new BottomSheetDialog.Builder(activity, 0);
        builder.contentView = content;
        builder.eventListener = listener;
        BottomSheetDialog dialog = builder.build();
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertSame(dialog.getWindow().getDecorView(), content.getRootView());
        dialog.dismiss();
        // the dialog hands show and dismiss to its listeners through the main looper
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, listener.shown);
        assertEquals(1, listener.dismissed);
    }
}
