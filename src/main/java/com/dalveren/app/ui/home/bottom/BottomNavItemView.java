package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.ui.home.BottomTab;
import com.dalveren.design.badgeview.BadgeView;

/**
 * One entry of the home bottom bar: its icon over its title, with a badge at the top right. The
 * selected entry shows its selected icon and a stronger title colour.
 */
public class BottomNavItemView extends FrameLayout {
    private static final int COLOR_ACTIVE = Color.parseColor("#EE4D2D");
    private static final int COLOR_INACTIVE = Color.parseColor("#757575");

    public ImageView iconView;
    public TextView titleView;
    public BadgeView badgeView;
    public BottomTab data;
    public boolean active;
    private boolean inflated;

    public BottomNavItemView(Context context) {
        super(context);
    }

    /** Builds the child views once; the bar calls it right after creating the item. */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (inflated) {
            return;
        }
        inflated = true;
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        iconView = new ImageView(getContext());
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        column.addView(iconView, new LinearLayout.LayoutParams(iconSize, iconSize));
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        column.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        badgeView = new BadgeView(getContext());
        badgeView.showBadge(false);
        addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void setData(BottomTab item) {
        this.data = item;
        if (titleView != null) {
            titleView.setText(item.titleRes != 0 ? getContext().getString(item.titleRes) : item.title);
            titleView.setVisibility(TextUtils.isEmpty(titleView.getText()) ? GONE : VISIBLE);
        }
        setActive(active);
    }

    public void setActive(boolean active) {
        this.active = active;
        if (data == null || iconView == null) {
            return;
        }
        int icon = active && data.selectedIconRes != 0 ? data.selectedIconRes : data.iconRes;
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        titleView.setTextColor(active ? COLOR_ACTIVE : COLOR_INACTIVE);
        setSelected(active);
    }
}
