/*
 * Builds toasts with a custom layout, centred on screen and shown for a short duration. makeToast
 * returns the toast without showing it, and showWarning builds one with a warning icon and shows
 * it.
 */
package com.dalveren.ui.component.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.beeasy.renreren.R;

public final class ToastUtils {

  public static Toast makeToast(
      @NonNull Context context, String text, int textResId, int drawableResId) {
    View view = View.inflate(context, R.layout.p_layout_toast, null);
    // Resource id 0 means no icon, and the icon view then keeps the visibility from the layout.
    if (drawableResId != 0) {
      ImageView iv_toast_icon = view.findViewById(R.id.iv_toast_icon);
      iv_toast_icon.setVisibility(View.VISIBLE);
      iv_toast_icon.setImageResource(drawableResId);
    }
    TextView tv_toast_text = view.findViewById(R.id.tv_toast_text);
    // A nonzero string resource takes precedence over the text argument.
    if (textResId != 0) {
      tv_toast_text.setText(textResId);
    } else {
      tv_toast_text.setText(text);
    }
    Toast toast = new Toast(context);
    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setView(view);
    return toast;
  }

  public static void showWarning(@NonNull Context context, String text) {
    makeToast(context, text, 0, R.drawable.p_ic_toast_warning).show();
  }
}
