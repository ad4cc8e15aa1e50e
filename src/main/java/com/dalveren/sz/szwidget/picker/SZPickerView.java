/*
 * Picker list whose only addition is letting callers change the divider paint's color.
 */
package com.dalveren.sz.szwidget.picker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

public class SZPickerView extends PickerRecyclerView {
  public SZPickerView(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setDecorColor(int color) {
    decorPaint.setColor(color);
  }
}
