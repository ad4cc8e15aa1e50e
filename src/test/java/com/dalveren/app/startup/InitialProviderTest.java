package com.dalveren.app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.util.FacebookSettingsContentProvider;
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

/** The start-up facade creates the providers its meta-data names and hands their calls on. */
@RunWith(RobolectricTestRunner.class)
// In the app's own process: the no-provider path reports through the app's logger, which needs it.
// The app is built after the ready flag is cleared: tests share one process, a real start has a fresh one.
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InitialProviderTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void handsCallsToTheProviderOfTheAuthority() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // The Facebook settings provider answers 0; the facade's own answer for no provider is -1.
        assertEquals(0, resolver.delete(Uri.parse("content://com.beeasy.renreren.FacebookSettingsContentProvider/x"), null, null));
        assertEquals(-1, resolver.delete(Uri.parse("content://com.beeasy.renreren.InitialProvider/x"), null, null));
        assertTrue(InitialProvider.providersByName.get(FacebookSettingsContentProvider.class.getName()).getProvider()
                instanceof FacebookSettingsContentProvider);
    }
}
