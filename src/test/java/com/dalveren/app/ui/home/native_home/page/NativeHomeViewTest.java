package com.dalveren.app.ui.home.native_home.page;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.FreshProcess;
import com.facebook.yoga.ShadowYogaNative;
import com.ixbevo.dynamo.template.DynamoTemplateManager;
import com.ixbevo.dynamo.template.storage.TemplateStorageWriter;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.tencent.mmkv.ShadowMMKV;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

/** The native home page shows its skeleton while its data loads, and its list again once the load ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class, ShadowYogaNative.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NativeHomeViewTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    private static NativeHomeView find(View view) {
        if (view instanceof NativeHomeView) {
            return (NativeHomeView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NativeHomeView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theListReplacesTheSkeletonOnceThePageDataLoadEnds() throws InterruptedException {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        // the skeleton's template as a download leaves it; the page itself has none yet
        TemplateStorageWriter.INSTANCE.saveJsonString("SPP_HOMEPAGE_SKELETON", "home_skeleton_config", "",
                "{\"type\":\"root\",\"children\":[{\"type\":\"text\",\"src\":\"Home\"}]}");
        long inAnHour = System.currentTimeMillis() / 1000 + 3600;
        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", inAnHour, "refresh", "1", "7", "hash"));
        try {
            HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class,
                    new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class)).setup().get();
            NativeHomeView page = find(home.getWindow().getDecorView());
            assertEquals(View.VISIBLE, page.skeletonScrollView.getVisibility());
            assertEquals(View.GONE, page.homeRecycler.getVisibility());

            // asks for the page data; with no server the request fails
            page.refresh();
            long end = System.currentTimeMillis() + 5000;
            while (page.homeRecycler.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            }

            assertEquals(View.VISIBLE, page.homeRecycler.getVisibility());
            assertEquals(View.GONE, page.skeletonScrollView.getVisibility());
        } finally {
            GatewayTokenManager.getInstance().clearToken();
            DynamoTemplateManager.clearTemplate("SPP_HOMEPAGE_SKELETON", null);
        }
    }
}
