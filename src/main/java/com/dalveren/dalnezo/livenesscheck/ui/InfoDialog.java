/*
 * A non-cancelable message dialog with up to two buttons, whose text and actions come from
 * InfoDialog.Builder. create() builds the dialog from the builder and adds the listeners. onCreate
 * inflates the layout, takes the title and content from resource ids or strings, and shows or
 * hides each button and the divider. When countdownSeconds is positive, the content is used as a
 * format string, and a CountdownTask started in onCreate rewrites it every second through
 * formatRemaining. onStart sets the window width to the screen width minus a margin on each side.
 */
package com.dalveren.dalnezo.livenesscheck.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.d;

import com.beeasy.renreren.R;
import com.dalveren.react.sdk.ReactSdkUtils;
import com.dalveren.dalnezo.common.util.ResourceUtil;

public final class InfoDialog extends Dialog {
    public TextView titleView;
    public TextView contentView;
    public TextView cancelButton;
    public TextView confirmButton;
    public View dividerView;
    public String title;
    /**
     * A nonzero id here wins over title, and contentRes wins over content in the same way; both go
     * through resolveText.
     */
    public int titleRes;
    public String content;
    public int contentRes;
    /**
     * A positive value makes content a format string whose single %s slot receives the remaining
     * time text.
     */
    public long countdownSeconds;
    public String cancelText;
    /**
     * The confirm button shows only when this is nonzero, and its label is read from this
     * resource.
     */
    public int confirmRes;
    public View.OnClickListener cancelListener;
    public View.OnClickListener confirmListener;

    /**
     * All fields are public and set directly. create() reads them once, so changing the builder
     * afterwards does not reach a dialog that already exists.
     */
    public static final class Builder {
        public Activity ownerActivity;
        public String title;
        public int titleRes;
        public String content;
        public int contentRes;
        public long countdownSeconds;
        public String cancelText;
        public View.OnClickListener cancelListener;
        public int confirmRes;
        public View.OnClickListener confirmListener;

        public Builder(Activity anchor) {
            this.ownerActivity = anchor;
        }

        public final InfoDialog create() {
            final InfoDialog dialog = new InfoDialog(this);
            dialog.cancelListener = this.cancelListener;
            dialog.confirmListener = this.confirmListener;
            dialog.setOwnerActivity(ownerActivity);
            // Back presses and outside touches cannot close the dialog, so it closes through the
            // button listeners, which call dismiss.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    public InfoDialog(Builder builder) {
        // The owner activity becomes the dialog's context. The listeners are copied in
        // Builder.create(), not here.
        super(builder.ownerActivity);
        title = builder.title;
        titleRes = builder.titleRes;
        content = builder.content;
        contentRes = builder.contentRes;
        countdownSeconds = builder.countdownSeconds;
        cancelText = builder.cancelText;
        confirmRes = builder.confirmRes;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spp_layout_lc_dialog);
        titleView = findViewById(R.id.tv_title);
        d.f(titleView, "roboto_medium.ttf");
        contentView = findViewById(R.id.tv_content);
        d.f(contentView, "roboto_regular.ttf");
        cancelButton = findViewById(R.id.btn_cancel);
        d.f(cancelButton, "roboto_regular.ttf");
        confirmButton = findViewById(R.id.btn_confirm);
        d.f(confirmButton, "roboto_regular.ttf");
        dividerView = findViewById(R.id.view_line_2);

        // An empty or null title removes the title view from the layout (GONE) instead of showing
        // a blank line.
        final String title = resolveText(titleRes, this.title);
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        final String content = resolveText(contentRes, this.content);
        // Zero or negative shows content as plain text. Otherwise, content "Retry in %s" with 90
        // seconds first shows "Retry in 1 <mins> 30 <secs>", and the task goes on from 89. If
        // formatRemaining returns empty, no text is set and no countdown starts.
        if (countdownSeconds <= 0) {
            contentView.setText(content);
        } else {
            final TextView tv = this.contentView;
            final long countdownSeconds = this.countdownSeconds;
            final String format = formatRemaining(countdownSeconds);
            if (!TextUtils.isEmpty(format)) {
                tv.setText(String.format(content, format));
                tv.postDelayed(new CountdownTask(this, countdownSeconds, tv, content), 1000);
            }
        }

        // divider is hidden below when either button is hidden
        dividerView.setVisibility(View.VISIBLE);

        // Passing id 0 makes resolveText return cancelText unchanged.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(new CancelClickListener(this));
            cancelButton.setText(resolveText(0, cancelText));
        } else {
            cancelButton.setVisibility(View.GONE);
            cancelButton.setOnClickListener(null);
            dividerView.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty(null) is true, so the second term is false and visibility depends on
        // confirmRes alone.
        final boolean hasConfirm = confirmRes != 0 || !TextUtils.isEmpty(null);
        if (hasConfirm) {
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(new ConfirmClickListener(this));
            confirmButton.setText(resolveText(confirmRes, null));
        } else {
            confirmButton.setVisibility(View.GONE);
            confirmButton.setOnClickListener(null);
            dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onStart() {
        final Window window = getWindow();
        // Without a window, both the sizing and the super.onStart call are skipped.
        if (window == null) {
            return;
        }

        final int width = getContext().getResources().getDisplayMetrics().widthPixels;
        final WindowManager.LayoutParams lp = window.getAttributes();
        // If 20 dp converts to 60 px, a 1080 px wide screen gives 1080 - 60 * 2 = 960 px.
        lp.width = width - ReactSdkUtils.dpToPx(getContext(), 20.0F) * 2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        super.onStart();
    }

    /**
     * Returns the resource string when the id is nonzero; otherwise returns textString unchanged,
     * which may be null.
     */
    public final String resolveText(int textResId, String textString) {
        return textResId != 0 ? getContext().getString(textResId) : textString;
    }

    /**
     * Returns empty when there is no context; CountdownTask and onCreate both treat that as a
     * signal to stop.
     */
    public final String formatRemaining(long seconds) {
        if (getContext() == null) {
            return "";
        }

        final long sec = 1;
        final long min = 60 * sec;
        final long hour = 60 * min;
        final long day = 24 * hour;

        // Each unit is divided out and the remainder carried down. For example, 3725 gives 0 days,
        // 1 hour, 2 minutes and 5 seconds.
        final long dayCnt = seconds / day;
        seconds %= day;

        final long hourCnt = seconds / hour;
        seconds %= hour;

        final long minCnt = seconds / min;
        seconds %= min;

        final long secCnt = seconds / sec;

        final StringBuilder sb = new StringBuilder();
        // Larger units appear only when nonzero, but the seconds part is always appended: 3725
        // yields "1 <hours> 2 <mins> 5 <secs>", and 0 yields "0 <secs>".
        if (dayCnt > 0) {
            sb.append(dayCnt).append(" ").append(ResourceUtil.getString(R.string.spp_merge_kyc_lc_liveness_check_time_day)).append(" ");
        }
        if (hourCnt > 0) {
            sb.append(hourCnt).append(" ").append(ResourceUtil.getString(R.string.spp_merge_kyc_lc_liveness_check_time_hours)).append(" ");
        }
        if (minCnt > 0) {
            sb.append(minCnt).append(" ").append(ResourceUtil.getString(R.string.spp_merge_kyc_lc_liveness_check_time_mins)).append(" ");
        }
        sb.append(secCnt).append(" ").append(ResourceUtil.getString(R.string.spp_merge_kyc_lc_liveness_check_time_secs));

        return sb.toString();
    }
}
