/*
 * Draws a cloud bitmap tinted with darkColor on a normalColor background, with two copies of a
 * symbol bitmap moving vertically and centred horizontally in the cloud. onLayout scales the base
 * sizes uniformly to fit the view, and onDraw places each symbol at its current y. advanceFrame,
 * called by the BaseLoadingView loop, recomputes both y values from two phase counters through
 * offsetForFrame. The counters start 68 apart and stay 68 apart modulo the 147-frame cycle.
 */
package com.renreren.common.widget.loading;

import app.util.StringUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.PathInterpolator;

import androidx.constraintlayout.widget.h;
import androidx.core.content.ContextCompat;

import com.beeasy.renreren.R;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;

public final class CoinCloudLoadingView extends BaseLoadingView {
    public Bitmap cloudBitmap;
    public Rect cloudSrcRect;
    public RectF cloudDstRect;
    public Bitmap symbolBitmap;
    public Rect symbolSrcRect;
    public RectF symbolDstRect;
    public float symbolStartY;
    public float symbolStartX;
    public float symbolY1;
    public float symbolY2;
    public float symbolWidth;
    public float symbolHeight;
    /**
     * Base sizes are fixed at construction; onLayout multiplies them all by one scale factor.
     */
    public final int baseHeight;
    public final int baseWidth;
    public final int symbolBaseSize;
    public final int symbolBaseWidth;
    /**
     * phaseA starts at 31, the first frame of the hold, so the first symbol appears already
     * centred; phaseB starts at -37 and stays off view until it turns positive.
     */
    public int phaseA;
    public int phaseB;
    public int darkColor;
    public int normalColor;
    public PathInterpolator interpolator;
    public Paint cloudPaint;
    public Paint symbolPaint;

    @Override
    public final void advanceFrame() {
        // Offsets are taken before the phases advance, so the first frame drawn uses 31 and -37.
        this.symbolY1 = this.offsetForFrame(this.phaseA);
        this.symbolY2 = this.offsetForFrame(this.phaseB);
        ++this.phaseA;
        ++this.phaseB;
        // Only positive phases wrap: 146 becomes 147 and then 0, while negative values count up
        // untouched. For example, when phaseB first reaches 1, phaseA is at 69, inside its 48-78
        // exit, so the second symbol enters while the first is still leaving.
        if (this.phaseA > 0) {
            this.phaseA %= 147;
        }

        if (this.phaseB > 0) {
            this.phaseB %= 147;
        }

    }

    // Frames 1-30 slide the symbol in from above, 31-47 hold it centred,
    // 48-78 move it down out of view; all other frames keep it above the view.
    public final float offsetForFrame(int frame) {
        // Example with scaledHeight 88 and symbolHeight 42, so symbolStartY 23: frame 0 or 79
        // gives -42, fully above the top edge, and frames 31-47 give 23. Frame 1 gives 65 times
        // the interpolation of 1/31, minus 42. Frame 30 uses 30/31, so the slide-in stops just
        // short of 23 and frame 31 completes it.
        if (frame > 0 && frame <= 78) {
            float fraction;
            if (frame < 31) {
                fraction = (float)frame / 31.0F;
                return (this.symbolStartY + this.symbolHeight) * this.interpolator.getInterpolation(fraction) - this.symbolHeight;
            } else if (frame >= 31 && frame <= 47) {
                return this.symbolStartY;
            } else {
                // The exit fraction runs from 1/31 at frame 48 to exactly 1.0 at frame 78.
                fraction = ((float)frame - 47.0F) / 31.0F;
                return StringUtils.interpolate(this.scaledHeight, this.symbolStartY, this.interpolator.getInterpolation(fraction), this.symbolStartY);
            }
        } else {
            return 0.0F - this.symbolHeight;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is filled first, then the cloud is drawn, then the symbols, so the
        // symbols are painted over the cloud.
        canvas.drawColor(this.normalColor);
        canvas.drawBitmap(this.cloudBitmap, this.cloudSrcRect, this.cloudDstRect, this.cloudPaint);
        // One RectF is reused for both symbols and reset before each draw, so onDraw allocates
        // nothing; the two copies share x and size and differ only in y.
        this.symbolDstRect.set(this.symbolStartX, this.symbolY1, this.symbolStartX + this.symbolWidth, this.symbolY1 + this.symbolHeight);
        canvas.drawBitmap(this.symbolBitmap, this.symbolSrcRect, this.symbolDstRect, this.symbolPaint);
        this.symbolDstRect.set(this.symbolStartX, this.symbolY2, this.symbolStartX + this.symbolWidth, this.symbolY2 + this.symbolHeight);
        canvas.drawBitmap(this.symbolBitmap, this.symbolSrcRect, this.symbolDstRect, this.symbolPaint);
    }

    public float scaledHeight;

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = this.getWidth();
        int height = this.getHeight();
        // The smaller ratio keeps the cloud's aspect ratio and fits it inside the view. For
        // example, a 130 by 66 view with bases 65 and 44 gives min(2.0, 1.5) = 1.5, a 97.5 by 66
        // cloud at the top-left corner.
        float scale = Math.min((float)width / (float)this.baseWidth, (float)height / (float)this.baseHeight);
        this.scaledHeight = scale * (float)this.baseHeight;
        float scaledWidth = scale * (float)this.baseWidth;
        this.cloudDstRect.left = 0.0F;
        this.cloudDstRect.top = 0.0F;
        this.cloudDstRect.right = scaledWidth;
        this.cloudDstRect.bottom = this.scaledHeight;
        this.symbolWidth = scale * (float)this.symbolBaseWidth;
        this.symbolHeight = scale * (float)this.symbolBaseSize;
        // The rest position centres the symbol inside the scaled cloud, not the whole view.
        this.symbolStartY = (this.scaledHeight - this.symbolHeight) / 2.0F;
        this.symbolStartX = (scaledWidth - this.symbolWidth) / 2.0F;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = this.baseWidth;
        // 1073741824 is MeasureSpec.EXACTLY; in any other mode the base size is reported.
        if (MeasureSpec.getMode(widthMeasureSpec) == 1073741824) {
            widthSize = MeasureSpec.getSize(widthMeasureSpec);
        }

        int heightSize = this.baseHeight;
        if (MeasureSpec.getMode(heightMeasureSpec) == 1073741824) {
            heightSize = MeasureSpec.getSize(heightMeasureSpec);
        }

        this.setMeasuredDimension(widthSize, heightSize);
    }

