/*
 * Draws a progress ring as an arc that starts at the top and sweeps clockwise in proportion to a
 * progress value from 0 to 100. Stroke width and color come from styled attributes, and the view
 * measures itself square. setProgress clamps the value and redraws at once, while
 * setProgressWithAnimation clamps and then animates from the current progress through an update
 * listener.
 */
package com.dalveren.dalnezo.livenesscheck.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.beeasy.renreren.R;
import com.dalveren.react.sdk.ReactSdkUtils;

public class CircleProgressBar extends View {
    public static final int DEFAULT_PROGRESS = 0;
    public int color;
    public Paint paint;
    public int progress = 0;
    public int strokeWidth;

    public CircleProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet,
                R.styleable.CircleProgressBar, 0, 0);
        // Attribute index 1 is the stroke width, which defaults to 20 dp in pixels; index 0 is the
        // color, which defaults to -1, opaque white.
        this.strokeWidth = obtainStyledAttributes.getDimensionPixelSize(1, ReactSdkUtils.dpToPx(context, 20.0F));
        this.color = obtainStyledAttributes.getColor(0, -1);
        // recycle must come after every read from the TypedArray.
        obtainStyledAttributes.recycle();
        Paint newPaint = new Paint();
        this.paint = newPaint;
        newPaint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStrokeWidth((float) this.strokeWidth);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int center = getWidth() / 2;
        // The radius is inset by half the stroke so the stroke stays inside the view: width 200
        // with stroke 20 gives center 100, radius 90 and bounds 10..190.
        int radius = center - (this.strokeWidth / 2);
        this.paint.setColor(this.color);
        this.paint.setStyle(Paint.Style.STROKE);
        int left = center - radius;
        float start = (float) left;
        int right = (radius * 2) + left;
        float end = (float) right;
        // The sweep starts at -90 degrees, the top; progress 25 gives 25 * 360 / 100 = 90 degrees,
        // a quarter ring.
        canvas.drawArc(new RectF(start, start, end, end), -90.0f, ((((float) this.progress) * 360.0f) / 100.0f) * 1.0f, false, this.paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        // Both dimensions take the smaller spec size, which makes the view square; onDraw relies
        // on this because it uses only the width.
        setMeasuredDimension(Math.min(size, size2), Math.min(size, size2));
    }

    public void setProgress(int value) {
        // Values below 0 become 0 and values above 100 become 100, and invalidate then schedules
        // onDraw.
        if (value < 0) {
            value = 0;
        }
        this.progress = Math.min(value, 100);
        invalidate();
    }

    public void setProgressWithAnimation(int value) {
        if (value <= 0) {
            value = 0;
        } else if (value > 100) {
            value = 100;
        }
        // The animation starts from the current progress and runs to the requested value, kept
        // within 0..100.
        ValueAnimator animator = ValueAnimator.ofInt(this.progress, value);
        animator.addUpdateListener(new ViewAnimationUpdateListener(this, 0));
        // OvershootInterpolator can carry the animated values past the target before they settle
        // on it.
        animator.setInterpolator(new OvershootInterpolator());
        animator.setDuration(1500L);
        animator.start();
    }
}
