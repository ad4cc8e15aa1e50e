package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.helper.DimensionHelper;
import com.ixtefen.android.uikit.tab.cell.BaseTabHeader;

/**
 * A tab strip entry showing one title: in the selected colour (white unless set) while its tab is
 * the current one, in the deselected colour otherwise.
 */
public class MaterialTabHeader extends BaseTabHeader {
    private final TextView titleView;
    private int selectedColor = Color.WHITE;
    private int deselectedColor = Color.LTGRAY;

    public MaterialTabHeader(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setAllCaps(true);
        int padding = DimensionHelper.spacingUnit * 3;
        titleView.setPadding(padding, padding, padding, padding);
        addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        updateColor();
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        updateColor();
    }

    public void setDeselectedColor(int color) {
        deselectedColor = color;
        updateColor();
    }

    public int getTitleColor() {
        return titleView.getCurrentTextColor();
    }

    @Override
    protected void onSelectionChanged(boolean selected) {
        updateColor();
    }

    private void updateColor() {
        titleView.setTextColor(isTabSelected() ? selectedColor : deselectedColor);
    }
}
