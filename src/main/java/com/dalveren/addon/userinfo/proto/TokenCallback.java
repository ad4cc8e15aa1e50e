/*
 * Receives the result of an auth-token request: a TokenResponse on success, otherwise the
 * Throwable.
 */
package com.dalveren.addon.userinfo.proto;

import org.jetbrains.annotations.NotNull;

public interface TokenCallback {
  void onSuccess(@NotNull TokenResponse response);

  void onError(@NotNull Throwable throwable);
}
