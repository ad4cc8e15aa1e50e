package com.dalveren.app.ui.actionbox.actionrequired;

/** The callback an action-required row makes when it is built; no caller uses a member of it. */
public final class ItemCallback {
}
