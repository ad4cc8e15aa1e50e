package com.dalveren.app.ui.base;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A page content view built in code that follows its page's lifecycle (see BaseViewLifecycle).
 */
public abstract class BaseLifecycleView extends LinearLayout implements BaseViewLifecycle {

    public BaseLifecycleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
