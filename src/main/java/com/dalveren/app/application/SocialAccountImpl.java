/*
 * Implements the social account request interface by holding the injected SocialAccountApi in the
 * public apiService field; the constructor also passes the event bus and API to a
 * SocialAccountInteractor.
 */
package com.dalveren.app.application;

import com.dalveren.addon.socialaccount.SocialAccountRequest;
import com.dalveren.app.domain.interactor.SocialAccountInteractor;
import com.dalveren.app.network.http.api.SocialAccountApi;
import com.dalveren.app.util.NetworkEventBus;

import org.jetbrains.annotations.NotNull;

public final class SocialAccountImpl implements SocialAccountRequest {
  @NotNull
  public final SocialAccountApi apiService;

  public SocialAccountImpl(@NotNull NetworkEventBus networkEventBus, @NotNull SocialAccountApi apiService) {
    this.apiService = apiService;
    new SocialAccountInteractor(networkEventBus, apiService);
  }
}