    public CoinCloudLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.baseHeight = PicUploadUtils.dpToPx(this.getContext(), 44.0F);
        this.baseWidth = PicUploadUtils.dpToPx(this.getContext(), 65.0F);
        this.symbolBaseSize = PicUploadUtils.dpToPx(this.getContext(), 21.0F);
        this.symbolBaseWidth = PicUploadUtils.dpToPx(this.getContext(), 15.0F);
        this.phaseA = 31;
        this.phaseB = -37;
        this.darkColor = ContextCompat.getColor(context, R.color.p_bg_color_dark);
        this.normalColor = ContextCompat.getColor(context, R.color.p_bg_color_normal);
        this.cloudBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.p_loading_cloud);
        this.symbolBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.p_loading_symbol_th);
        this.cloudSrcRect = new Rect();
        this.cloudSrcRect.left = 0;
        this.cloudSrcRect.top = 0;
        // If decoding returns null, the source rect keeps all-zero bounds.
        if (this.cloudBitmap != null) {
            this.cloudSrcRect.right = this.cloudBitmap.getWidth();
            this.cloudSrcRect.bottom = this.cloudBitmap.getHeight();
        }

        this.symbolSrcRect = new Rect();
        this.symbolSrcRect.left = 0;
        this.symbolSrcRect.top = 0;
        if (this.symbolBitmap != null) {
            this.symbolSrcRect.right = this.symbolBitmap.getWidth();
            this.symbolSrcRect.bottom = this.symbolBitmap.getHeight();
        }

        this.cloudDstRect = new RectF();
        this.symbolDstRect = new RectF();
        this.interpolator = new PathInterpolator(0.65f, 0.0f, 0.35f, 1.0f);
        // Captured before the attributes are read, so the symbol colour defaults to the resource
        // normal colour even when attrs override normalColor.
        int symbolColor = this.normalColor;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, h.b);
            this.darkColor = typedArray.getColor(1, this.darkColor);
            this.normalColor = typedArray.getColor(0, this.normalColor);
            symbolColor = typedArray.getColor(2, symbolColor);
            typedArray.recycle();
        }

        this.symbolPaint = new Paint();
        this.symbolPaint.setStyle(Paint.Style.FILL);
        this.symbolPaint.setAntiAlias(true);
        // MULTIPLY tints the symbol bitmap by symbolColor; the cloud paint below is tinted by
        // darkColor.
        this.symbolPaint.setColorFilter(new PorterDuffColorFilter(symbolColor, PorterDuff.Mode.MULTIPLY));
        this.cloudPaint = new Paint();
        this.cloudPaint.setStyle(Paint.Style.FILL);
        this.cloudPaint.setAntiAlias(true);
        this.cloudPaint.setColorFilter(new PorterDuffColorFilter(this.darkColor, PorterDuff.Mode.MULTIPLY));
    }

}
