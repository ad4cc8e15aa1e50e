/*
 * Clipboard addon that only hands its clipboard provider to the ClipboardAddon base class.
 */
package com.dalveren.app.application;

import com.dalveren.addon.clipboard.ClipboardAddon;
import com.dalveren.addon.clipboard.ClipboardProvider;

public final class ClipboardAdapter extends ClipboardAddon {
    public ClipboardAdapter(ClipboardProvider clipboardProvider) {
        super(clipboardProvider);
    }
}
