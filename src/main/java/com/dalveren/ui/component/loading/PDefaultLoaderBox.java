package com.dalveren.ui.component.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dalveren.ui.component.loading.base.PDefaultLoader;

/** A box holding the UI kit's spinner, shown over a screen while it loads. */
public class PDefaultLoaderBox extends FrameLayout {
    public PDefaultLoaderBox(Context context) {
        this(context, null);
    }

    public PDefaultLoaderBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new PDefaultLoader(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
