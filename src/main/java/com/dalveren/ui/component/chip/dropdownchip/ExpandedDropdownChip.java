/*
 * Shows a chip in its expanded form: an inflated layout with a PDropdownChip on top, plus a line
 * and a cover line placed topOffset pixels from the top. The constructor inflates the layout and
 * looks up the children, styles them for the current selectType, then sizes the chip and places
 * the lines from topOffset. setSelectType and setChildLeftMargin change these later. PDropdownChip
 * builds one on click, passing its own height plus its extra height as topOffset.
 */
package com.dalveren.ui.component.chip.dropdownchip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.beeasy.renreren.R;
import com.dalveren.app.ext.OnClickDispatcher;
import com.dalveren.react.sdk.ReactSdkUtils;
import com.dalveren.ui.component.chip.content.ChipContent;

public final class ExpandedDropdownChip extends ConstraintLayout {

    /**
     * Equals a selectType value that updateStyle treats as non-selected.
     */
    public static final int DEFAULT_STATE = 0;

    public View expandedView;
    public PDropdownChip dropdownContent;
    public View expandedLine;
    public View expandedCoverLine;
    public FrameLayout container;

    public int selectType;
    public int topOffset;
    public int childLeftMargin;

    public ExpandedDropdownChip(@NonNull Context context, int topOffset) {
        super(context);
        expandedView = LayoutInflater.from(context).inflate(R.layout.p_layout_expanded_dropdown_chip, this, true);
        dropdownContent = expandedView.findViewById(R.id.dropdown_content);
        expandedLine = expandedView.findViewById(R.id.dropdown_expanded_line);
        expandedCoverLine = expandedView.findViewById(R.id.dropdown_expanded_cover_line);
        container = expandedView.findViewById(R.id.dropdown_container);
        // selectType is still 0 at this point, so the first styling is always the non-selected
        // one.
        updateStyle();
        this.topOffset = topOffset;
        // childLeftMargin is still 0 here, so the chip starts with no left margin until
        // setChildLeftMargin is called.
        int lineHeight = ReactSdkUtils.dpToPx(context, 1);
        ((LayoutParams)dropdownContent.getLayoutParams()).leftMargin = childLeftMargin;
        // Worked example: topOffset 100 and lineHeight 3 px give a 103 px chip, and both lines get
        // top margin 100, with the cover line inset 3 px on each side.
        dropdownContent.setHeight(this.topOffset + lineHeight);
        ((LayoutParams)expandedCoverLine.getLayoutParams()).topMargin = this.topOffset;
        ((LayoutParams)expandedCoverLine.getLayoutParams()).leftMargin = lineHeight;
        ((LayoutParams)expandedCoverLine.getLayoutParams()).rightMargin = lineHeight;
        ((LayoutParams)expandedLine.getLayoutParams()).topMargin = this.topOffset;
        // Clicks on the inner chip go to this dispatcher, which replaces the listener
        // PDropdownChip registered on itself.
        dropdownContent.setOnClickListener(new OnClickDispatcher(this, 2));
    }

    public final void updateStyle() {
        // Only 1 gives the selected look; every other value, 0 included, falls through to the
        // non-selected case.
        switch (this.selectType) {
            case 1:
                // setSelectType restyles the chip's collapsed look first, so the background and
                // right drawable set after it are the ones that remain.
                dropdownContent.setSelectType(1);
                dropdownContent.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.p_bg_expanded_dropdown_selected_top_part, null));
                dropdownContent.setDrawableRight(ResourcesCompat.getDrawable(getResources(), R.drawable.p_ic_arrow_red_up, null));
                expandedLine.setBackgroundColor(getResources().getColor(R.color.p_base_color_EE4D2D));
                break;
            case 0:
            default:
                dropdownContent.setSelectType(0);
                dropdownContent.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.p_bg_expanded_dropdown_non_selected_top_part, null));
                dropdownContent.setDrawableRight(ResourcesCompat.getDrawable(getResources(), R.drawable.p_ic_g_up_neutral_12, null));
                expandedLine.setBackgroundColor(getResources().getColor(R.color.p_base_color_17000000));
                break;
        }
    }

    public void setChipContent(ChipContent content) {
    }

    public void setText(int resid) {
        dropdownContent.setText(resid);
    }

    public void setText(String string) {
        dropdownContent.setText(string);
    }

    public void setTextSize(int size) {
        dropdownContent.setTextSize(size);
    }

    /**
     * Set the left margin of the chip inside the expanded view
     *
     * @param leftMargin
     *          in px unit
     */
    public void setChildLeftMargin(int leftMargin) {
        this.childLeftMargin = leftMargin;
        ((LayoutParams)dropdownContent.getLayoutParams()).leftMargin = this.childLeftMargin;
    }

    /**
     * Set the status of select type of the chip
     *
     * @param selectType
     *          1 for selected, any other value for non-selected
     */
    public void setSelectType(int selectType) {
        // Only the stored type and the styling change; topOffset and the margins stay as they
        // were.
        this.selectType = selectType;
        updateStyle();
    }
}
