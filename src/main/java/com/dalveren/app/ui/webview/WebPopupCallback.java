package com.dalveren.app.ui.webview;

import com.dalveren.app.ui.common.ActionPopup;
import com.dalveren.app.web.WebEventTarget;
import com.ixtefen.android.appkit.eventbus.EventReceiver;

/**
 * The callback of an action popup opened by a web page: the bridge call (event) that opened it and
 * its owner, whose page's bridge takes the answer (PopupItemClickListener sends the tapped index).
 */
public final class WebPopupCallback implements ActionPopup.PopupCallback {
    public EventReceiver event;
    public Owner owner;

    /** The one that opened the popup, with the page it opened it on. */
    public static final class Owner {
        public Page page;
    }

    /** A web page, with the bridge that answers its calls. */
    public static final class Page {
        public WebEventTarget bridge;
    }
}
