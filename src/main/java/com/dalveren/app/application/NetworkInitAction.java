/*
 * A shared, stateless Function1: given a NetworkClient it has NetworkInterceptorSetup install
 * interceptors on it, then returns Unit as Kotlin expects.
 */
package com.dalveren.app.application;

import com.dalveren.app.network.NetworkInterceptorSetup;
import com.dalveren.network.NetworkClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NetworkInitAction implements Function1<NetworkClient, Unit> {
  public static final NetworkInitAction INSTANCE = new NetworkInitAction();

  @Override
  public Unit invoke(NetworkClient r) {
    NetworkInterceptorSetup.installInterceptors(r);
    return Unit.INSTANCE;
  }
}
