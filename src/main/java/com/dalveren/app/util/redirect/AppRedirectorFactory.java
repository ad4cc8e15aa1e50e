/*
 * Provider that builds a new AppRedirector on each get(), asking both injected providers for the
 * activity holder and navigator at call time rather than at construction.
 */
package com.dalveren.app.util.redirect;

import com.dalveren.navigator.Navigator;

import javax.inject.Provider;

public final class AppRedirectorFactory implements Provider {

  public final Provider<com.dalveren.app.util.Navigator> contextProvider;
  public final Provider<Navigator> navigatorProvider;

  public AppRedirectorFactory(
          Provider<com.dalveren.app.util.Navigator> contextProvider,
          Provider<Navigator> navigatorProvider) {
    this.contextProvider = contextProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public final Object get() {
    return new AppRedirector(contextProvider.get(), navigatorProvider.get());
  }
}
