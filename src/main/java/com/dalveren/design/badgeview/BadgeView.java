package com.dalveren.design.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.helper.Dimens;

/**
 * A red badge on an icon: a plain dot (isDot) or a count ("99+" above 99) or a short text such as
 * "New". A count of 0 or less hides it.
 */
public class BadgeView extends TextView {
    public boolean isDot;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(Dimens.dotSize * 2);
        background.setColor(Color.parseColor("#EE4D2D"));
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
    }

    /** Shows the badge as a dot, without text. */
    public void prepare() {
        isDot = true;
        setText(null);
        setMinWidth(Dimens.dotSize);
        setMinHeight(Dimens.dotSize);
        setPadding(0, 0, 0, 0);
        setVisibility(View.VISIBLE);
    }

    /** Shows the count, or hides the badge for a count of 0 or less. */
    public void setNumber(int number) {
        if (number <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setNewText(number > 99 ? "99+" : String.valueOf(number));
    }

    /** Shows the text in the badge. */
    public void setNewText(String text) {
        isDot = false;
        setMinWidth(Dimens.dotSize * 2);
        setMinHeight(Dimens.dotSize * 2);
        setPadding(Dimens.badgeMargin * 2, 0, Dimens.badgeMargin * 2, 0);
        setText(text);
        setVisibility(View.VISIBLE);
    }

    /** Shows or hides the badge. */
    public void showBadge(boolean show) {
        setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
