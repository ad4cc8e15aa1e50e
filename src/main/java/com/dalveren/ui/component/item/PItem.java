package com.dalveren.ui.component.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.beeasy.renreren.R;

/**
 * A list row: the title on the left, the description on the right and an optional arrow after
 * it. The arrow is hidden until setArrowIconVis(true).
 */
public class PItem extends LinearLayout {

  public final TextView titleView;
  public final TextView descView;
  public final ImageView arrowIcon;

  public PItem(@NonNull Context context) {
    this(context, null);
  }

  public PItem(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    titleView = new TextView(context);
    addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    descView = new TextView(context);
    descView.setGravity(Gravity.END);
    addView(descView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    arrowIcon = new ImageView(context);
    arrowIcon.setImageResource(R.drawable.setting_arrow);
    arrowIcon.setVisibility(View.GONE);
    addView(arrowIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public void setItemTitle(CharSequence title) {
    titleView.setText(title);
  }

  public void setItemDesc(CharSequence desc) {
    descView.setText(desc);
  }

  public void setArrowIconVis(boolean visible) {
    arrowIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
