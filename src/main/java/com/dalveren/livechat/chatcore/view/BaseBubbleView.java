package com.dalveren.livechat.chatcore.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A floating bubble that the user can drag. A drag reports each new top-left position (screen
 * pixels, kept below the status bar when useStatusBarHeight is set) to the position listener; a
 * touch that does not move counts as a click.
 */
public abstract class BaseBubbleView extends FrameLayout {

    /** Told where the bubble was dragged to. */
    public interface FloatViewPostionChangeListener {
        void onPositionChanged(int x, int y);
    }

    private final int touchSlop;
    private FloatViewPostionChangeListener positionListener;
    private boolean useStatusBarHeight;
    private float downRawX;
    private float downRawY;
    private float offsetX;
    private float offsetY;
    private boolean dragging;

    public BaseBubbleView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFloatViewPostionChangeListener(FloatViewPostionChangeListener listener) {
        this.positionListener = listener;
    }

    /** Whether positions are kept below the status bar, as in a window over the whole screen. */
    public void setUseStatusBarHeight(boolean useStatusBarHeight) {
        this.useStatusBarHeight = useStatusBarHeight;
    }

    private int statusBarHeight() {
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A drag that starts on a child (the close icon) still moves the bubble.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && movedPastSlop(event)) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || movedPastSlop(event)) {
                    dragging = true;
                    int x = Math.max(0, (int) (event.getRawX() - offsetX));
                    int minY = useStatusBarHeight ? statusBarHeight() : 0;
                    int y = Math.max(minY, (int) (event.getRawY() - offsetY));
                    if (positionListener != null) {
                        positionListener.onPositionChanged(x, y);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void startTouch(MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        offsetX = event.getX();
        offsetY = event.getY();
        dragging = false;
    }

    private boolean movedPastSlop(MotionEvent event) {
        return Math.abs(event.getRawX() - downRawX) > touchSlop || Math.abs(event.getRawY() - downRawY) > touchSlop;
    }
}
