package com.dalveren.ui.component.search;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Search box: one single-line text input. The listener set with setInputTextChangedListener is told
 * of every change of the query.
 */
public class PSearchView extends FrameLayout {
    public final EditText inputEt;
    private TextWatcher inputTextChangedListener;

    public PSearchView(Context context) {
        this(context, null);
    }

    public PSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputEt = new EditText(context);
        inputEt.setSingleLine(true);
        inputEt.setInputType(InputType.TYPE_CLASS_TEXT);
        inputEt.setGravity(Gravity.CENTER_VERTICAL);
        addView(inputEt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Replaces the listener set before, if any. */
    public void setInputTextChangedListener(TextWatcher listener) {
        if (inputTextChangedListener != null) {
            inputEt.removeTextChangedListener(inputTextChangedListener);
        }
        inputTextChangedListener = listener;
        if (listener != null) {
            inputEt.addTextChangedListener(listener);
        }
    }
}
