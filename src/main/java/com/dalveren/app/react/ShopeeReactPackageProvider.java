/*
 * Builds a new ShopeeReactPackage each time get is called, pulling every dependency from its
 * providers at that moment. The settings store provider is not a constructor parameter; it is
 * fixed to the AppSettingStoreProvider singleton. get asks all seven providers for a value, but
 * only five of the values reach the package constructor.
 */
package com.dalveren.app.react;

import com.dalveren.app.data.store.AppSettingStore;
import com.dalveren.app.data.store.AppSettingStoreProvider;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.data.store.SettingStore;
import com.dalveren.app.domain.interactor.FileDownloadInteractor;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.sharing.SharingManager;

import javax.inject.Provider;

public final class ShopeeReactPackageProvider implements Provider {
  public final Provider<NetworkEventBus> appConfigProvider;
  public final Provider<SettingConfigStore> settingConfigStoreProvider;
  public final Provider<SharingManager> sharingProvider;
  public final Provider<SettingStore> userStoreProvider;
  public final Provider<FileDownloadInteractor> interactorProvider;
  public final Provider<AppSettingStore> settingStoreProvider;
  public final Provider<FileStorage> fileStorageProvider;

  public ShopeeReactPackageProvider(
      final Provider<NetworkEventBus> appConfigProvider,
      final Provider<SettingConfigStore> settingConfigStoreProvider,
      final Provider<SharingManager> sharingProvider,
      final Provider<SettingStore> userStoreProvider,
      final Provider<FileDownloadInteractor> interactorProvider,
      final Provider<FileStorage> fileStorageProvider) {
    // Every instance therefore uses the same singleton provider for AppSettingStore, whatever the
    // injector would supply.
    final AppSettingStoreProvider defaultSettingStore = AppSettingStoreProvider.INSTANCE;
    this.appConfigProvider = appConfigProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.sharingProvider = sharingProvider;
    this.userStoreProvider = userStoreProvider;
    this.interactorProvider = interactorProvider;
    settingStoreProvider = defaultSettingStore;
    this.fileStorageProvider = fileStorageProvider;
  }

  /**
   * Each call asks every provider again, so providers that create new objects give each package
   * its own set. Because Provider is used raw, callers receive Object and must cast it to
   * ShopeeReactPackage.
   */
  @Override
  public final Object get() {
    NetworkEventBus appConfig = appConfigProvider.get();
    SettingConfigStore settingConfigStore = settingConfigStoreProvider.get();
    SharingManager sharing = sharingProvider.get();
    SettingStore userStore = userStoreProvider.get();
    FileDownloadInteractor interactor = interactorProvider.get();
    AppSettingStore settingStore = settingStoreProvider.get();
    FileStorage fileStorage = fileStorageProvider.get();
    return new ShopeeReactPackage(appConfig, userStore, interactor, settingStore, fileStorage);
  }
}
