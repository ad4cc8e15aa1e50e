/*
 * Builds a sheet body from the items list as a vertical list of centered text rows 48dp high and
 * gap rows 10dp high, with a 1px line between consecutive text rows. It adds the list to the
 * container itself, and its onViewCreated does nothing. Each text row passes its clicks to an
 * ItemClickListener that holds this adapter and the row's item.
 */
package com.dalveren.ui.component.bottomsheet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.beeasy.renreren.R;
import com.dalveren.react.sdk.ReactSdkUtils;
import com.dalveren.dalnezo.auth.password.ui.forgetpp.ItemClickListener;
import com.dalveren.ui.component.bottomsheet.BottomSheetViews;
import com.dalveren.ui.component.utils.ThemeColorUtils;

import java.util.ArrayList;

@Deprecated
public final class ItemListBottomSheetAdapter
  extends BaseBottomSheetAdapter {

  /**
   * List order is display order; createView reads the list once, so items added later do not
   * appear in a sheet already shown.
   */
  public final ArrayList<Item> items = new ArrayList<>();

  /**
   * Pixel sizes converted from 10dp and 48dp on each createView.
   */
  public int itemPadding;
  public int itemHeight;

  @Override
  public final View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
    final LinearLayout rootLayout = new LinearLayout(inflater.getContext());
    rootLayout.setOrientation(LinearLayout.VERTICAL);

    final Context context = rootLayout.getContext();
    this.itemPadding = ReactSdkUtils.dpToPx(context, 10.0f);
    this.itemHeight = ReactSdkUtils.dpToPx(context, 48.0f);

    // items since the last divider; a separator line goes between them
    int count = 0;
    for (final Item item : this.items) {

      // For items A, B, gap, C: A gets no line (count 0 to 1), B gets one (count 1 to 2), the gap
      // resets count to 0 without a line, and C gets no line, so the result is A, line, B, gap, C.
      if (count > 0 && !item.divider) {
        final View divider = new View(context);
        divider.setLayoutParams(
          new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            1));
        divider.setBackgroundColor(
          context.getResources().getColor(
            R.color.p_base_color_17000000));
        rootLayout.addView(divider);
      }

      count =
        item.divider ? 0 : ++count;

      final View child;
      if (item.divider) {
        child = new View(context);
        child.setBackgroundResource(R.color.p_base_color_F5F5F5);
        child.setLayoutParams(
          new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            this.itemPadding));
      } else {

        TextView itemView = new TextView(context);
        itemView.setGravity(Gravity.CENTER);
        itemView.setTextSize(16.0f);
        itemView.setLayoutParams(
          new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            this.itemHeight));

        if (item.useDefaultTextColor) {
          // The theme's primary color overwrites the item's stored textColor, so the item keeps
          // that color afterwards.
          item.textColor = ThemeColorUtils.getPrimaryColor(context);
        }

        itemView.setTextColor(item.textColor);

        // A non-zero resource id takes precedence over text, the reverse of the order the fragment
        // uses for its title.
        if (item.textResId != 0) {
          itemView.setText(item.textResId);
        } else {
          itemView.setText(item.text);
        }

        itemView.setOnClickListener(new ItemClickListener(this, item, 1));
        child = itemView;
      }

     rootLayout.addView(child);
    }

    final FrameLayout.LayoutParams params =
      new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // The list is added to the container here; the fragment does not use the returned view.
    container.addView(rootLayout, params);

    return rootLayout;
  }

  @Override
  public final void onViewCreated(@NonNull BottomSheetViews views) {}

  public static final class Item {
    /**
     * Black at alpha 222 of 255, about 87% opacity.
     */
    public static final int DEFAULT_TEXT_COLOR = Color.argb(222, 0, 0, 0);

    public String text;
    @StringRes
    public int textResId;
    @ColorInt
    public int textColor;
    public boolean useDefaultTextColor;
    public boolean divider;
    public View.OnClickListener clickListener;

    /**
     * The no-argument constructor makes a gap row, not a text row.
     */
    public Item() {

      this.textResId = 0;
      this.textColor = DEFAULT_TEXT_COLOR;
      this.useDefaultTextColor = false;
      this.divider = true;
    }

    public Item(String text) {

      this.textResId = 0;
      this.textColor = DEFAULT_TEXT_COLOR;
      this.divider = false;
      this.useDefaultTextColor = false;
      this.text = text;
    }

    // shows the given string resource
    public Item(@StringRes int textRes) {
      // text stays null, so a zero textRes leaves the row without text.
      this.textColor = DEFAULT_TEXT_COLOR;
      this.divider = false;
      this.useDefaultTextColor = false;
      this.textResId = textRes;
    }
  }
}
