package com.dalveren.dalnezo.keyboard.bridge;

import android.view.View;

/**
 * Setting any click listener makes a view clickable; this one adds no action.
 */
public final class NoopClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // Consumes the click so it does not pass to the views underneath
    }
}
