/*
 * Hides the soft keyboard for the Activity behind a context. It sets the window's soft input mode,
 * then asks the application's InputMethodManager to hide input for the focused view's window.
 * Nothing happens when no Activity is found or no view has focus.
 */
package com.renreren.common.widget.input;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renreren.common.ui.ActivityLookup;

public final class KeyboardUtils {
    public static void hideKeyboard(Context context) {
        Activity activity = ActivityLookup.findActivity(context);
        if (activity != null) {
            activity.getWindow().setSoftInputMode(3);
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                InputMethodManager imm = (InputMethodManager) androidx.cardview.AppHolder.getApplication().getSystemService("input_method");
                if (imm != null) {
                    try {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    } catch (Exception e) {
                        // Fallback used only when hiding by window token throws.
                        imm.toggleSoftInput(1, 2);
                    }
                }

            }
        }
    }
}
