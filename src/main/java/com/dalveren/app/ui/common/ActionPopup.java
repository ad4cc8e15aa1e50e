/*
 * Wraps a PopupWindow with its own dimming view and passes the window's dismissal on to an
 * optional listener. The constructor fully sets up the window, and callers fill in dismissListener
 * and callback afterwards. PopupItemClickListener reads callback and window when an item is
 * tapped.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.beeasy.renreren.R;
import com.ixtefen.android.appkit.tools.helper.DimensionHelper;

import java.util.List;

public final class ActionPopup implements PopupWindow.OnDismissListener {
    public View contentView;
    public List<PopupItem> items;
    public PopupWindow window;
    public PopupWindow.OnDismissListener dismissListener;
    public View dimView;
    public final Context context;
    public PopupCallback callback;

    static {
        int popupPadding = DimensionHelper.popupPadding;
    }

    public ActionPopup(Context context) {
        this.context = context;
        this.window = new PopupWindow(this.context);
        this.window.setBackgroundDrawable(new ColorDrawable(androidx.appcompat.g.j(R.color.black12)));
        PopupWindow popupWindow = this.window;
        // Touches outside the window do not dismiss it, and the window is touchable and focusable,
        // so it takes input while shown.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Registering this object routes every dismissal, however it is triggered, through
        // onDismiss below.
        this.window.setOnDismissListener(this);
        this.dimView = new View(this.context);
        this.dimView.setBackgroundColor(androidx.appcompat.g.j(R.color.black54));
    }

    /**
     * index is the value PopupItemClickListener sends back to the page as btnIndexTapped.
     */
    public static final class PopupItem {
        public int index;
        public String text;
    }

    public interface PopupCallback {
    }

    @Override
    public final void onDismiss() {
        PopupWindow.OnDismissListener listener = this.dismissListener;
        // With no listener set, dismissal is silent.
        if (listener != null) {
            listener.onDismiss();
        }

    }
}
