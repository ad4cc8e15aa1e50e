/*
 * Linear layout manager that keeps a vertical scroll from throwing and turns off predictive item
 * animations.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.logging.Logger;

public class NPALinearLayoutManager extends LinearLayoutManager {
    @Override // androidx.recyclerview.widget.LinearLayoutManager
    public final int scrollVerticallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(i, recycler, state);
        } catch (Exception e) {
            // On any exception the error is logged and 0 is returned, meaning no distance was
            // consumed, so that scroll step is dropped.
            Logger.logException(e);
            return 0;
        }
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the predictive pre-layout pass during item
        // animations.
        return false;
    }

    public NPALinearLayoutManager(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    public NPALinearLayoutManager(Context context) {
        super(context);
    }
}
