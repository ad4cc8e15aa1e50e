/*
 * Dialog built from a CommonDialog.Builder. The constructor stores the builder, and initView
 * inflates a row or column layout, then fills the title, message, optional icon, optional banner
 * and up to three buttons from the builder's values. Empty texts hide their views, text styles
 * fall back to defaults, and width bounds are applied around setContentView. Builder.create
 * constructs the dialog only for a live Activity and applies the cancelable flag.
 */
package com.ixbevo.merge_common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.g;
import androidx.appcompat.h;
import androidx.core.content.res.ResourcesCompat;

import com.renreren.login.ui.activity.LoginClickListener;
import com.beeasy.renreren.R;
import com.dalveren.app.errorhandler.dialog.ClickForwarder;
import com.dalveren.app.ui.auth2.otp.base.OtpActionClickListener;
import com.dalveren.sz.picuploadsdk.PicUploadUtils;

public final class CommonDialog extends Dialog {
    public final CommonDialog.Builder params;

    public CommonDialog(Context context, CommonDialog.Builder paramsS) {
        super(context);
        params = paramsS;
        // params is assigned first because initView reads all its settings from it.
        initView(context);
    }

    /**
     * Null or empty text hides the view with GONE; otherwise the text is set. A view is never made
     * visible here, so this depends on the views starting visible in the inflated layout.
     */
    public final void setTextOrHide(CharSequence text, TextView textView) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    @SuppressLint({"MissingInflatedId"})
    public final void initView(Context context) {
        // Dialog requires window features to be requested before content is set, so this must stay
        // ahead of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setOnDismissListener(params.onDismissListener);
        setOnCancelListener(params.onCancelListener);
        setOnShowListener(null);
        View contentView;
        if (params.layoutType == 1) {
            contentView = LayoutInflater.from(context).inflate(R.layout.spp_layout_dialog_row, null);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.spp_layout_dialog_column, null);
        }

