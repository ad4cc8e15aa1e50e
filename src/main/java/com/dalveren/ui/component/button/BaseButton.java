/*
 * Builds an icon-and-text button inside a ConstraintLayout: the constructor reads XML attributes,
 * inflates the layout into itself, then fills in the icon, text, color and size. Subclasses supply
 * only the text color and the background, through the two abstract methods that both the
 * constructor and setEnabled call, so either may depend on isEnabled(). applySize stores preset
 * dimensions in fields that onMeasure reads, and the constructor runs it before any measure pass.
 */
package com.dalveren.ui.component.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.h;
import androidx.biometric.a0;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beeasy.renreren.R;
import com.dalveren.react.sdk.ReactSdkUtils;

@Deprecated
public abstract class BaseButton extends ConstraintLayout {

  public int sizeType = -1;
  public String text;
  public Drawable icon;
  public ImageView iconView;
  public TextView textView;
  public int textSize;
  public int height;
  public int minWidth;
  public int paddingHorizontal;
  public int iconWidth;
  public int iconHeight;
  public View rootView;

  public BaseButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);

    // Index 0 is the icon, 1 the size type and 2 the text; a missing size type stays -1, which
    // picks the default preset and the looser measuring path.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, a0.i);
    try {
      sizeType = typedArray.getInt(1, -1);
      icon = typedArray.getDrawable(0);
      text = typedArray.getString(2);
    } finally {
      typedArray.recycle();
    }

    // With attachToRoot true, inflate returns the root it was given, so rootView is this button
    // itself and receives the background.
    rootView = LayoutInflater.from(context).inflate(R.layout.p_layout_filled_button, this, true);

    // This is called during the base constructor, so a subclass override must not read its own
    // fields, which are still unset at this point.
    rootView.setBackground(getBackgroundResId());

    iconView = findViewById(R.id.btn_iv);
    textView = findViewById(R.id.btn_tv);

    if (icon != null) {
      iconView.setVisibility(VISIBLE);
      if (!h.e(icon, iconView)) {
        iconView.setImageDrawable(icon);
      }
    } else {
      iconView.setVisibility(GONE);
    }

    textView.setText(text);
    int btnTextColor = getBtnTextColor();
    // A return of 0 keeps the color defined in the inflated layout.
    if (btnTextColor != 0) {
      textView.setTextColor(btnTextColor);
    }

    applySize(sizeType);

    setClickable(true);
  }

  public abstract int getBtnTextColor();

  public abstract Drawable getBackgroundResId();

  /**
   * Does not write the sizeType field, so onMeasure keeps the path chosen at inflation; only the
   * stored dimensions and the views change.
   */
  public final void applySize(int sizeType) {
    Context context = getContext();
    switch (sizeType) {
      default:
        paddingHorizontal = ReactSdkUtils.dpToPx(context, 16);
        height = ReactSdkUtils.dpToPx(context, 44);
        minWidth = ReactSdkUtils.dpToPx(context, 64);
        textSize = 16;
        iconWidth = iconHeight = ReactSdkUtils.dpToPx(context, 24);
        break;
      case 2: // full screen width
        paddingHorizontal = ReactSdkUtils.dpToPx(context, 16);
        height = ReactSdkUtils.dpToPx(context, 44);
        // This value is already in pixels, so unlike the other presets it is not passed through
        // dpToPx.
        minWidth = getResources().getDisplayMetrics().widthPixels;
        textSize = 16;
        iconWidth = iconHeight = ReactSdkUtils.dpToPx(context, 24);
        break;
      case 3: // medium
        paddingHorizontal = ReactSdkUtils.dpToPx(context, 16);
        height = ReactSdkUtils.dpToPx(context, 36);
        minWidth = ReactSdkUtils.dpToPx(context, 64);
        textSize = 14;
        iconWidth = iconHeight = ReactSdkUtils.dpToPx(context, 24);
        break;
      case 1: // small
        paddingHorizontal = ReactSdkUtils.dpToPx(context, 12);
        height = ReactSdkUtils.dpToPx(context, 28);
        minWidth = ReactSdkUtils.dpToPx(context, 64);
        textSize = 14;
        iconWidth = iconHeight = ReactSdkUtils.dpToPx(context, 16);
        break;
      case 0: // tiny
        paddingHorizontal = ReactSdkUtils.dpToPx(context, 8);
        height = ReactSdkUtils.dpToPx(context, 20);
        minWidth = ReactSdkUtils.dpToPx(context, 52);
        textSize = 12;
        iconHeight = iconWidth = ReactSdkUtils.dpToPx(context, 14);
        break;
    }
    rootView.setPaddingRelative(paddingHorizontal, 0, paddingHorizontal, 0);
    textView.setTextSize(textSize);

    ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
    layoutParams.width = iconWidth;
    layoutParams.height = iconHeight;
    iconView.setLayoutParams(layoutParams);
  }

  public void setSizeType(int sizeType) {
    applySize(sizeType);
  }

  public void setText(String text) {
    textView.setText(text);
  }

  public void setText(@StringRes int resId) {
    textView.setText(resId);
  }

  public void setTextSize(int textSize) {
    textView.setTextSize(textSize);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int width = getMeasuredWidth();
    int realHeight = getMeasuredHeight();
    // A preset widens the button to at least minWidth and forces its height; for sizeType 0 that
    // is dpToPx(20) tall and at least dpToPx(52) wide. The second super call re-measures the
    // children under these exact specs.
    if (sizeType != -1) {
      if (width <= minWidth) {
        width = minWidth;
      }
      int finalWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
      int finalHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
      setMeasuredDimension(width, height);
      super.onMeasure(finalWidth, finalHeight);
    } else {
      // With no size type, width follows the parent and height is the larger of the measured
      // height and the last applied height, which is dpToPx(44) after inflation.
      if (realHeight <= height) {
        realHeight = height;
      }
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    // super runs first, so isEnabled() already reports the new state when the getters choose the
    // color and background.
    super.setEnabled(enabled);
    textView.setEnabled(enabled);
    int btnTextColor = getBtnTextColor();
    if (btnTextColor != 0) {
      textView.setTextColor(btnTextColor);
    }
    rootView.setBackground(getBackgroundResId());
  }
}
