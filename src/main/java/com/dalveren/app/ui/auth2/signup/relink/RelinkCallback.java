/*
 * Hands back a UserData once it is ready.
 */
package com.dalveren.app.ui.auth2.signup.relink;

import com.dalveren.app.data.viewmodel.UserData;

public interface RelinkCallback {
    void onUserDataReady(UserData userData);
}
