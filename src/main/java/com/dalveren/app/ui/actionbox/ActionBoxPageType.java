package com.dalveren.app.ui.actionbox;

/** Page types that the notification pages report their tracking events under. */
public final class ActionBoxPageType {
    /** The notification centre, the page of the main folder. */
    public static final String NOTIFICATION_CENTER = "shopee_pay_notification";

    private ActionBoxPageType() {
    }
}
