package com.ixtefen.android.appkit.btmsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom sheet of items in rows of four, with an optional title and subtitle. A click on an item
 * goes to the builder's onItemClickListener with the item's id; closing the sheet without a choice
 * goes to its cancelListener.
 */
public class BottomSheet extends BottomSheetDialog {
    public static final int COLUMNS = 4;

    public BottomSheet(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** One cell of the sheet. */
    public static class Item {
        public final int id;
        public final CharSequence title;
        public final Drawable icon;

        public Item(int id, CharSequence title, Drawable icon) {
            this.id = id;
            this.title = title;
            this.icon = icon;
        }
    }

    public static class Builder {
        public final Context context;
        public final int themeResId;
        public boolean showTitle;
        public CharSequence bottomSheetTitle;
        public CharSequence bottomSheetSubTitle;
        public boolean showBottomSheetDescription = true;
        /** The cells in the order they are shown. */
        public final List<Item> sharingIdList = new ArrayList<>();
        public DialogInterface.OnClickListener onItemClickListener;
        public DialogInterface.OnCancelListener cancelListener;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder addItem(int id, Drawable icon, CharSequence title) {
            sharingIdList.add(new Item(id, title, icon));
            return this;
        }

        public BottomSheet build() {
            final BottomSheet sheet = new BottomSheet(context, themeResId);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(16);
            root.setPadding(padding, padding, padding, padding);
            if (showTitle && !TextUtils.isEmpty(bottomSheetTitle)) {
                TextView title = new TextView(context);
                title.setText(bottomSheetTitle);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                title.setGravity(Gravity.CENTER);
                root.addView(title);
                if (!TextUtils.isEmpty(bottomSheetSubTitle)) {
                    TextView subTitle = new TextView(context);
                    subTitle.setText(bottomSheetSubTitle);
                    subTitle.setGravity(Gravity.CENTER);
                    root.addView(subTitle);
                }
            }
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(COLUMNS);
            for (final Item item : sharingIdList) {
                grid.addView(cell(sheet, item));
            }
            root.addView(grid);
            sheet.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            sheet.setContentView(root);
            if (cancelListener != null) {
                sheet.setOnCancelListener(cancelListener);
            }
            return sheet;
        }

        private View cell(final BottomSheet sheet, final Item item) {
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            cell.setLayoutParams(params);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.icon);
            cell.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
            TextView title = new TextView(context);
            title.setText(item.title);
            title.setGravity(Gravity.CENTER);
            cell.addView(title);
            cell.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(sheet, item.id);
                }
            });
            return cell;
        }

        private int dp(int value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }
    }
}
