/*
 * Lays out a badge in the top-right corner of its parent when run. One set of offsets applies when
 * visible is true and another when it is false, and within each set a dot badge and a count badge
 * get different sizes and margins. Each path measures the badge, calls layout with the computed
 * box, copies the top and right offsets into its margin layout params, and then requests a new
 * layout.
 */
package com.dalveren.app.ui.actionbar;

import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.appkit.tools.ScreenUtils;
import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.design.badgeview.BadgeView;

public final class BadgePositioner implements Runnable {
    public final BadgeView badge;
    /**
     * Number shown on the badge; above 99 the right margin drops to 0.
     */
    public final int count;
    public final boolean visible;

    public BadgePositioner(boolean visible, BadgeView badge, int count) {
        this.visible = visible;
        this.badge = badge;
        this.count = count;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int margin;
        if (this.visible) {
            // A badge without a parent is not moved, but requestLayout below still runs.
            if (this.badge.getParent() != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.badge.getLayoutParams();
                BadgeView badgeView = this.badge;
                // Mode 0 is UNSPECIFIED, so the badge measures at its own preferred size.
                badgeView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                if (this.badge.isDot) {
                    int dotMargin = Dimens.dotMargin;
                    // The parent's layout-params width is used, not its measured width, so the
                    // parent needs an exact pixel width there; MATCH_PARENT or WRAP_CONTENT would
                    // give a negative value.
                    int parentWidth = ((View) this.badge.getParent()).getLayoutParams().width;
                    BadgeView dotView = this.badge;
                    int dotSize = Dimens.dotSize;
                    // Right-aligns the dot: with a parent width of 40, dotSize 8 and dotMargin 4,
                    // left is 40 - 8 - 4 = 28 and the box runs from 28 to 36.
                    int left = (parentWidth - dotSize) - dotMargin;
                    int top = Dimens.dotTopMargin;
                    dotView.layout(left, top, left + dotSize, dotSize + top);
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.rightMargin = dotMargin;
                    marginLayoutParams.setMarginEnd(dotMargin);
                } else {
                    // Counts of 99 or less keep badgeMargin, and larger counts sit flush with the
                    // right edge.
                    if (this.count <= 99) {
                        margin = Dimens.badgeMargin;
                    } else {
                        margin = 0;
                    }
                    // Example: a parent width of 40, a measured width of 20 and a count of 120
                    // give margin 0 and left 20, so the badge ends at 40.
                    int left = (((View) this.badge.getParent()).getLayoutParams().width - this.badge.getMeasuredWidth()) - margin;
                    int top = Dimens.badgeTopMargin;
                    this.badge.layout(left, top, this.badge.getMeasuredWidth() + left, this.badge.getMeasuredHeight() + top);
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.rightMargin = margin;
                    marginLayoutParams.setMarginEnd(margin);
                }
            }
            this.badge.requestLayout();
            return;
        }
        // The not-visible path repeats the same steps with other offsets.
        if (this.badge.getParent() != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.badge.getLayoutParams();
            BadgeView badgeView = this.badge;
            badgeView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            if (this.badge.isDot) {
                // Here the dot margin is a fixed 7 dp converted to pixels rather than
                // Dimens.dotMargin, and the top offset is Dimens.itemPadding.
                int dotMargin = ScreenUtils.INSTANCE.dpToPx(7);
                int parentWidth = ((View) this.badge.getParent()).getLayoutParams().width;
                BadgeView dotView = this.badge;
                int dotSize = Dimens.dotSize;
                int left = (parentWidth - dotSize) - dotMargin;
                int top = Dimens.itemPadding;
                dotView.layout(left, top, left + dotSize, dotSize + top);
                marginLayoutParams.topMargin = top;
                marginLayoutParams.rightMargin = dotMargin;
                marginLayoutParams.setMarginEnd(dotMargin);
            } else {
                // A count badge here uses Dimens.dotMargin as its margin and Dimens.dotSize as its
                // top offset, again with 0 margin above 99.
                int badgeMargin = Dimens.dotMargin;
                if (this.count > 99) {
                    badgeMargin = 0;
                }
                int left = (((View) this.badge.getParent()).getLayoutParams().width - this.badge.getMeasuredWidth()) - badgeMargin;
                int top = Dimens.dotSize;
                this.badge.layout(left, top, this.badge.getMeasuredWidth() + left, this.badge.getMeasuredHeight() + top);
                marginLayoutParams.topMargin = top;
                marginLayoutParams.rightMargin = badgeMargin;
                marginLayoutParams.setMarginEnd(badgeMargin);
            }
        }
        this.badge.requestLayout();
    }
}
