package com.dalveren.app.sdk.livechat.interv;

/**
 * The live-chat plugin's hooks into the user's session, registered with the ServiceRouter: it
 * starts for the user who logs in and stops when the user logs out.
 */
public interface LiveChatIntervention {
    void onUserLogin(String userId);

    void deactivate();
}
