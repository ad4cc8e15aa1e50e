package com.dalveren.app.util.firebase;

/**
 * A Firebase call held back until Firebase is ready; FirebaseHelper runs each one once.
 */
public interface FirebaseAction {
    void execute();
}
