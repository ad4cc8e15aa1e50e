/*
 * A checkable chip with a right arrow, whose collapsed background, text colour and corner check
 * icon are chosen by selectType, and which builds an ExpandedDropdownChip on click. The
 * constructor reads selectType and the extra expand height from XML, applies the style and
 * registers itself as its own click listener. applySelectType ends in updateArrowBounds, so each
 * arrow it picks gets bounds before it is attached. setSelectType also passes the type on to the
 * last popup that was built.
 */
package com.dalveren.ui.component.chip.dropdownchip;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.res.ResourcesCompat;

import com.beeasy.renreren.R;
import com.dalveren.react.sdk.ReactSdkUtils;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;
import com.dalveren.szconfigurationcenter.ConfigUtils;
import com.dalveren.ui.component.chip.content.ChipContent;
import com.dalveren.ui.component.utils.ThemeColorUtils;

public class PDropdownChip extends CompoundButton implements View.OnClickListener {

    /**
     * 1 means selected; 0 and any other value mean non-selected.
     */
    public int selectType;
    /**
     * Pixels added to the chip's height to give the popup's topOffset.
     */
    public int expandExtraHeight;
    public Drawable arrowDrawable;
    public ExpandedDropdownChip dropdownPopup;
    public BitmapDrawable checkedIcon;
    /**
     * setChipContent never stores null: a null argument installs a new ConfigUtils instead.
     */
    public ChipContent chipContent = new ConfigUtils();

    public PDropdownChip(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setGravity(Gravity.CENTER);
        setMinWidth(ReactSdkUtils.dpToPx(context, 64));
        TypedArray arr = context.obtainStyledAttributes(attrs, PicUploadUtils.DROPDOWN_STYLEABLE);
        try {
            // Index 0 is selectType (default 0); index 1 is the extra height in dp (default 6),
            // turned into px by dpToPx. If index 0 throws, index 1 is never read and
            // expandExtraHeight stays 0, not the px value of 6.
            selectType = arr.getInt(0, 0);
            expandExtraHeight = ReactSdkUtils.dpToPx(getContext(), arr.getInt(1, 6));
        } catch (Exception e) {
        } finally {
            arr.recycle();
        }
        applySelectType(selectType);
        setClickable(true);
        setOnClickListener(this);
    }

    public final void updateArrowBounds() {
        // Bounds must be set before setCompoundDrawables, which uses them as they are; the arrow
        // is square, dpToPx of 12 per side, with matching padding from the text.
        arrowDrawable.setBounds(0, 0, ReactSdkUtils.dpToPx(getContext(), 12f), ReactSdkUtils.dpToPx(getContext(), 12f));
        setCompoundDrawables(null, null, arrowDrawable, null);
        setCompoundDrawablePadding(ReactSdkUtils.dpToPx(getContext(), 12));
    }

    public final void applySelectType(int selectType) {
        // Case 0 and default are identical; only 1 gives the selected background, the primary text
        // colour and the check icon.
        switch (selectType) {
            case 0:
                setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.p_bg_collapsed_non_selected_dropdown_chip, null));
                setTextColor(getResources().getColor(R.color.p_base_color_DE000000));
                checkedIcon = null;
                arrowDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.p_ic_arrow_black_down, null);
                break;
            case 1:
                setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.p_bg_collapsed_selected_dropdown_chip, null));
                setTextColor(ThemeColorUtils.getPrimaryColor(getContext()));
                checkedIcon =  (BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.p_ic_chip_checked, null);
                arrowDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.p_ic_g_down_primary_12, null);
                break;
            default:
                setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.p_bg_collapsed_non_selected_dropdown_chip, null));
                setTextColor(getResources().getColor(R.color.p_base_color_DE000000));
                checkedIcon = null;
                arrowDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.p_ic_arrow_black_down, null);
                break;
        }
        updateArrowBounds();
    }

    @Override
    public void onClick(View v) {
        // Example: a chip 96 px tall with expandExtraHeight 18 px gives the new view a topOffset
        // of 114.
        int dropdownY = getHeight() + expandExtraHeight;

        int[] loc = new int[2];
        getLocationInWindow(loc);
        // Each click builds a new view and overwrites the previous reference.
        dropdownPopup = new ExpandedDropdownChip(getContext(), dropdownY);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checkedIcon != null) {
            canvas.drawBitmap(checkedIcon.getBitmap(), 0, 0, null);
        }
    }

    public void setChipContent(ChipContent chipContent) {
        if (chipContent == null) {
            this.chipContent = new ConfigUtils();
            return;
        }
        this.chipContent = chipContent;
    }

    public void setDrawableRight(Drawable drawable) {
        // The replacement lasts only until the next applySelectType, which picks its own arrow.
        arrowDrawable = drawable;
        updateArrowBounds();
    }

    /**
     * Restyles this chip, then keeps the last built popup on the same type; before the first click
     * there is none.
     */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
        applySelectType(this.selectType);
        if (dropdownPopup != null) {
            dropdownPopup.setSelectType(this.selectType);
        }
    }

    public void setExpandExtraHeight(int expandExtraHeight) {
        // Taken as px as given, unlike the XML attribute, which is in dp; it only affects popups
        // built by later clicks.
        this.expandExtraHeight = expandExtraHeight;
    }
}
