package com.ixtefen.android.appkit.btmsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that shows its content along the bottom of the screen, as wide as the screen. Made by
 * {@link Builder}; the builder's eventListener hears the dialog show and go away when it
 * implements DialogInterface.OnShowListener, OnDismissListener or OnCancelListener.
 */
public class BottomSheetDialog extends Dialog {

    public BottomSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    public static class Builder {
        public final Context context;
        public final int themeResId;
        public boolean cancelable = true;
        public View contentView;
        public Object eventListener;

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public BottomSheetDialog build() {
            BottomSheetDialog dialog = new BottomSheetDialog(context, themeResId);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (contentView != null) {
                dialog.setContentView(contentView);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            if (eventListener instanceof DialogInterface.OnShowListener) {
                dialog.setOnShowListener((DialogInterface.OnShowListener) eventListener);
            }
            if (eventListener instanceof DialogInterface.OnDismissListener) {
                dialog.setOnDismissListener((DialogInterface.OnDismissListener) eventListener);
            }
            if (eventListener instanceof DialogInterface.OnCancelListener) {
                dialog.setOnCancelListener((DialogInterface.OnCancelListener) eventListener);
            }
            return dialog;
        }
    }
}
