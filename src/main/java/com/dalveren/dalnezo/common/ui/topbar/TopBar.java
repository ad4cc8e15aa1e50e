package com.dalveren.dalnezo.common.ui.topbar;

import android.view.View;

/** The title bar a wallet screen puts above its content. */
public interface TopBar {
    View getView();

    void setTitle(String title);

    void setNavigationOnClickListener(View.OnClickListener listener);
}
