/*
 * Builds a top bar from an inflated layout that holds a navigation icon, a title and a menu text.
 * The constructor styles them once from the styleable array, and setters change them later. The
 * navigation icon falls back to a back arrow, the menu text appears only when one is given, and
 * the title colour defaults to black. Most setters skip their work when the target view was not
 * found.
 */
package com.dalveren.ui.component.topbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.h;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beeasy.renreren.R;
import com.dalveren.react.sdk.ReactSdkUtils;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;
import com.dalveren.ui.component.utils.ThemeColorUtils;

public final class TopBar extends ConstraintLayout {
  public ImageView navigationIcon;
  public TextView titleView;
  public TextView menuText;

  public TopBar(@NonNull Context context, AttributeSet attrs) {
    super(context, null, 0);
    ReactSdkUtils.dpToPx(getContext(), 12);
    View view =
        LayoutInflater.from(getContext())
            .inflate(R.layout.p_layout_topbar, this, true /*attachToRoot*/);
    navigationIcon = view.findViewById(R.id.iv_nav);
    titleView = view.findViewById(R.id.tv_title);
    menuText = view.findViewById(R.id.tv_menu);
    LinearLayout flContainer = view.findViewById(R.id.ll_menu_container);
    TypedArray typedArray =
        context.obtainStyledAttributes(null, PicUploadUtils.TOPBAR_STYLEABLE);
    // Index 2 holds the navigation drawable; without one, the bundled back icon is used.
    Drawable navigationIconDrawable = typedArray.getDrawable(2);
    if (navigationIconDrawable == null) {
      navigationIcon.setImageResource(R.drawable.p_ic_g_back_primary_24);
    } else {
      ImageView image = this.navigationIcon;
      // The drawable is applied only when h.e returns false for it and this view.
      if (!h.e(navigationIconDrawable, image)) {
        image.setImageDrawable(navigationIconDrawable);
      }
    }
    String title = typedArray.getString(3);
    titleView.setText(title);
    boolean alignCenter = typedArray.getBoolean(0, false);
    // A centred bar hides the navigation icon; the null check also covers a layout that lacks that
    // view.
    if (alignCenter && navigationIcon != null) navigationIcon.setVisibility(View.GONE);
    String menuStr = typedArray.getString(1);
    // Without a menu string, the menu view keeps the visibility set in the layout.
    if (menuStr != null) {
      menuText.setVisibility(View.VISIBLE);
      menuText.setText(menuStr);
    }
    int titleColor = typedArray.getColor(4, Color.BLACK);
    setTitleColor(titleColor);

    // Recycling must come after the last read, because the array cannot be used once it is
    // returned.
    typedArray.recycle();
  }

  public void setNavigationOnClickListener(OnClickListener listener) {
    if (navigationIcon != null) {
      navigationIcon.setOnClickListener(listener);
    }
  }

  public void setNavigationDrawable(Drawable navigationDrawable) {
    if (navigationIcon != null && !h.e(navigationDrawable, navigationIcon)) {
      navigationIcon.setImageDrawable(navigationDrawable);
    }
  }

  public void setMenuTextOnclickListener(OnClickListener listener) {
    if (menuText != null) {
      menuText.setOnClickListener(listener);
    }
  }

  /**
   * Disabling also stops the click listener from firing; enabled text follows the theme's primary
   * colour, and disabled text uses a fixed colour resource.
   */
  public void setMenuTextEnable(boolean enable) {
    if (menuText != null) {
      menuText.setEnabled(enable);
      if (enable) {
        menuText.setTextColor(ThemeColorUtils.getPrimaryColor(getContext()));
      } else {
        menuText.setTextColor(getResources().getColor(R.color.p_base_color_42EE4D2D));
      }
    }
  }

  public void setTitle(String title) {
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  public void setTitleColor(int color) {
    if (titleView != null) {
      titleView.setTextColor(color);
    }
  }

  /**
   * This colour is replaced whenever setMenuTextEnable runs again.
   */
  public void setMenuTextColor(int color) {
    menuText.setTextColor(color);
  }
}
