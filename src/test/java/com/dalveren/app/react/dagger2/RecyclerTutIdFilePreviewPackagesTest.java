package com.dalveren.app.react.dagger2;

import static org.junit.Assert.assertEquals;

import com.dalveren.addon.authtutid.AuthTutIdAddon;
import com.dalveren.addon.authtutid.AuthTutIdAddon.AuthTutIdReactPackage;
import com.dalveren.addon.filepreview.FilePreviewAddon;
import com.dalveren.addon.filepreview.FilePreviewAddon.FilePreviewReactPackage;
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
 * The recycler, TutId and file preview packages, built as ReactInstanceManagerFactory builds them,
 * list nothing that ShopeeReactPackage already registers ("ParallaxHeaderContainer",
 * "PdfPreviewView"): a name registered twice would fail the React start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RecyclerTutIdFilePreviewPackagesTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void restoredPackagesListNoNameTwice() {
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        AppUserComponent appComponent = ShopeeApplication.getInstance().appComponent;
        AuthTutIdAddon authTutIdAddon = appComponent.authTutIdAddon();
        FilePreviewAddon filePreviewAddon = appComponent.filePreviewAddon();
        ReactPackage[] packages = {new RecyclerViewPackage(),
                new AuthTutIdReactPackage(Objects.requireNonNull(authTutIdAddon)),
                new FilePreviewReactPackage(Objects.requireNonNull(filePreviewAddon))};

        List<String> names = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(context)) {
                names.add(module.getName());
            }
            for (ViewManager<?, ?> view : reactPackage.createViewManagers(context)) {
                names.add(view.getName());
            }
        }
        assertEquals(new ArrayList<String>(), names);
    }
}
