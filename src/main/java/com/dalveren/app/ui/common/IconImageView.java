/*
 * Image view that tints its drawable with one color, read from an attribute or defaulting to the
 * primary color. applyTint wraps a mutated drawable, tints it and may set it again. setColor
 * stores the color and reapplies it.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.beeasy.renreren.R;

public class IconImageView extends ImageView {

    public int tintColor;

    public IconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Outside edit mode the primary color is the default; in the layout editor tintColor stays
        // 0 unless the attribute below sets it.
        if (!isInEditMode()) {
            tintColor = androidx.appcompat.g.j(R.color.primary);
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, androidx.constraintlayout.widget.h.e_3);
        int attrCount = typedArray.getIndexCount();

        for (int i = 0; i < attrCount; ++i) {
            int attr = typedArray.getIndex(i);

            // Only attribute index 0 is read. It overrides the default with the given color,
            // falling back to primary.
            switch (attr) {
                case 0:
                    tintColor = typedArray.getColor(attr, getResources().getColor(R.color.primary));
                    break;
            }
        }
        typedArray.recycle();
    }

    public final void applyTint() {
        Drawable icon = getDrawable();
        if (icon != null) {
            // Tint a wrapped copy and set it again so the tint takes effect
            icon = DrawableCompat.wrap(icon.mutate());
            // Because the drawable was mutated first, the tint stays on this view's copy and does
            // not spread to other users of the same resource.
            DrawableCompat.setTint(icon, tintColor);
            if (!androidx.appcompat.h.e(icon, this)) {
                setImageDrawable(icon);
            }
            // invalidate redraws the view even when the drawable was not set again.
            invalidate();
        }
    }

    public void setColor(int color) {
        this.tintColor = color;
        this.applyTint();
    }

    @Override
    public void setImageResource(int resId) {
        // No tint is applied here; callers use setColor or applyTint afterwards.
        Drawable drawable = androidx.appcompat.g.o(resId);
        if (!androidx.appcompat.h.e(drawable, this)) {
            setImageDrawable(drawable);
        }
    }
}
