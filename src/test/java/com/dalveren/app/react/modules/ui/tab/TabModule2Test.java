package com.dalveren.app.react.modules.ui.tab;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.ShadowMMKV;

import java.util.concurrent.BlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TabModule2Test {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void theHomeScreenAnswersATabBarRequestOnceDone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity_.class);
        HomeActivity_ home = Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(home);
        BlockingQueue<String> js = RecordingPromise.queue();

        new TabModule2(context).showHideHomeTabBar("{\"shouldShow\":false,\"animationDurationInMilliSec\":200}",
                new RecordingPromise(js));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("resolve:{\"error\":0}", RecordingPromise.next(js));
    }

    @Test
    public void withoutTheHomeScreenTheRequestAnswersAnError() throws Exception {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(other);
        BlockingQueue<String> js = RecordingPromise.queue();

        new TabModule2(context).showHideHomeTabBar("{\"shouldShow\":true}", new RecordingPromise(js));

        assertEquals("resolve:{\"error\":1,\"errorMessage\":\"No home screen\"}", RecordingPromise.next(js));
    }
}
