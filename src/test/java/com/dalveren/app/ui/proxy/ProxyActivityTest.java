package com.dalveren.app.ui.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication_;
import com.tencent.mmkv.ShadowMMKV;
import com.dalveren.app.ui.home.HomeActivity_;

import java.time.Duration;

import com.dalveren.core.context.FreshProcess;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProxyActivityTest {

    // Tests share one process; a real start has a fresh one, so the one-application flag is cleared.
    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private static ProxyActivity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        ProxyActivity activity = Robolectric.buildActivity(ProxyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    @Test
    public void aLaunchLinkIsHandedToHomeAsItsRedirect() {
        ProxyActivity activity = open("renreren://open/launchapp?tab=me");

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        assertEquals("launchapp?tab=me", home.getStringExtra("redirect"));
        assertEquals(Uri.parse("renreren://open/launchapp?tab=me"), home.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPaylahReturnOnlyCloses() {
        ProxyActivity activity = open("renreren://open/paylah");

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anHttpsLinkOfTheAppsHostOpensHomeAndAnotherHostsResolvesToNothing() {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        Intent own = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.store.example/product/1"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(ProxyActivity.class.getName(), packages.resolveActivity(own, 0).activityInfo.name);
        assertEquals(ProxyActivity.class.getName(), packages.resolveActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://m.wallet.example/pay")).addCategory(Intent.CATEGORY_BROWSABLE), 0).activityInfo.name);
        assertNull(packages.resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/product/1"))
                .addCategory(Intent.CATEGORY_BROWSABLE), 0));

        ProxyActivity activity = open("https://shop.store.example/product/1");
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), home.getComponent().getClassName());
        assertEquals("https://shop.store.example/product/1", home.getStringExtra("httpURL"));
    }
}
