package com.ixbevo.merge_common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Strip that stands behind the system status bar when the page draws under it; the hosting
 * activity sizes it to the status bar height and gives it the page's colour.
 */
public class StatusBarView extends View {
    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
