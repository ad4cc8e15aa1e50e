/*
 * Outline variant of BaseButton whose text color and background come from theme attributes; while
 * disabled the text switches to the fixed 42000000 color, while the background attribute stays the
 * same in both states.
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
public class POutLineButton extends BaseButton {
  public POutLineButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public Drawable getBackgroundResId() {
    return ThemeColorUtils.resolveDrawableAttr(getContext(), R.attr.p_outlineBtnBgDrawable);
  }

  @Override
  public int getBtnTextColor() {
    return isEnabled() ? ThemeColorUtils.resolveColorAttr(getContext(), R.attr.p_outlineBtnTextColor) : getContext().getResources().getColor(R.color.p_base_color_42000000);
  }
}
