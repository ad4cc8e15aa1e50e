/*
 * Styles an AppCompat button from two integers read from XML: a style type picks the text color
 * and background, and a size type picks padding, text size, height and minimum width. applyStyle
 * and applySize store their picks in fields; onMeasure reads height and minWidth, and setEnabled
 * reruns applyStyle because most types use a different disabled color. The setters store the new
 * type first, so later enable changes and measure passes follow it.
 */
package com.dalveren.ui.component.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.beeasy.renreren.R;
import com.dalveren.react.sdk.ReactSdkUtils;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;
import com.dalveren.ui.component.utils.ThemeColorUtils;

public class PButton extends AppCompatButton {

  public int sizeType = -1;
  public int btnType = -1;
  public int textSize;
  public int height;
  public int minWidth;
  public int paddingHorizontal;
  public Drawable background;
  public @ColorInt int textColor;

  public PButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);

    // Index 0 is the style type and index 1 the size type; each is -1 when absent, which lands in
    // that switch's default branch.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, PicUploadUtils.BUTTON_STYLEABLE);
    try {
      sizeType = typedArray.getInt(1, -1);
      btnType = typedArray.getInt(0, -1);
    } finally {
      typedArray.recycle();
    }

    setGravity(Gravity.CENTER);
    applyStyle(btnType);
    // Size goes after style because setBackground can replace the view's padding with the
    // drawable's own, and applySize then sets the horizontal padding.
    applySize(sizeType);

    setClickable(true);
  }

  public final void applyStyle(int type) {
    // -1 and unknown types fall to default, which yields the same color and background as type 1.
    switch (type) {
      case 1: // filled
        textColor = isEnabled() ? getContext().getResources().getColor(R.color.p_base_color_FFFFFF) : getContext().getResources().getColor(R.color.p_base_color_42000000);
        background = ThemeColorUtils.resolveDrawableAttr(getContext(), R.attr.p_filledBtnBgDrawable);
        break;
      case 3: // neutral outline
        textColor = isEnabled() ? getContext().getResources().getColor(R.color.p_base_color_A6000000) : getContext().getResources().getColor(R.color.p_base_color_42000000);
        background = ResourcesCompat.getDrawable(getResources(), R.drawable.p_bg_out_line_btn_neutral, null);
        break;
      case 4: // white outline
        textColor = isEnabled() ? getContext().getResources().getColor(R.color.p_base_color_FFFFFF) : getContext().getResources().getColor(R.color.p_base_color_66FFFFFF);
        background = ResourcesCompat.getDrawable(getResources(), R.drawable.p_bg_out_line_btn_white, null);
        break;
      // The background field keeps whatever an earlier call stored, so switching to 0 from another
      // type re-applies that drawable; if no earlier call stored one, the field is null and the
      // button's current background stays. This type's color ignores isEnabled().
      case 0: // text only, background left unchanged
        textColor = ThemeColorUtils.resolveColorAttr(getContext(), R.attr.p_textBtnTextColor);
        break;
      case 2: // themed outline
        textColor = isEnabled() ? ThemeColorUtils.resolveColorAttr(getContext(), R.attr.p_outlineBtnTextColor) : getContext().getResources().getColor(R.color.p_base_color_42000000);
        background = ThemeColorUtils.resolveDrawableAttr(getContext(), R.attr.p_outlineBtnBgDrawable);
        break;
      default:
        this.textColor = isEnabled() ? getContext().getResources().getColor(R.color.p_base_color_FFFFFF) : getContext().getResources().getColor(R.color.p_base_color_42000000);
        background = ThemeColorUtils.resolveDrawableAttr(getContext(), R.attr.p_filledBtnBgDrawable);
        break;
    }
    setTextColor(textColor);
    if (background != null) {
      setBackground(background);
    }
  }

  public final void applySize(int sizeType) {
    Context context = getContext();
    switch (sizeType) {
      case 2: // full screen width
        paddingHorizontal = ReactSdkUtils.dpToPx(context, 16);
        height = ReactSdkUtils.dpToPx(context, 44);
        // This is the raw display width in pixels, so the button is at least screen wide.
        minWidth = getResources().getDisplayMetrics().widthPixels;
        textSize = 16;
        break;
      case 3: // medium
        paddingHorizontal = ReactSdkUtils.dpToPx(context, 16);
        height = ReactSdkUtils.dpToPx(context, 36);
        minWidth = ReactSdkUtils.dpToPx(context, 64);
        textSize = 14;
        break;
      case 1: // small
        paddingHorizontal = ReactSdkUtils.dpToPx(context, 12);
        height = ReactSdkUtils.dpToPx(context, 28);
        minWidth = ReactSdkUtils.dpToPx(context, 64);
        textSize = 14;
        break;
      case 0: // tiny
        paddingHorizontal = ReactSdkUtils.dpToPx(context, 8);
        height = ReactSdkUtils.dpToPx(context, 20);
        minWidth = ReactSdkUtils.dpToPx(context, 52);
        textSize = 12;
        break;
      default:
        paddingHorizontal = ReactSdkUtils.dpToPx(context, 16);
        height = ReactSdkUtils.dpToPx(context, 44);
        minWidth = ReactSdkUtils.dpToPx(context, 64);
        textSize = 16;
        break;
    }
    // The one-argument setter takes sp units, and the vertical size is left to onMeasure.
    setTextSize(textSize);
    setPaddingRelative(paddingHorizontal, 0, paddingHorizontal, 0);
  }

  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int width = getMeasuredWidth();
    int realHeight = getMeasuredHeight();
    // With a preset, width is at least minWidth and height is exactly height; sizeType 3 gives
    // dpToPx(36) tall and at least dpToPx(64) wide. The second super call lays the text out at
    // that exact size.
    if (sizeType != -1) {
      if (width <= minWidth) {
        width = minWidth;
      }
      int finalWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
      int finalHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
      setMeasuredDimension(width, height);
      super.onMeasure(finalWidth, finalHeight);
    } else {
      // With no size type, width follows the parent and height is at least the last applied
      // height, which is dpToPx(44) after inflation.
      if (realHeight <= height) {
        realHeight = height;
      }
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
    }
  }

  public void setSizeType(int sizeType) {
    // Stored first so that onMeasure switches between its preset path and its open-height path.
    this.sizeType = sizeType;
    applySize(sizeType);
  }

  public void setBtnType(int btnType) {
    // Stored so that setEnabled reapplies this type rather than the one from XML.
    this.btnType = btnType;
    applyStyle(btnType);
  }

  @Override
  public void setEnabled(boolean enabled) {
    // super runs first so that the isEnabled() checks in applyStyle see the new state.
    super.setEnabled(enabled);
    applyStyle(btnType);
  }
}
