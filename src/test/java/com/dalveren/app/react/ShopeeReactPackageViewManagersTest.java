package com.dalveren.app.react;

import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.core.filestorage.FileStorage;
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

/** The app's React package lists the pager, scroll coordinator, scanner, preview, video and countdown views. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ShopeeReactPackageViewManagersTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void thePackageListsTheViewManagersOfTheFirstCommit() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        FileStorage storage = (FileStorage) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {FileStorage.class}, (proxy, method, args) -> null);
        ShopeeReactPackage reactPackage = new ShopeeReactPackage(null, null, null, storage);

        List<String> views = new ArrayList<>();
        for (ViewManager<?, ?> view : reactPackage.createViewManagers(context)) {
            views.add(view.getName());
        }

        for (String name : new String[] {"VideoView", "RNViewPager", "RNViewPagerItemView", "ReactScrollCoordinatorView",
                "SPPCodeScannerView", "RNNestedScrollCoordinatorView", "PdfPreviewView", "RNCountdownView"}) {
            assertTrue(name + " in " + views, views.contains(name));
        }
    }
}
