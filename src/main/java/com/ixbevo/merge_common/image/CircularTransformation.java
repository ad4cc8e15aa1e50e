/*
 * Crops a source bitmap to an oval that fills the requested size and, when showLabel is set,
 * darkens the bottom third and draws the label centred in it. getKey encodes showLabel, and the
 * label only when set, so the plain and labelled variants yield different keys. transform always
 * draws into a new ARGB_8888 bitmap and returns that.
 */
package com.ixbevo.merge_common.image;

import util.text.builder.StringBuilderFactory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.appcompat.g;

import com.beeasy.renreren.R;
import com.dalveren.core.imageloader.transformation.Transformation;

public final class CircularTransformation extends Transformation {
    public boolean showLabel = false;
    /**
     * Built once from the sp_edit string resource id when the object is created; being final, it
     * cannot change afterwards.
     */
    public final String label = g.S(R.string.sp_edit);

    @Override // com.dalveren.core.imageloader.transformation.Transformation
    @NonNull
    public final String getKey() {
        StringBuilder builder = StringBuilderFactory.create("com.ixbevo.merge_common.image.CircularTransformation.");
        builder.append(this.showLabel);
        // Example keys: the prefix plus "false", or the prefix plus "true." followed by the label.
        if (!this.showLabel) {
            return builder.toString();
        }
        builder.append(".");
        builder.append(this.label);
        return builder.toString();
    }

    @Override // com.dalveren.core.imageloader.transformation.Transformation
    public final Object transform(Object obj, int width, int height) {
        Bitmap bitmap = (Bitmap) obj;
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clearing to alpha 0 keeps every pixel outside the oval transparent in the result.
        canvas.drawARGB(0, 0, 0, 0);
        // Opaque red; only its alpha matters, because SRC_IN below keeps the source bitmap's
        // pixels just where the oval was drawn.
        paint.setColor(-65536);
        canvas.drawOval(rectF, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (this.showLabel) {
            // Darkened band over the bottom third with the label centred in it
            Rect rect2 = new Rect(0, (int) (height * 0.667d), width, height);
            paint.setColor(g.j(R.color.black54));
            // SRC_ATOP limits the band to the oval; for height 300 the band runs from y 200 to
            // 300.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawRect(rect2, paint);
            Paint paint2 = new Paint();
            // Flag 1 is Paint.ANTI_ALIAS_FLAG, and colour -1 is opaque white.
            paint2.setFlags(1);
            paint2.setColor(-1);
            paint2.setTextSize(g.n(R.dimen.sp12));
            String str = this.label;
            // For width 300 and text width 60, x is 120; the baseline sits at 0.9 of the height.
            canvas.drawText(this.label, (width - paint2.measureText(str, 0, str.length())) / 2.0f, height * 0.9f, paint2);
        }
        return createBitmap;
    }
}
