/*
 * Builds a rounded, padded toast bar in code. An inner horizontal row holds a 20 dp error icon, a
 * text view with the message and a 12 dp close icon, and that row is the view's only child. Widths
 * are derived from the screen width so the row is 24 dp narrower than the screen. Callers attach a
 * close action through setOnClickCloseView, which sets the listener only while closeEnabled is
 * true and the close view exists.
 */
package com.dalveren.app.ui.home.native_home.toast;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beeasy.renreren.R;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;

import org.jetbrains.annotations.NotNull;

/**
 * Custom toast view for displaying top-positioned popup messages.
 */
public final class TopPopupToastView extends LinearLayout {
    @NotNull
    public ImageView iconView;
    public ImageView closeView;
    public final boolean closeEnabled = true;

    public TopPopupToastView(@NotNull Context context, @NotNull String str) {
        super(context);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        // Row width is the screen width minus 24 dp, e.g. a 1080 px screen at 3 px per dp gives
        // 1080 - 72 = 1008 px.
        int dpToPx = PicUploadUtils.getScreenWidth(context) - PicUploadUtils.dpToPx(getContext(), 24.0f);
        // -2 is LayoutParams.WRAP_CONTENT, so the row's height follows its content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dpToPx, -2);

        setOrientation(HORIZONTAL);
        int dpToPx2 = PicUploadUtils.dpToPx(getContext(), 12.0f);
        setPadding(dpToPx2, dpToPx2, dpToPx2, dpToPx2);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE, and the 8 dp corner radius below rounds it.
        gradientDrawable.setShape(0);
        gradientDrawable.setCornerRadius(PicUploadUtils.dpToPx(getContext(), 8.0f));
        gradientDrawable.setColor(ContextCompat.getColor(context, R.color.native_home_page_toast_bg));
        setBackground(gradientDrawable);
        linearLayout.setLayoutParams(layoutParams);

        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                PicUploadUtils.dpToPx(imageView.getContext(), 20.0f),
                PicUploadUtils.dpToPx(imageView.getContext(), 20.0f)
        );
        // Gravity 16 is Gravity.CENTER_VERTICAL, so the icon centres in the row's height.
        layoutParams2.gravity = 16;
        imageView.setLayoutParams(layoutParams2);
        this.iconView = imageView;
        imageView.setImageResource(R.drawable.ic_toast_mistake);
        linearLayout.addView(this.iconView);

        // Text width is the row width less 40 dp and 32 dp, e.g. 1008 px at 3 px per dp gives 1008
        // - 120 - 96 = 792 px.
        int dpToPx3 = (dpToPx - PicUploadUtils.dpToPx(getContext(), 40.0f)) - PicUploadUtils.dpToPx(getContext(), 32.0f);
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(dpToPx3, -2);
        layoutParams3.gravity = 16;
        layoutParams3.setMarginStart(PicUploadUtils.dpToPx(textView.getContext(), 8.0f));
        textView.setLayoutParams(layoutParams3);
        textView.setText(str);
        textView.setTextColor(ContextCompat.getColor(context, R.color.native_home_page_toast_text));
        textView.setTextSize(14.0f);
        linearLayout.addView(textView);

        ImageView imageView2 = new ImageView(context);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                PicUploadUtils.dpToPx(imageView2.getContext(), 12.0f),
                PicUploadUtils.dpToPx(imageView2.getContext(), 12.0f)
        );
        // Gravity 21 is CENTER_VERTICAL (16) combined with RIGHT (5).
        layoutParams4.gravity = 21;
        layoutParams4.setMarginEnd(PicUploadUtils.dpToPx(imageView2.getContext(), 12.0f));
        imageView2.setLayoutParams(layoutParams4);
        this.closeView = imageView2;
        imageView2.setImageResource(R.drawable.top_toast_close);
        linearLayout.addView(this.closeView);

        addView(linearLayout);
    }

    public final void setOnClickCloseView(@NotNull OnClickListener onClickListener) {
        if (this.closeEnabled) {
            View view = this.closeView;
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }
    }
}
