/*
 * Holds one log line tied to a chat session, with an enabled flag; instances cannot change after
 * construction.
 */
package com.dalveren.livechat.chatcore.network.task;

import org.jetbrains.annotations.NotNull;

final public class SessionLog {

  @NotNull
  public final String sessionKey;
  @NotNull
  public final String level;
  @NotNull
  public final String message;
  public final boolean enabled;

  public SessionLog(@NotNull String sessionKey, @NotNull String message, boolean enabled) {
    this.sessionKey = sessionKey;
    // The level is fixed to info.
    this.level = "info";
    this.message = message;
    this.enabled = enabled;
  }
}
