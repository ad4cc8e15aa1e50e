package com.dalveren.sz.bizcommon.rn.panel;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.renreren.common.ui.indexablerv.TouchHandler;

/**
 * Bottom sheet of the video pages. The scroll view inside it (found by scrollViewId) gets
 * touchListener, which keeps the sheet's parent from stealing the gesture until the content is
 * scrolled to its top and dragged down. startRawY is where the current gesture began.
 */
public class VideoBottomSheetView extends FrameLayout {
    public String scrollViewId;
    public ScrollView scrollView;
    public View contentView = this;
    public float startRawY;
    public final View.OnTouchListener touchListener = new TouchHandler(this, 1);

    public VideoBottomSheetView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startRawY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /** True when the scroll view cannot scroll further up, or there is none. */
    public boolean isContentAtTop() {
        return scrollView == null || !scrollView.canScrollVertically(-1);
    }
}
