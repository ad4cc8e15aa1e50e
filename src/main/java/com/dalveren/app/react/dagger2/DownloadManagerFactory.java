/*
 * Builds a DownloadManager on each get() from the bundle store, the bundle config, the primary
 * Retrofit client and a download helper reached through the holder's react module, app component
 * and react-push component. All five providers are resolved first. The holder is then
 * null-checked, and only then is the manager constructed.
 */
package com.dalveren.app.react.dagger2;

import android.text.TextUtils;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v3.data.BundleConfig;
import com.ixtefen.reactpush.v5.download.DownloadManager;
import com.dalveren.app.data.store.SettingStore;

import java.util.Objects;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DownloadManagerFactory implements Provider {
    public final ReactModuleHolder component;
    public final Provider<BundleStore> reactPushStore;
    public final Provider<BundleConfig> reactPushDataStore;
    public final Provider<SettingStore> userStore;
    public final Provider<Retrofit> retrofit;
    public final Provider<Retrofit> retrofitSecondary;

    public DownloadManagerFactory(ReactModuleHolder reactModuleHolder, Provider<BundleStore> reactPushStore, Provider<BundleConfig> reactPushDataStore, Provider<SettingStore> userStore, Provider<Retrofit> retrofit, Provider<Retrofit> retrofitSecondary) {
        this.component = reactModuleHolder;
        this.reactPushStore = reactPushStore;
        this.reactPushDataStore = reactPushDataStore;
        this.userStore = userStore;
        this.retrofit = retrofit;
        this.retrofitSecondary = retrofitSecondary;
    }

    @Override
    public final Object get() {
        ReactModuleHolder reactModuleHolder = this.component;
        BundleStore bundleStore = this.reactPushStore.get();
        BundleConfig bundleConfig = this.reactPushDataStore.get();
        SettingStore settingStore = this.userStore.get();
        Retrofit primaryRetrofit = this.retrofit.get();
        // The secondary client is fetched but not used.
        Retrofit secondaryRetrofit = this.retrofitSecondary.get();
        // A null holder fails here with NullPointerException, before the long field chain in the
        // return statement is walked.
        Objects.requireNonNull(reactModuleHolder);
        settingStore.getEnvironment();
        TextUtils.isEmpty("");
        // Any null along reactModule, appComponent or the react-push component throws here. The
        // Retrofit client handed to the manager is always the primary one.
        return new DownloadManager(bundleStore, primaryRetrofit, bundleConfig, reactModuleHolder.reactModule.appComponent.getReactPushComponent().getDownloadHelper());
    }
}
