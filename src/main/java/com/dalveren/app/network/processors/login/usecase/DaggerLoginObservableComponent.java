/*
 * Builds a login-observable component from an AppUserComponent and uses it to fill
 * SwitchAccountLoginObservable's user-login store. Callers get a Factory from factory(), pass the
 * parent component to create, then call inject on each observable. The parent is the component's
 * only state.
 */
package com.dalveren.app.network.processors.login.usecase;

import com.dalveren.app.appuser.AppUserComponent;

import java.util.Objects;

@SuppressWarnings("all")
public final class DaggerLoginObservableComponent implements LoginObservableComponent {
  private final AppUserComponent userComponent;

  private DaggerLoginObservableComponent(AppUserComponent userComponentParam) {
    this.userComponent = userComponentParam;
  }

  public static LoginObservableComponent.Factory factory() {
    return new Factory();
  }

  @Override
  public void inject(SwitchAccountLoginObservable observable) {
    injectSwitchAccountLoginObservable(observable);
  }

  private SwitchAccountLoginObservable injectSwitchAccountLoginObservable(
      SwitchAccountLoginObservable instance) {
    // The store is read from the parent on every inject call. A null result fails with a
    // NullPointerException carrying the given message.
    SwitchAccountLoginObservable_MembersInjector.injectMUserLoginStore(instance, Objects.requireNonNull(userComponent.userLoginStore(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  public static final class Factory implements LoginObservableComponent.Factory {
    private Factory() {
    }

    @Override
    public LoginObservableComponent create(AppUserComponent userComponent) {
      // Rejects a null parent at creation, since every later inject call reads from it.
      Objects.requireNonNull(userComponent);
      return new DaggerLoginObservableComponent(userComponent);
    }
  }
}
