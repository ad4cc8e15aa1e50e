/*
 * A transparent dialog around a LoadingIndicator whose animation runs only while the dialog is
 * shown: show starts it, and dismiss and hide stop it before calling Dialog. show does nothing
 * unless the weakly held context resolves to an Activity that is not finishing.
 * dismissAfterMinimumTime is the delayed close. It cancels deferredRunnable, then either dismisses
 * at once or posts dismissListener on a main-looper handler for what remains of a 400 ms window
 * measured from startTime.
 */
package com.renreren.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.g;
import androidx.annotation.NonNull;

import com.renreren.common.ui.ActivityLookup;
import com.renreren.common.widget.loading.LoadingIndicator;
import com.beeasy.renreren.R;
import com.dalveren.sdk.util.SdkUtil;
import com.dalveren.ui.component.loading.base.PDefaultLoader;

import java.lang.ref.WeakReference;

public final class OperationDialog extends Dialog {
    /**
     * Held weakly so an open dialog does not keep its context from being garbage collected; show
     * treats a cleared reference as no Activity.
     */
    public WeakReference<Context> contextRef;
    public View container;
    public LoadingIndicator loadingView;
    public PDefaultLoader loader;
    public TextView loadingText;
    public View resultLayout;
    public Handler handler;
    /**
     * Set once a delayed dismissal is posted, so further calls inside the 400 ms window add no
     * second post.
     */
    public boolean callbackPending;
    /**
     * -1 means no start time, and dismissAfterMinimumTime then dismisses at once.
     */
    public long startTime;
    public final DispatchRunnable dismissListener;
    public boolean started;
    public boolean hideRequested;
    public boolean hidden;
    public final g deferredRunnable;

    public OperationDialog(@NonNull Context context) {
        super(context, R.style.com_ixtefen_beepay_dialog_transparent);
        this.handler = new Handler(Looper.getMainLooper());
        this.startTime = -1L;
        this.callbackPending = false;
        this.dismissListener = new DispatchRunnable(this, 0);
        this.started = false;
        this.hideRequested = false;
        this.hidden = false;
        this.deferredRunnable = new g(this, 1);
        this.contextRef = new WeakReference<>(context);
        this.setContentView(R.layout.p_operation_view);
        this.container = this.findViewById(R.id.com_ixtefen_beepay_container);
        this.loadingView = this.findViewById(R.id.com_ixtefen_beepay_loading_view);
        this.loadingText = this.findViewById(R.id.com_ixtefen_beepay_txt_loading);
        this.resultLayout = this.findViewById(R.id.layout_result);
        ImageView resultIcon = this.findViewById(R.id.icon_result);
        TextView resultInfo = this.findViewById(R.id.info_result);
        this.loader = this.findViewById(R.id.operation_view_loader);
    }

    public final void dismissAfterMinimumTime() {
        try {
            this.hideRequested = true;
            this.handler.removeCallbacks(this.deferredRunnable);
            // For example, startTime 150 ms ago gives dt 150, and the dismissal is posted 250 ms
            // later; a dt of 400 or more dismisses now.
            long dt = System.currentTimeMillis() - this.startTime;
            // Keeps the dialog up for at least 400 ms after it started.
            if (dt < 400L && this.startTime != -1L) {
                if (!this.callbackPending) {
                    this.handler.postDelayed(this.dismissListener, 400L - dt);
                    this.callbackPending = true;
                }
            } else {
                this.dismiss();
            }
        } catch (Exception e) {
            // Failures are logged as a warning and not rethrown.
            SdkUtil.logService.w("BBOperationView", "", e);
        }

    }

    @Override
    public final void dismiss() {
        // Stops the indicator first so it does not keep animating after the dialog is gone.
        this.loadingView.setRunning(false);
        super.dismiss();
    }

    @Override
    public final void hide() {
        this.hidden = true;
        this.loadingView.setRunning(false);
        super.hide();
    }

    @Override
    public final void show() {
        Activity activity = ActivityLookup.findActivity(this.contextRef != null && this.contextRef.get() != null ? this.contextRef.get() : null);
        boolean visible = activity != null && !activity.isFinishing();
        if (visible) {
            // An exception from super.show is swallowed and leaves the indicator stopped, because
            // setRunning(true) is reached only after a successful show.
            try {
                super.show();
                this.loadingView.setRunning(true);
            } catch (Exception e) {
            }
        }

    }

}
