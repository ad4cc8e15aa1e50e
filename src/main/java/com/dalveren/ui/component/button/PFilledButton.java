/*
 * Filled variant of BaseButton: the text uses the FFFFFF base color while enabled and the 42000000
 * one while disabled, over the theme's filled-button drawable; both are re-read on each setEnabled
 * call.
 */
package com.dalveren.ui.component.button;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beeasy.renreren.R;
import com.dalveren.ui.component.utils.ThemeColorUtils;

@Deprecated
public class PFilledButton extends BaseButton {

  @Override
  public int getBtnTextColor() {
    return isEnabled() ? getContext().getResources().getColor(R.color.p_base_color_FFFFFF) : getContext().getResources().getColor(R.color.p_base_color_42000000);
  }

  public PFilledButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public Drawable getBackgroundResId() {
    return ThemeColorUtils.resolveDrawableAttr(getContext(), R.attr.p_filledBtnBgDrawable);
  }
}
