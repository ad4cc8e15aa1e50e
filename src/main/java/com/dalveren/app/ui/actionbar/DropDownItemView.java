/*
 * One row of the action bar drop-down: it inflates action_drop_down_item_layout into a horizontal
 * (orientation 0), clickable, wrap-content LinearLayout with left padding, starts with its icon
 * hidden, and caches child views by id.
 */
package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.ui.common.IconImageView_;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class DropDownItemView extends LinearLayout {
    /**
     * Maps each view id, boxed as an Integer, to the child View found for it, filled lazily by
     * findCachedView.
     */
    @NotNull
    public LinkedHashMap viewCache = new LinkedHashMap();

    public DropDownItemView(@NotNull Context context) {
        super(context, null, 0);
        View.inflate(context, R.layout.action_drop_down_item_layout, this);
        setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        setOrientation(0);
        setClickable(true);
        setPadding(Dimens.itemPadding, 0, 0, 0);
        ((IconImageView_) findCachedView(R.id.action_icon)).setVisibility(8);
    }

    public final View findCachedView(int id) {
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // Only found views are cached, so an id with no view returns null and is searched again on
        // the next call.
        if (view == null) {
            View foundView = findViewById(id);
            if (foundView != null) {
                this.viewCache.put(Integer.valueOf(id), foundView);
                return foundView;
            }
            view = null;
        }
        return view;
    }

    public final void setDividerVisibility(boolean visible) {
        int backgroundRes;
        // Rows other than the last get popup_menu_background_highlight, since DropDownMenu passes
        // false only for the last row.
        if (visible) {
            backgroundRes = R.drawable.popup_menu_background_highlight;
        } else {
            backgroundRes = R.drawable.common_gray_background_highlight;
        }
        setBackgroundResource(backgroundRes);
    }
}
