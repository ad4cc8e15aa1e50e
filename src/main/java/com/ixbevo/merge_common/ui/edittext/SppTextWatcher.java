/*
 * Text watcher tied to one SppTextInputLayout. It ignores the before-change and during-change
 * callbacks, and after each edit it only loads the layout class through its static initFlag and
 * checks that the stored layout is non-null.
 */
package com.ixbevo.merge_common.ui.edittext;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Objects;

public final class SppTextWatcher implements TextWatcher {

    public final SppTextInputLayout layout;

    public SppTextWatcher(SppTextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        SppTextInputLayout layout = this.layout;
        // Reading the static field makes sure the layout class is initialized
        int initFlag = SppTextInputLayout.initFlag;
        // A null layout passed to the constructor surfaces here, as a NullPointerException on the
        // first edit.
        Objects.requireNonNull(layout);
    }
}
