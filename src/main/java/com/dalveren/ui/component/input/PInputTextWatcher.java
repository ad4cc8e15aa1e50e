/*
 * Passes each edit of a PInput's EditText back to that PInput, keeping its counter and trailing
 * icon in step with the text.
 */
package com.dalveren.ui.component.input;

import android.text.Editable;
import android.text.TextWatcher;

public final class PInputTextWatcher implements TextWatcher {

    public final PInput input;

    public PInputTextWatcher(PInput input) {
        this.input = input;
    }

    @Override
    public final void beforeTextChanged(final CharSequence cs, final int i, final int i1, final int i2) {
    }

    @Override
    public final void onTextChanged(final CharSequence cs, final int start, final int before, final int count) {
        // cs is the whole new text, so its length is the total count. It is stored before
        // updateCharacterCounter, which reads that field.
        input.characterCount = cs.length();
        input.updateCharacterCounter();
        input.updateTrailingIconVisibility();
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
    }

}
