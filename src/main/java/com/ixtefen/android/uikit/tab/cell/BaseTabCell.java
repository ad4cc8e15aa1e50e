package com.ixtefen.android.uikit.tab.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.app.ui.base.BaseViewLifecycle;

/**
 * The content view of one tab. The tab host calls onShow when the tab is selected and onHide when
 * it is left; the first show also creates the tab's content (onTabCreate).
 */
public abstract class BaseTabCell extends FrameLayout implements BaseViewLifecycle {
    private boolean created;

    public BaseTabCell(Context context) {
        super(context);
    }

    public BaseTabCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onShow() {
        if (!created) {
            created = true;
            onTabCreate();
        }
        onTabShow();
        trackTabView();
    }

    @Override
    public void onHide() {
        onTabHide();
    }

    public void onTabCreate() {
    }

    public void onTabShow() {
    }

    public void onTabHide() {
    }

    /** Runs each time the tab is shown, after onTabShow; cells log their page view here. */
    public void trackTabView() {
    }

    /** Called when the screen holding the tab is destroyed; cells release what they hold. */
    @Override
    public void onDestroy() {
    }
}
