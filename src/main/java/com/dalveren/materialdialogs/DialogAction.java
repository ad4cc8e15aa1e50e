package com.dalveren.materialdialogs;

/** The action buttons of a MaterialDialog. */
public enum DialogAction {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
