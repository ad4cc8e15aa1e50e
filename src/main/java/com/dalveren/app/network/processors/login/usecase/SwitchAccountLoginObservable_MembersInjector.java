/*
 * Sets the mUserLoginStore field of a SwitchAccountLoginObservable. injectMembers takes the store
 * from the Provider held by an instance. The static injectMUserLoginStore takes a store directly,
 * and the component above calls that one.
 */
package com.dalveren.app.network.processors.login.usecase;

import com.dalveren.app.data.store.UserLoginStore;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SwitchAccountLoginObservable_MembersInjector implements MembersInjector<SwitchAccountLoginObservable> {
  private final Provider<UserLoginStore> mUserLoginStoreProvider;

  public SwitchAccountLoginObservable_MembersInjector(
      Provider<UserLoginStore> mUserLoginStoreProvider) {
    this.mUserLoginStoreProvider = mUserLoginStoreProvider;
  }

  public static MembersInjector<SwitchAccountLoginObservable> create(
      Provider<UserLoginStore> mUserLoginStoreProvider) {
    return new SwitchAccountLoginObservable_MembersInjector(mUserLoginStoreProvider);
  }

  @Override
  public void injectMembers(SwitchAccountLoginObservable instance) {
    // The provider is asked once per injectMembers call, so the provider decides whether
    // observables share one store.
    injectMUserLoginStore(instance, mUserLoginStoreProvider.get());
  }

  public static void injectMUserLoginStore(SwitchAccountLoginObservable instance,
      UserLoginStore mUserLoginStore) {
    // A direct field write, so the field must be reachable from this package and cannot be final.
    instance.mUserLoginStore = mUserLoginStore;
  }
}
