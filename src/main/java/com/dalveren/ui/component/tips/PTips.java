/*
 * Implements a tip banner. The constructor inflates a fixed layout, caches its child views, reads
 * the style attributes into the public fields and calls refresh. refresh rebuilds the look from
 * those fields in order: the colour palette, then the title and padding layout, then the body text
 * with an optional coloured link suffix, then the trailing action icon. Each setter writes one
 * field and calls refresh again, so a field changed directly shows nothing until the next refresh.
 * The type field is read only when the view is attached, where it picks the outer padding, and
 * onMeasure keeps the height from dropping below 44 converted units.
 */
package com.dalveren.ui.component.tips;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renreren.login.ui.activity.TargetClickListener;
import com.beeasy.renreren.R;
import com.dalveren.react.sdk.ReactSdkUtils;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;

public class PTips extends ConstraintLayout {

  public static final int DEFAULT = 0;

  /**
   * Palette selector read by refresh, with cases 0 to 3; filled from style index 6.
   */
  public int typeColor;
  /**
   * When true, the title row shows, the icon aligned with the title replaces the middle icon, and
   * the body text shrinks and takes a softer colour.
   */
  public boolean titleShow;
  /**
   * 0 clears the outer padding and 1 pads all four sides by 12 converted units; applied only in
   * onAttachedToWindow.
   */
  public int type;
  public String title;
  public String text;
  /**
   * Optional suffix drawn after text in the link colour; null or empty means the body is plain
   * text.
   */
  public String linkText;

  public View background;
  public ImageView iconAlignTitle;
  public ImageView iconMiddle;
  public TextView titleView;
  public TextView textView;
  public ImageView actionIcon;
  /**
   * 0 hides the action icon, 1 shows an arrow and makes the whole banner clickable, and 2 shows a
   * close icon with its own listener.
   */
  public int typeAction;