        // Replaces the window's default background with a white rounded drawable.
        getWindow().setBackgroundDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.bg_white_corner_8dp, null));

        TextView title = contentView.findViewById(R.id.spp_dialog_title);
        TextView content = contentView.findViewById(R.id.spp_dialog_content);
        TextView positive = contentView.findViewById(R.id.spp_dialog_positive);
        // Each button gets a listener built from this dialog and a distinct int (2, 3 and 5); what
        // a click does is decided by those listener classes.
        positive.setOnClickListener(new OtpActionClickListener(this, 2));
        TextView middle = contentView.findViewById(R.id.spp_dialog_middle);
        middle.setOnClickListener(new ClickForwarder(this, 3));
        TextView negative = contentView.findViewById(R.id.spp_dialog_negative);
        negative.setOnClickListener(new LoginClickListener(this, 5));
        // setTextAppearance(int) exists only from API 23, so older devices keep the layout's own
        // text styles. An appearance of 0 means none was set, and RobotoM18 or RobotoR16 is used
        // instead.
        if (Build.VERSION.SDK_INT >= 23) {
            if (params.titleAppearance != 0) {
                title.setTextAppearance(params.titleAppearance);
            } else {
                title.setTextAppearance(R.style.RobotoM18);
            }

            if (params.messageAppearance != 0) {
                content.setTextAppearance(params.messageAppearance);
            } else {
                content.setTextAppearance(R.style.RobotoR16);
            }
        }

        // A banner resource makes the banner container visible and sets the content container's
        // top padding to 8 dp, converted to pixels, keeping its other paddings.
        if (params.bannerRes != null) {
            ((ViewGroup) contentView.findViewById(R.id.spp_dialog_banner_container)).setVisibility(View.VISIBLE);
            int bannerContentPaddingTop = PicUploadUtils.dpToPx(getContext(), 8.0F);
            ViewGroup dialogContentContainer = contentView.findViewById(R.id.dialog_content_container);
            dialogContentContainer.setPadding(dialogContentContainer.getPaddingLeft(),
                    bannerContentPaddingTop,
                    dialogContentContainer.getPaddingRight(),
                    dialogContentContainer.getPaddingBottom());

            ImageView banner = contentView.findViewById(R.id.spp_dialog_banner);
            ViewGroup.LayoutParams bannerLayoutParams = banner.getLayoutParams();
            // The banner size comes from the builder and is WRAP_CONTENT in both directions unless
            // changed; the existing layout params are changed in place.
            bannerLayoutParams.height = params.bannerHeight;
            bannerLayoutParams.width = params.bannerWidth;

            Drawable drawable = g.o(params.bannerRes);
            if (!h.e(drawable, banner)) {
                banner.setImageDrawable(drawable);
            }
        }

        setTextOrHide(params.title, title);
        // The message is handled here rather than through setTextOrHide, and the icon is set
        // afterwards even when the message view has been hidden.
        CharSequence msg = params.message;
        int iconRes = params.iconRes;
        if (TextUtils.isEmpty(msg)) {
            content.setVisibility(View.GONE);
        } else {
            content.setText(msg);
        }
        if (iconRes != 0) {
            // iconRes is drawn to the left of the message text at its intrinsic size.
            content.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }

        setTextOrHide(params.positiveText, positive);
        setTextOrHide(params.middleText, middle);
        setTextOrHide(params.negativeText, negative);

        if (params.layoutType == 1) {
            // Only the row layout's dividers are touched: each is hidden along with an empty
            // positive or negative button.
            if (TextUtils.isEmpty(params.positiveText)) {
                contentView.findViewById(R.id.spp_dialog_divider1).setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(params.negativeText)) {
                contentView.findViewById(R.id.spp_dialog_divider2).setVisibility(View.GONE);
            }
        }

        // Runs last, after every child view has been configured.
        // A width bound set on the builder (0: none) fixes the dialog between min and max width.
        if (params.minWidth > 0) {
            // The minimum width goes on the content view before it is handed to setContentView.
            contentView.setMinimumWidth(params.minWidth);
        }
        setContentView(contentView);
        if (params.maxWidth > 0) {
            // The window width becomes maxWidth pixels while the height wraps the content.
            getWindow().setLayout(params.maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Mutable settings that initView reads. Fields are public and set directly or through the
     * button setters, and create then builds the dialog.
     */
    public static final class Builder {
        public final Context context;

        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence middleText;
        public CharSequence negativeText;
        public int titleAppearance;
        public int messageAppearance;
        /**
         * Defaults to false, so a dialog is not cancelable unless this is set.
         */
        public boolean cancelable;
        public OnDismissListener onDismissListener;
        public OnCancelListener onCancelListener;
        public OnClickListener positiveListener;
        public OnClickListener middleListener;
        public OnClickListener negativeListener;
        public int iconRes;
        /** Width bounds of the dialog in pixels; 0 leaves the width to the layout. */
        public int minWidth;
        public int maxWidth;
        // 1 selects the row layout, any other value the column layout
        public int layoutType = 1;
        /**
         * null means no banner; any value shows the banner section and passes the value on to load
         * the image.
         */
        public Integer bannerRes = null;
        public int bannerWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int bannerHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }


        @NonNull
        public Builder setPositiveButton(@StringRes int positive, @NonNull OnClickListener par) {
            this.positiveText = context.getText(positive);
            this.positiveListener = par;
            return this;
        }


        @NonNull
        public Builder setNegativeButton(@StringRes int negative, @NonNull OnClickListener par) {
            this.negativeText = context.getText(negative);
            this.negativeListener = par;
            return this;
        }

        public CommonDialog create() {
            // Returns null instead of a dialog when the context is null, not an Activity, or an
            // Activity that is destroyed or finishing, so callers must check the result before
            // showing it.
            if (context == null || !(context instanceof Activity) ||
                    ((Activity) context).isDestroyed() ||
                    ((Activity) context).isFinishing()) {
                return null;
            }
            CommonDialog dialog = new CommonDialog(context, this);
            // cancelable is applied after construction, which runs initView; it is false unless
            // the caller set it.
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
