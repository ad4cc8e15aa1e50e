package com.dalveren.app.react.dagger2;

import static org.junit.Assert.assertEquals;

import com.dalveren.addon.authtutid.AuthTutIdAddon.AuthTutIdReactPackage;
import com.dalveren.addon.biometricauth2.BiometricAuth2Addon.BiometricAuth2ReactPackage;
import com.dalveren.addon.datapoint.DataPointAddon.DataPointReactPackage;
import com.dalveren.addon.filepreview.FilePreviewAddon.FilePreviewReactPackage;
import com.dalveren.addon.logger.AddonLoggerHub.AddonLoggerReactPackage;
import com.dalveren.addon.modeldownloader.ModelDownloaderAddon.ModelDownloaderReactPackage;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.ixtefen.rnrecyclerview.library.RecyclerViewPackage;
import com.tencent.mmkv.ShadowMMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The packages the instance manager factory's chain adds over the component's add-ons (logger, second
 * biometric, data point, model downloader, TutId, file preview) and the recycler package: the
 * component gives each add-on the chain null-checks, only the second biometric add-on lists a module, and
 * no package lists a name ShopeeReactPackage
 * already registers ("ParallaxHeaderContainer", "PdfPreviewView"), which would fail the React start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReactInstanceManagerFactoryPackagesTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void restoredPackagesListNoNameTwice() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        AppUserComponent appComponent = ShopeeApplication.getInstance().appComponent;
        ReactPackage[] packages = {new RecyclerViewPackage(),
                new AddonLoggerReactPackage(Objects.requireNonNull(appComponent.loggerAddon())),
                new BiometricAuth2ReactPackage(Objects.requireNonNull(appComponent.biometricService2())),
                new DataPointReactPackage(Objects.requireNonNull(appComponent.dataPointService())),
                new ModelDownloaderReactPackage(Objects.requireNonNull(appComponent.modelDownloader())),
                new AuthTutIdReactPackage(Objects.requireNonNull(appComponent.authTutIdAddon())),
                new FilePreviewReactPackage(Objects.requireNonNull(appComponent.filePreviewAddon()))};

        List<String> names = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                names.add(module.getName());
            }
            for (ViewManager<?, ?> view : reactPackage.createViewManagers(context)) {
                names.add(view.getName());
            }
        }
        assertEquals(java.util.Collections.singletonList("GABiometricPrompt"), names);
    }
}
