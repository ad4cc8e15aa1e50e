package com.dalveren.app.react.view.grayscale;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.facebook.react.views.view.ReactViewGroup;

/**
 * A React view group that draws its children in grayscale: they are drawn into a layer that is
 * put back through a colour filter with no saturation.
 */
public class GrayScaleView extends ReactViewGroup {
    private final Paint grayPaint = new Paint();

    public GrayScaleView(Context context) {
        super(context);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        grayPaint.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int layer = canvas.saveLayer(null, grayPaint);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(layer);
    }
}
