/*
 * Builds a ReactDirMigrator on each get() from the app's root path, the config's bundle path, a
 * version tag derived from the config, the bundle store and the screen density.
 */
package com.dalveren.app.react.dagger2;

import com.ixtefen.reactpush.store.BundleStore;
import com.ixtefen.reactpush.v5.migrate.ReactDirMigrator;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.manager.PathManager;
import com.dalveren.app.react.config.ReactConfig;

import java.util.Objects;

import javax.inject.Provider;

public final class MigrateManagerFactory implements Provider {
    public final ReactModuleHolder component;
    public final Provider<ReactConfig> reactConfig;
    public final Provider<BundleStore> reactPushStore;

    public MigrateManagerFactory(ReactModuleHolder reactModuleHolder, Provider<ReactConfig> reactConfig, Provider<BundleStore> reactPushStore) {
        this.component = reactModuleHolder;
        this.reactConfig = reactConfig;
        this.reactPushStore = reactPushStore;
    }

    @Override
    public final Object get() {
        ReactModuleHolder reactModuleHolder = this.component;
        ReactConfig config = this.reactConfig.get();
        BundleStore bundleStore = this.reactPushStore.get();
        Objects.requireNonNull(reactModuleHolder.reactModule);
        // Density is read from the application singleton's display metrics, so a null application
        // instance throws here.
        float density = ShopeeApplication.getInstance().getResources().getDisplayMetrics().density;
        Objects.requireNonNull(config);
        String rootPath = PathManager.INSTANCE.getRootPath();
        String bundlePath = config.getBundlePath();
        // The tag is "v", then appVersion, then the build suffix and then the variant suffix, with
        // no separators. For example, appVersion 312 with suffixes -b and -x gives v312-b-x.
        String versionTag = new StringBuilder("v").append(config.appVersion).append(config.getBuildSuffix()).toString().concat(config.getVariantSuffix());
        return new ReactDirMigrator(rootPath, bundlePath, versionTag, bundleStore, density);
    }
}
