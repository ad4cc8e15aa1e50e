package com.dalveren.ui.component.loading.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The UI kit's loading spinner: an indeterminate progress circle centred in the view. */
public class PDefaultLoader extends FrameLayout {
    public PDefaultLoader(Context context) {
        this(context, null);
    }

    public PDefaultLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
