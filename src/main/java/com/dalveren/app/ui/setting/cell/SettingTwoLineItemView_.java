package com.dalveren.app.ui.setting.cell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beeasy.renreren.R;

/**
 * A settings row of two lines of text with an arrow at its end. Its layout is inflated once, by
 * onFinishInflate, which a row made in code calls itself.
 */
public class SettingTwoLineItemView_ extends LinearLayout {
    public boolean inflated = false;
    public TextView primaryTextView;
    public TextView secondaryTextView;
    public ImageView arrowView;
    private boolean showArrow = true;

    public SettingTwoLineItemView_(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            View.inflate(getContext(), R.layout.setting_two_line_item_view, this);
            primaryTextView = findViewById(R.id.setting_primary_text);
            secondaryTextView = findViewById(R.id.setting_secondary_text);
            arrowView = findViewById(R.id.setting_arrow);
            arrowView.setVisibility(showArrow ? View.VISIBLE : View.GONE);
        }
        super.onFinishInflate();
    }

    public boolean getShowArrow() {
        return showArrow;
    }

    /** Shows or hides the arrow, now or once the layout is inflated. */
    public void setShowArrow(boolean show) {
        showArrow = show;
        if (arrowView != null) {
            arrowView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setTextPrimary(String text) {
        primaryTextView.setText(text);
    }
}
