/*
 * A callback that reports an operation's outcome: success, or failure with a message.
 */
package com.dalveren.app.react;

public interface ResultCallback {
   void onFailed(String message);

   void onSuccess();
}
