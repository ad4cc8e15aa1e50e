package com.dalveren.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LongClickDialogListenerTest {

    @Test
    public void longPressListsTheItemsAndPassesOnTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> chosen = new ArrayList<>();
        View view = new View(activity);
        activity.setContentView(view);
        view.setOnLongClickListener(new LongClickDialogListener(activity,
                new CharSequence[]{"Copy", "Delete"}, (dialog, position) -> chosen.add(position)));

        assertFalse(view.performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.getListView().getAdapter().getCount());

        dialog.getListView().performItemClick(null, 1, 1);
        assertEquals(List.of(1), chosen);
    }
}
