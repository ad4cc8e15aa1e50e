package com.dalveren.app.ui.base;

/**
 * Marks a screen whose dialogs take the app's dialog style (built with ThemedDialogBuilder).
 */
public interface ThemedDialogHost {
}
