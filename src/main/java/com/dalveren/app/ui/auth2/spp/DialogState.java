/*
 * Mutable holder for one flag that the dialog code and its listeners share.
 */
package com.dalveren.app.ui.auth2.spp;

public final class DialogState {

    public boolean isShowing;
}
