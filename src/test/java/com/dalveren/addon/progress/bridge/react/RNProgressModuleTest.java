package com.dalveren.addon.progress.bridge.react;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalveren.addon.progress.ProgressReactPackage;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.react.sdk.activity.ReactActivity2;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mmkv.ShadowMMKV;

import java.time.Duration;
import java.util.concurrent.BlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RNProgressModuleTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void javaScriptShowsAndHidesTheLoadingViewOnItsReactPageOnly() throws Exception {
        RuntimeEnvironment.getApplication();
        ActivityController<ReactActivity2> screen = Robolectric.buildActivity(ReactActivity2.class);
        screen.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        ReactActivity2 page = screen.create().start().get();
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        context.onHostResume(page);
        // The React host registers the progress add-on's package as ReactInstanceManagerFactory does.
        RNProgressModule module = (RNProgressModule) new ProgressReactPackage(
                ShopeeApplication.getInstance().appComponent.progressService()).createNativeModules(context).get(0);
        BlockingQueue<String> js = RecordingPromise.queue();

        module.showLoading(page.getReactTag() + 1, "{\"title\":\"Elsewhere\"}", new RecordingPromise(js));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(next(js));
        module.showLoading(page.getReactTag(), "{\"title\":\"Saving\"}", new RecordingPromise(js));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TextView title = page.findViewById(com.facebook.R.id.title);
        assertEquals("Saving", title.getText().toString());
        View loading = (View) title.getParent().getParent();
        assertEquals(View.VISIBLE, loading.getVisibility());
        module.hideLoading(page.getReactTag(), new RecordingPromise(js));
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("resolve:{\"status\":1,\"error\":0}", next(js));
        assertEquals("resolve:{\"status\":1,\"error\":0}", next(js));
        assertEquals(View.GONE, loading.getVisibility());
    }
}
