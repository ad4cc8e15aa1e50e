/*
 * A frame layout whose background is wrapped in a MaskDrawable with a circular hole centered in
 * the view. The hole is rebuilt on every layout and whenever the mask color changes. Its radius is
 * half the view height minus a padding that is read from attributes and scaled by screen density.
 */
package com.dalveren.dalnezo.livenesscheck.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.beeasy.renreren.R;

public class MaskView extends FrameLayout {
    public MaskDrawable maskDrawable;
    public float maskPadding;

    public MaskView(@NonNull Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Without attributes, the padding stays 0 and the hole radius is half the height.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet,
                    R.styleable.MaskView);
            // The value is stored as read, and updateMaskPath later multiplies it by density.
            this.maskPadding = obtainStyledAttributes.getDimension(0, 0.0f);
            obtainStyledAttributes.recycle();
        }
        // The current background, possibly null, becomes the wrapped content; with null content
        // MaskDrawable draws nothing.
        MaskDrawable newMaskDrawable = new MaskDrawable(getBackground());
        this.maskDrawable = newMaskDrawable;
        setBackground(newMaskDrawable);
    }

    public final void setMaskColor(int color) {
        setBackgroundColor(color);
        // setBackgroundColor replaces the background with a color drawable, which is then wrapped
        // in a new mask, and the hole path is set before the mask is attached.
        this.maskDrawable = new MaskDrawable(getBackground());
        updateMaskPath();
        setBackground(this.maskDrawable);
    }

    /**
     * Cuts a centered circular hole, inset by the padding in dp, out of the background.
     */
    public final void updateMaskPath() {
        int width = getWidth();
        int height = getHeight();
        Context context = getContext();
        // This rounds density times padding: density 2.0 and padding 10.25 give 20.5 + 0.5 = 21.0,
        // cast to 21.
        int padding = (int) ((context.getResources().getDisplayMetrics().density * this.maskPadding) + 0.5f);
        Path path = new Path();
        double centerY = (((double) height) * 1.0d) / 2.0d;
        // The radius depends only on the height: width 400, height 300 and padding 20 give a
        // center of 200,150 and a radius of 130.
        path.addCircle((float) ((((double) width) * 1.0d) / 2.0d), (float) centerY, (float) (centerY - ((double) padding)), Path.Direction.CW);
        this.maskDrawable.holePath = path;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilding the path after super.onLayout uses the newly laid-out width and height.
        updateMaskPath();
    }
}
