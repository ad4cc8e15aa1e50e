package com.dalveren.app.react;

import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.core.filestorage.FileStorage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tencent.mmkv.ShadowMMKV;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The app's React package (which the instance manager factory adds) lists the app's modules and view managers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShopeeReactPackageTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void thePackageFromItsProviderListsTheAppModulesAndViewManagers() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        FileStorage storage = (FileStorage) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FileStorage.class}, (proxy, method, args) -> null);
        ShopeeReactPackage reactPackage = (ShopeeReactPackage) new ShopeeReactPackageProvider(
                () -> null, () -> null, () -> null, () -> null, () -> null, () -> storage).get();

        List<String> modules = new ArrayList<>();
        for (NativeModule module : reactPackage.createNativeModules(context)) {
            modules.add(module.getName());
            // The image loader takes the core package's "ImageLoader" over, so the registry must let it.
            assertTrue(!module.getName().equals("ImageLoader") || module.canOverrideExistingModule());
        }

        List<String> views = new ArrayList<>();
        for (ViewManager<?, ?> view : reactPackage.createViewManagers(context)) {
            views.add(view.getName());
        }

        assertTrue(reactPackage.settingStore != null);
        for (String name : new String[] {"GATracker", "LRUCache", "GALunaManager", "GAEncryptedAsyncStorage",
                "AsyncSQLiteDBStorage", "GASecurityCaptcha", "GALanguage", "GANavigate", "GAMaterialDialog",
                "GANavbar", "GAVideoPlayer", "GALogging", "GATab2", "GABundleManager", "GAGooglePay", "GABITracker",
                "GAFacebookTracker", "GAMediaStore", "ImageLoader"}) {
            assertTrue(name + " in " + modules, modules.contains(name));
        }
        // With the image toggles unset, the new image set and the text inline image manager are in.
        for (String name : new String[] {"ImageBoundBoxView", "MultiFunCameraView", "RCTImageView", "RNGrayScaleView",
                "MediaBrowserView", "RNScratchView", "RNGalleryView", "RNAlbumListView", "RNEffectImageView",
                "RNBigImageView", "RCTTextInlineImage", "VideoView", "RNViewPager", "RNViewPagerItemView",
                "ReactScrollCoordinatorView", "SPPCodeScannerView", "RNNestedScrollCoordinatorView", "PdfPreviewView",
                "RNCountdownView"}) {
            assertTrue(name + " in " + views, views.contains(name));
        }
    }
}
