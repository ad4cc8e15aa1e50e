package com.dalveren.app.react.dagger2;

import static org.junit.Assert.assertEquals;

import com.dalveren.addon.biometricauth2.BiometricAuth2Addon.BiometricAuth2ReactPackage;
import com.dalveren.addon.datapoint.DataPointAddon.DataPointReactPackage;
import com.dalveren.addon.logger.AddonLoggerHub.AddonLoggerReactPackage;
import com.dalveren.addon.modeldownloader.ModelDownloaderAddon.ModelDownloaderReactPackage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.core.context.FreshProcess;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The logger, second biometric, data point and model downloader packages, built over the add-ons the
 * started app's component gives, as the instance manager factory builds them: no React module or view
 * of these add-ons stands yet, so they add no name to the host's registry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReactInstanceManagerFactoryAddonPackagesTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void theComponentsAddonsGiveEmptyPackages() {
        AppUserComponent appComponent = ShopeeApplication.getInstance().appComponent;
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        ReactPackage[] packages = {
                new AddonLoggerReactPackage(appComponent.loggerAddon()),
                new BiometricAuth2ReactPackage(appComponent.biometricService2()),
                new DataPointReactPackage(appComponent.dataPointService()),
                new ModelDownloaderReactPackage(appComponent.modelDownloader())};
        for (ReactPackage reactPackage : packages) {
            assertEquals(0, reactPackage.createNativeModules(context).size());
            assertEquals(0, reactPackage.createViewManagers(context).size());
        }
    }
}
