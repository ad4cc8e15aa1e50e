/*
 * Wraps another drawable and draws it with a hole cut out, for use as a view background. The hole
 * starts as a fixed square and callers replace it by assigning holePath. Opacity, alpha and
 * color-filter calls go to the wrapped drawable, and with null content nothing is drawn.
 */
package com.dalveren.dalnezo.livenesscheck.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public final class MaskDrawable extends Drawable {
    public Drawable content;
    public Path holePath;
    public Paint maskPaint;

    public MaskDrawable(Drawable drawable) {
        this.content = drawable;
        Path path = new Path();
        this.holePath = path;
        // The default hole is a 100 px square at 100,100 and stays until a caller assigns a new
        // path.
        path.addRect(100.0f, 100.0f, 200.0f, 200.0f, Path.Direction.CW);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the edge of the cleared hole.
        Paint paint = new Paint(1);
        this.maskPaint = paint;
        paint.setColor(-1);
    }

    @Override
    public final int getOpacity() {
        Drawable drawable = this.content;
        if (drawable != null) {
            return drawable.getOpacity();
        }
        // With no content, 0 is returned, which matches PixelFormat.UNKNOWN.
        return 0;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        Drawable drawable = this.content;
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        Drawable drawable = this.content;
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        Drawable drawable = this.content;
        if (drawable != null) {
            // The content gets this drawable's bounds on every draw, so bound changes reach it.
            drawable.setBounds(getBounds());
            Path path = this.holePath;
            // A null or empty hole skips the offscreen layer and draws the content unchanged.
            if (path == null || path.isEmpty()) {
                this.content.draw(canvas);
                return;
            }
            // The offscreen layer covers the whole canvas, so CLEAR erases only the content drawn
            // into it and not what is already beneath; 31 is Canvas.ALL_SAVE_FLAG.
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), this.maskPaint, 31);
            this.content.draw(canvas);
            // Clear the hole area out of the drawn content.
            this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPath(this.holePath, this.maskPaint);
            // The xfermode is reset so the paint is not still in CLEAR mode the next time it
            // serves as the layer paint.
            this.maskPaint.setXfermode(null);
            // Restoring to the saved count composites the layer, hole included, onto the canvas.
            canvas.restoreToCount(saveLayer);
        }
    }
}
