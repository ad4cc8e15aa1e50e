package com.dalveren.materialdialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.beeasy.renreren.R;
import com.dalveren.materialdialogs.internal.MDButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MaterialDialogTest {

    /** The date picker's flow: a styled dialog whose submit button starts disabled. */
    @Test
    public void actionButtonActsOnTheShownDialogsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.content("Pick a date");
        builder.positiveText("Submit");
        builder.defaultNegativeText();
        builder.applyDefaultStyle();
        MaterialDialog dialog = builder.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        MDButton positive = dialog.getActionButton(DialogAction.POSITIVE);
        positive.setEnabled(false);

        Button shown = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        assertFalse(shown.isEnabled());
        assertEquals(ContextCompat.getColor(activity, R.color.primary), shown.getCurrentTextColor());
        assertEquals(activity.getString(android.R.string.cancel),
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }
}
