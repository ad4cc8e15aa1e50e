/*
 * Builds an action bar drop-down menu in a PopupWindow from a MenuModel and reports item clicks
 * back to it. The constructor inflates one DropDownItemView per model item into the container and
 * tags each with its item's id and tag. showAt places the popup under an anchor view, and onClick
 * dismisses it and passes that id and tag to the model's listener. Items are read once at
 * construction, so later changes to model.items do not show.
 */
package com.dalveren.app.ui.actionbar;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.ui.common.IconImageView;
import com.dalveren.app.ui.common.IconImageView_;
import com.dalveren.app.util.ImageLoaderProvider;
import com.dalveren.core.imageloader.ImageLoaderRequest;
import com.dalveren.core.imageloader.ImageScaleType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class DropDownMenu implements View.OnClickListener, ActionBar.Menu {
    public LinearLayout container;
    public View contentView;
    /**
     * Must have a non-null listener before any row is clicked, because onClick calls it directly.
     */
    public MenuModel model;
    public PopupWindow popupWindow;

    public interface OnItemClickListener {
        void onItemClick(int id, Object tag);
    }

    public static final class MenuItem {
        public int iconResId;
        public String iconUrl;
        /**
         * The default id 900 remains for items built with the title-only constructor.
         */
        public int id = 900;
        public Object tag;
        public String title;
        public int titleRes;

        /**
         * Resource-based item with titleRes and iconResId; title and tag stay null.
         */
        public MenuItem(int id, int titleRes, int iconResId) {
            this.id = id;
            this.titleRes = titleRes;
            this.iconResId = iconResId;
            this.tag = null;
        }

        /**
         * Remote item with a title string, a caller tag and an icon URL; titleRes stays 0, so the
         * title string is shown.
         */
        public MenuItem(int id, String title, Object tag, String iconUrl) {
            this.id = id;
            this.title = title;
            this.tag = tag;
            this.iconUrl = iconUrl;
        }

        public MenuItem(String title) {
            this.title = title;
            this.tag = null;
        }
    }

    public static final class MenuModel {
        public OnItemClickListener listener;
        public ArrayList<MenuItem> items = new ArrayList<>();
    }

    public DropDownMenu(Context context, MenuModel menuModel) {
        this.model = menuModel;
        this.popupWindow = new PopupWindow(context);
        View inflate = View.inflate(context, R.layout.action_drop_down_layout, null);
        this.contentView = inflate;
        this.container = (LinearLayout) inflate.findViewById(R.id.container);
        // -2 is WRAP_CONTENT for both the width and the height of the popup.
        this.popupWindow.setWindowLayoutMode(-2, -2);
        this.popupWindow.setContentView(this.contentView);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        Iterator<MenuItem> it = this.model.items.iterator();
        int i = 0;
        while (it.hasNext()) {
            MenuItem item = it.next();
            DropDownItemView dropDownItemView = new DropDownItemView(context);
            // An item has an icon when it has a URL or a positive resource id; for example,
            // iconResId 0 with an empty URL hides the icon (8 is GONE, 0 VISIBLE).
            boolean hasIcon = !(TextUtils.isEmpty(item.iconUrl) && item.iconResId <= 0);
            ((IconImageView_) dropDownItemView.findCachedView(R.id.action_icon)).setVisibility(hasIcon ? 0 : 8);
            TextView textView = (TextView) dropDownItemView.findCachedView(com.facebook.R.id.text);
            int titleRes = item.titleRes;
            // The title comes from titleRes when that is non-zero, passed through g.S, else from
            // title when that is non-empty, else an empty string.
            textView.setText(titleRes != 0 ? androidx.appcompat.g.S(titleRes) : !TextUtils.isEmpty(item.title) ? item.title : "");
            // Every row but the last gets the divider background: with three items, rows 0 and 1
            // get true and row 2 gets false.
            dropDownItemView.setDividerVisibility(i < this.model.items.size() - 1);
            int iconResId = item.iconResId;
            // A resource icon takes precedence over a URL when both are set.
            if (iconResId > 0) {
                IconImageView icon = (IconImageView_) dropDownItemView.findCachedView(R.id.action_icon);
                icon.setImageResource(iconResId);
                icon.applyTint();
                ((IconImageView_) dropDownItemView.findCachedView(R.id.action_icon)).setVisibility(0);
            } else if (!TextUtils.isEmpty(item.iconUrl)) {
                String iconUrl = item.iconUrl;
                ImageLoaderRequest request = ImageLoaderProvider.INSTANCE.getImageLoader().with(dropDownItemView.getContext()).load(iconUrl);
                // URL icons are loaded into a square twice Dimens.dotSize on each side, e.g. 16 by
                // 16 when dotSize is 8, and scaled to fit inside it.
                int iconSize = Dimens.dotSize * 2;
                request.resize(iconSize, iconSize);
                request.scaleType = ImageScaleType.CENTER_INSIDE;
                request.into((IconImageView_) dropDownItemView.findCachedView(R.id.action_icon));
                ((IconImageView_) dropDownItemView.findCachedView(R.id.action_icon)).setVisibility(0);
            }
            // The id and tag ride on the row view, so onClick reads them back without any lookup.
            dropDownItemView.setTag(new Pair(Integer.valueOf(item.id), item.tag));
            dropDownItemView.setOnClickListener(this);
            // -1 is MATCH_PARENT width, and the height is twice Dimens.halfItemHeight.
            this.container.addView(dropDownItemView, new LinearLayout.LayoutParams(-1, Dimens.halfItemHeight * 2));
            i++;
        }
    }

    @Override
    public final void showAt(View view) {
        // Shifts the popup left by half the anchor's measured width and up by its height, then
        // down by badgeTopMargin; a 48 by 48 anchor gives x -24 and y -48 plus badgeTopMargin, and
        // integer division drops an odd pixel.
        this.popupWindow.showAsDropDown(view, (-view.getMeasuredWidth()) / 2, (-view.getMeasuredHeight()) + Dimens.badgeTopMargin);
        this.popupWindow.update();
        // Throws NullPointerException if model is null, after the popup has already been shown.
        Objects.requireNonNull(this.model);
    }

    @Override
    public final void onClick(View view) {
        // Dismisses before calling the listener, so the listener runs with the menu already
        // closed.
        this.popupWindow.dismiss();
        Pair pair = (Pair) view.getTag();
        this.model.listener.onItemClick(((Integer) pair.first).intValue(), pair.second);
    }
}
