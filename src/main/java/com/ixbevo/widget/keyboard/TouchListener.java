/*
 * Turns touches on the delete key into one delete per tap or repeated deletes while held, using
 * the keyboard's staticHandler and keyRepeating.
 */
package com.ixbevo.widget.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.ixbevo.widget.edittext.DeleteKeyListener;

public final class TouchListener implements View.OnTouchListener {

    public final KeyboardBaseView keyboardView;

    public TouchListener(KeyboardBaseView keyboardView) {
        this.keyboardView = keyboardView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // ACTION_DOWN schedules the first repeat after 200 ms. ACTION_UP deletes once if no repeat
        // has run yet, and both ACTION_UP and ACTION_CANCEL stop repeating. Returning false lets
        // the view's own onTouchEvent still run.
        switch (event.getAction()) {
            case 0:
                keyboardView.keyRepeating = false;
                // Dropping pending ticks first keeps a new press from stacking on a repeat left
                // over from an earlier one.
                keyboardView.staticHandler.removeMessages(1000);
                keyboardView.staticHandler.sendEmptyMessageDelayed(1000, 200);
                break;
            case MotionEvent.ACTION_UP:
            case 3:
                if (event.getAction() == MotionEvent.ACTION_UP && !keyboardView.keyRepeating) {
                    if (null != keyboardView.keyClickCallback) {
                        ((DeleteKeyListener) keyboardView.keyClickCallback).onDelete();
                    }
                }
                keyboardView.staticHandler.removeMessages(1000);
        }
        return false;
    }
}
