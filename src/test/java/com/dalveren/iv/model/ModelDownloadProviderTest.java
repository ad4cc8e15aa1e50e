package com.dalveren.iv.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.startup.InitialProvider;
import com.dalveren.app.startup.LaunchManager;
import com.dalveren.app.startup.StartupStage;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The start-up facade creates the model download provider once the home page has rendered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ModelDownloadProviderTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void homePageRenderEndCreatesTheProviderBehindItsAuthority() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri models = Uri.parse("content://com.beeasy.renreren.ModelDownloadProvider/x");
        // The facade starts with the process (here: when first asked); its own authority has no provider.
        assertEquals(-1, resolver.delete(Uri.parse("content://com.beeasy.renreren.InitialProvider/x"), null, null));

        LaunchManager.INSTANCE.launchStage(StartupStage.HOMEPAGE_RENDER_END);

        assertTrue(InitialProvider.providersByName.get(ModelDownloadProvider.class.getName()).getProvider()
                instanceof ModelDownloadProvider);
        // The provider answers 0 rows; the facade's answer for an authority without provider is -1.
        assertEquals(0, resolver.delete(models, null, null));
    }
}
