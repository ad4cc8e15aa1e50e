/*
 * Frame layout that draws a bottom-shadow drawable over its children, placed at an adjustable top
 * offset and faded by shadowAlpha. The bounds depend on the width from onSizeChanged and the
 * offset from setShadowTopOffset, and either call recomputes them. draw applies the alpha only
 * when the drawable is a nine-patch. setWillNotDraw is kept in step with visibility so the
 * overriding draw actually runs.
 */
package com.dalveren.app.ui.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Property;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.tools.helper.DimensionHelper;

public final class ShadowLayout extends FrameLayout {
    /**
     * Lets an ObjectAnimator fade the shadow: set stores the value and requests a redraw on the
     * next animation frame.
     */
    public static Property<ShadowLayout, Float> SHADOW_ALPHA_PROPERTY;
    public float shadowAlpha;
    public ObjectAnimator shadowAnimator;
    public Drawable shadowDrawable;
    public int shadowTopOffset;
    public boolean shadowVisible;
    public NinePatchDrawable ninePatchShadow;
    public int viewWidth;

    static {
        Class<Float> valueType = Float.class;

        SHADOW_ALPHA_PROPERTY = new Property<ShadowLayout, Float>(valueType, "shadowAlpha") {
            @Override
            public Float get(ShadowLayout shadowLayout) {
                return shadowLayout.shadowAlpha;
            }

            @Override
            public void set(ShadowLayout shadowLayout, Float f) {
                shadowLayout.shadowAlpha = f.floatValue();
                ViewCompat.postInvalidateOnAnimation(shadowLayout);
            }
        };
    }

    public ShadowLayout(Context context) {
        super(context, null, 0);
        this.shadowAlpha = 1.0f;
        // Index 0 gives a drawable and index 1 a visibility flag that defaults to true.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, androidx.constraintlayout.widget.h.d, 0, 0);
        this.shadowDrawable = obtainStyledAttributes.getDrawable(0);
        Drawable drawable = this.shadowDrawable;
        if (drawable != null) {
            drawable.setCallback(this);
            Drawable drawable2 = this.shadowDrawable;
            if (drawable2 instanceof NinePatchDrawable) {
                this.ninePatchShadow = (NinePatchDrawable) drawable2;
            }
        }
        this.shadowVisible = obtainStyledAttributes.getBoolean(1, true);
        setWillNotDraw(!this.shadowVisible || this.shadowDrawable == null);
        obtainStyledAttributes.recycle();
        // The styled drawable is replaced by the fixed bottom shadow
        this.shadowDrawable = context.getResources().getDrawable(R.drawable.bottom_shadow2);
        Drawable drawable3 = this.shadowDrawable;
        if (drawable3 != null) {
            drawable3.setCallback(this);
            Drawable drawable4 = this.shadowDrawable;
            if (drawable4 instanceof NinePatchDrawable) {
                this.ninePatchShadow = (NinePatchDrawable) drawable4;
            }
        }
        // Visibility is forced on regardless of the styled flag.
        this.shadowVisible = true;
        // true ^ x equals !x, so drawing is enabled only when the shadow is visible and a drawable
        // exists. A FrameLayout marked will-not-draw skips its own draw method, and the shadow
        // would never appear.
        setWillNotDraw(true ^ (this.shadowVisible && this.shadowDrawable != null));
    }

    public final void setShadowVisible(boolean z) {
        this.shadowVisible = z;
        // Cancelling a running alpha animator stops it from changing shadowAlpha after visibility
        // has been set.
        ObjectAnimator objectAnimator = this.shadowAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
            this.shadowAnimator = null;
        }
        ViewCompat.postInvalidateOnAnimation(this);

        setWillNotDraw(!this.shadowVisible || this.shadowDrawable == null);
    }

    @Override
    public final void draw(Canvas canvas) {
        // super runs first so the shadow lands on top of the children.
        super.draw(canvas);
        if (this.shadowDrawable != null && this.shadowVisible) {
            NinePatchDrawable ninePatchDrawable = this.ninePatchShadow;
            if (ninePatchDrawable != null) {
                // Example: a shadowAlpha of 1.0 gives 255, and 0.5 gives 127 after truncation. A
                // drawable that is not a nine-patch keeps its own alpha.
                ninePatchDrawable.getPaint().setAlpha((int) (this.shadowAlpha * 255.0f));
            }
            this.shadowDrawable.draw(canvas);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        Drawable drawable = this.shadowDrawable;
        if (drawable != null) {
            int top = this.shadowTopOffset;
            // Example: width 1080 and offset 16 give bounds (0, 16, 1080, 16 + shadowHeight).
            drawable.setBounds(0, top, w, DimensionHelper.shadowHeight + top);
        }
    }

    public void setShadowTopOffset(int i) {
        this.shadowTopOffset = i;
        Drawable drawable = this.shadowDrawable;
        if (drawable != null) {
            // Before the first size change viewWidth is 0, so the bounds have zero width until
            // onSizeChanged sets them again.
            drawable.setBounds(0, this.shadowTopOffset, this.viewWidth, DimensionHelper.shadowHeight + this.shadowTopOffset);
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