  /**
   * The layout is inflated and the children looked up before any attribute is read, because
   * refresh dereferences every cached view; missing attributes default to 0, false or null.
   */
  public PTips(@NonNull Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    LayoutInflater.from(context).inflate(R.layout.p_layout_tips, this, true);
    background = findViewById(R.id.tips_bg);
    iconAlignTitle = findViewById(R.id.tips_icon_align_title);
    iconMiddle = findViewById(R.id.tips_icon_middle);
    titleView = findViewById(R.id.tips_title);
    textView = findViewById(R.id.tips_text);
    actionIcon = findViewById(R.id.tips_action_icon);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, PicUploadUtils.TIPS_STYLEABLE);
    try {
      // These are indices into the styleable array; each value lands in the field it is assigned
      // to.
      type = typedArray.getInt(4, 0);
      typeColor = typedArray.getInt(6, 0);
      titleShow = typedArray.getBoolean(3, false);
      title = typedArray.getString(2);
      text = typedArray.getString(1);
      linkText = typedArray.getString(0);
      typeAction = typedArray.getInt(5, 0);
      refresh();
    } finally {
      // Recycling in finally returns the array even if refresh throws.
      typedArray.recycle();
    }
  }

  /**
   * Re-applies the fields to the child views on each call, so any setter can call it after a
   * single change; it reads typeColor, titleShow, title, text, linkText and typeAction, but not
   * type.
   */
  public final void refresh() {
    // Unknown type colours leave the current colours and icons unchanged.
    switch (typeColor) {
      case 3:
        background.setBackgroundColor(
            getContext().getResources().getColor(R.color.p_base_color_FFF4F4));
        iconAlignTitle.setImageResource(R.drawable.p_ic_g_exclam_red_20);
        iconMiddle.setImageResource(R.drawable.p_ic_g_exclam_red_20);
        titleView.setTextColor(getContext().getResources().getColor(R.color.p_base_color_EE2C4A));
        // setTextSize with a plain number uses scaled pixels, so the body is 12 sp under a title
        // and 14 sp alone; every palette repeats this rule.
        textView.setTextSize(titleShow ? 12 : 14);
        textView.setTextColor(
            getContext()
                .getResources()
                .getColor(
                    titleShow ? R.color.p_base_color_A6000000 : R.color.p_base_color_EE2C4A));
        break;
      case 2:
        background.setBackgroundColor(
            getContext().getResources().getColor(R.color.p_base_color_F7FFFE));
        iconAlignTitle.setImageResource(R.drawable.p_ic_g_success_20);
        iconMiddle.setImageResource(R.drawable.p_ic_g_success_20);
        titleView.setTextColor(getContext().getResources().getColor(R.color.p_base_color_30B566));
        textView.setTextSize(titleShow ? 12 : 14);
        textView.setTextColor(
            getContext()
                .getResources()
                .getColor(
                    titleShow ? R.color.p_base_color_A6000000 : R.color.p_base_color_DE000000));
        break;
      case 1:
        background.setBackgroundColor(
            getContext().getResources().getColor(R.color.p_base_color_FFF8E4));
        iconAlignTitle.setImageResource(R.drawable.p_ic_general_alert_20);
        iconMiddle.setImageResource(R.drawable.p_ic_general_alert_20);
        titleView.setTextColor(getContext().getResources().getColor(R.color.p_base_color_F69113));
        textView.setTextSize(titleShow ? 12 : 14);
        textView.setTextColor(
            getContext()
                .getResources()
                .getColor(
                    titleShow ? R.color.p_base_color_A6000000 : R.color.p_base_color_DE000000));
        break;
      case 0:
        background.setBackgroundColor(
            getContext().getResources().getColor(R.color.p_base_color_FFFFFF));
        iconAlignTitle.setImageResource(R.drawable.p_ic_general_alert_20);
        iconMiddle.setImageResource(R.drawable.p_ic_general_alert_20);
        titleView.setTextColor(getContext().getResources().getColor(R.color.p_base_color_DE000000));
        textView.setTextSize(titleShow ? 12 : 14);
        textView.setTextColor(
            getContext()
                .getResources()
                .getColor(
                    titleShow ? R.color.p_base_color_A6000000 : R.color.p_base_color_DE000000));
        break;
    }

    int verticalPadding12 = ReactSdkUtils.dpToPx(getContext(), 12);
    int horizontalPadding8 = ReactSdkUtils.dpToPx(getContext(), 8);
    int horizontalPadding10 = ReactSdkUtils.dpToPx(getContext(), 8);
    int verticalPadding2 = ReactSdkUtils.dpToPx(getContext(), 12);
    // With a title, the insets are split, so the title takes the top one and the body the bottom
    // one and the pair reads as one block; without a title, the body carries both.
    if (titleShow) {
      titleView.setVisibility(View.VISIBLE);
      titleView.setText(title);
      titleView.setPadding(horizontalPadding8, verticalPadding12, horizontalPadding10, 0);
      textView.setPadding(horizontalPadding8, 0, horizontalPadding10, verticalPadding2);
      iconAlignTitle.setVisibility(View.VISIBLE);
      iconMiddle.setVisibility(View.INVISIBLE);
    } else {
      titleView.setVisibility(View.GONE);
      textView.setPadding(
          horizontalPadding8, verticalPadding12, horizontalPadding10, verticalPadding2);
      iconAlignTitle.setVisibility(View.INVISIBLE);
      iconMiddle.setVisibility(View.VISIBLE);
    }

    // TextUtils.isEmpty treats null and an empty string alike, so either one takes the plain
    // branch.
    if (!TextUtils.isEmpty(linkText)) {
      final SpannableStringBuilder sp = new SpannableStringBuilder();
      // A null text counts as empty here, because its length sets where the
      // span starts.
      final String body = text == null ? "" : text;
      sp.append(body);
      sp.append(linkText);
      final ClickableSpan clickableSpan =
          new ClickableSpan() {
            @Override
            public void onClick(@NonNull final View widget) {
              // The link part only changes its colour; clicks do nothing.
            }

            @Override
            public void updateDrawState(@NonNull final TextPaint ds) {
              // Calling super first keeps the default link styling, such as the underline, and
              // only the colour is then replaced.
              super.updateDrawState(ds);
              ds.setColor(
                  PTips.this.getContext().getResources().getColor(R.color.p_type_color_link_2673DD));
            }
          };
      // Example: text "See the " (8 chars) and linkText "rules" (5) give a span from 8 to 13 that
      // covers only the link; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the
      // span.
      sp.setSpan(
          clickableSpan,
          body.length(),
          body.length() + linkText.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

      // LinkMovementMethod routes taps on the span to its onClick; without it the ClickableSpan
      // receives no clicks.
      textView.setMovementMethod(LinkMovementMethod.getInstance());
      textView.setText(sp);
    } else {
      // A null text leaves the body view empty.
      textView.setText(text);
    }

    // Values other than 0 to 2 leave the clickability, the icon and any listener as they were.
    switch (typeAction) {
      case 0:
        setClickable(false);
        actionIcon.setVisibility(View.GONE);
        break;
      case 1:
        setClickable(true);
        actionIcon.setVisibility(View.VISIBLE);
        actionIcon.setImageResource(R.drawable.p_ic_g_right_neutral_12);
        break;
      case 2:
        setClickable(false);
        actionIcon.setVisibility(View.VISIBLE);
        actionIcon.setImageResource(R.drawable.p_ic_g_close_neutral_12);
        // setOnClickListener also makes the icon itself clickable, so the close tap is handled by
        // the icon while the banner stays non-clickable.
        actionIcon.setOnClickListener(new TargetClickListener(this, 5));
        break;
    }
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The width is forced to MATCH_PARENT on every attach, overriding whatever the parent set.
    this.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
    // Other type values keep the current padding.
    switch (type) {
      case 0:
        setPadding(0, 0, 0, 0);
        break;
      case 1:
        final int padding = ReactSdkUtils.dpToPx(getContext(), 12);
        setPadding(padding, padding, padding, padding);
        break;
    }
  }

  @Override
  public final void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
    // The first pass measures the content normally, and the second pass re-measures with an
    // EXACTLY spec at the larger of that height and the minimum, so the children lay out against
    // the final height. Example: if the minimum converts to 88 px and the content measures 60 px,
    // the children are re-measured at exactly 88 px, while content measuring 120 px stays at 120
    // px.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    final int minHeight = ReactSdkUtils.dpToPx(getContext(), 44);
    final int measuredHeight = this.getMeasuredHeight();
    final int height = measuredHeight > minHeight ? measuredHeight : minHeight;
    final int heightSize = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightSize);
  }

  public void setLinkText(final String linkText) {
    this.linkText = linkText;
    refresh();
  }

  public void setTypeAction(final int typeAction) {
    this.typeAction = typeAction;
    refresh();
  }

  public void setTypeColor(final int typeColor) {
    this.typeColor = typeColor;
    refresh();
  }

  /**
   * refresh ignores type, so the new padding takes effect only at the next onAttachedToWindow.
   */
  public void setType(final int type) {
    this.type = type;
    refresh();
  }

  public void setText(String text) {
    this.text = text;
    refresh();
  }

  public void setTitle(String title) {
    this.title = title;
    // The title is written directly as well, because refresh sets the title text only while
    // titleShow is true.
    titleView.setText(title);
    refresh();
  }

  public void setTitleShow(boolean titleShow) {
    this.titleShow = titleShow;
    refresh();
  }
}
