/*
 * A checkable chip button whose text colour, corner check icon and optional right arrow follow its
 * checked and enabled state. The constructor applies the themed background, reads from XML whether
 * to show the arrow, then calls updateState. setChecked and setEnabled call updateState again
 * after the base class has changed state. onDraw paints whatever icon updateState last chose, so
 * state, the icon field and drawing stay in step.
 */
package com.dalveren.ui.component.chip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;

import androidx.core.content.res.ResourcesCompat;

import com.beeasy.renreren.R;
import com.dalveren.react.sdk.ReactSdkUtils;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;
import com.dalveren.ui.component.utils.ThemeColorUtils;

public class PChip extends CompoundButton {

    /**
     * Read once from XML in the constructor; when false, updateState leaves the compound drawables
     * as they are.
     */
    public boolean showArrow;
    public BitmapDrawable checkedIcon;

    public PChip(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        showArrow = false;
        setBackground(ThemeColorUtils.resolveDrawableAttr(getContext(), R.attr.p_ChipBgDrawable));
        setGravity(Gravity.CENTER);
        setMinWidth(ReactSdkUtils.dpToPx(context, 64));
        // Index 0 of the styleable array is the arrow flag; any exception while reading it is
        // swallowed, showArrow keeps false, and recycle runs either way.
        TypedArray ta = context.obtainStyledAttributes(attrs, PicUploadUtils.ARROW_STYLEABLE);
        try {
            showArrow = ta.getBoolean(0, false);
        } catch (Exception e) {
        } finally {
            ta.recycle();
        }
        // Runs only after showArrow is known, because the arrow branch of updateState depends on
        // it.
        updateState();
        setClickable(true);
    }

    public final void updateState() {
        if (isEnabled()) {
            if (isChecked()) {
                setTextColor(ThemeColorUtils.getPrimaryColor(getContext()));
                checkedIcon = (BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.p_ic_chip_checked, null);
            } else {
                setTextColor(getResources().getColor(R.color.p_base_color_DE000000));
                checkedIcon = null;
            }
        } else {
            // A disabled chip changes the text colour. checkedIcon keeps whatever the last
            // enabled state set, and is cleared once the chip is unchecked.
            setTextColor(getResources().getColor(R.color.p_base_color_42000000));
            if (!isChecked()) {
                checkedIcon = null;
            }
        }
        if (showArrow) {
            // Checked gives the up arrow and unchecked the down arrow, whether or not the chip is
            // enabled.
            Drawable arrowDrawable = isChecked() ?
                ResourcesCompat.getDrawable(getResources(), R.drawable.p_ic_arrow_red_up, null):
                ResourcesCompat.getDrawable(getResources(), R.drawable.p_ic_arrow_black_down, null);
            // setCompoundDrawables draws a drawable within the bounds it already has, so both
            // sides are set to dpToPx of 12 before it is attached.
            arrowDrawable.setBounds(0, 0, ReactSdkUtils.dpToPx(getContext(), 12f), ReactSdkUtils.dpToPx(getContext(), 12f));
            setCompoundDrawables(null, null, arrowDrawable, null);
            setCompoundDrawablePadding(ReactSdkUtils.dpToPx(getContext(), 12));
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted after the background and text, at the view's top-left corner and at the bitmap's
        // own size.
        if (checkedIcon != null) {
            canvas.drawBitmap(checkedIcon.getBitmap(), 0, 0, null);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updateState();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateState();
    }
}
