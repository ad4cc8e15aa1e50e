package com.dalveren.app.react.dagger2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.helper.MediaHelper;
import com.dalveren.app.react.ReactManager;
import com.dalveren.app.react.modules.ui.navigator.NavigatorModule;
import com.dalveren.app.react.modules.ui.progress.ProgressModule;
import com.dalveren.app.react.modules.ui.video.VideoModule;
import com.dalveren.app.ui.base.BasePresenter;
import com.dalveren.app.util.AlbumInfoHolder;
import com.dalveren.app.util.redirect.AppRedirector;
import com.dalveren.core.context.FreshProcess;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The per-activity React injector fills the navigation, media, progress and video requests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReactActivityComponentTest {
    private final AlbumInfoHolder holder = new AlbumInfoHolder() {
        @Override
        public void onPresenterAttached(BasePresenter<?> presenter) {
        }

        @Override
        public void onPresenterDetached(BasePresenter<?> presenter) {
        }
    };
    private ReactAppComponent parent;
    private ReactActivityComponent component;

    @Before
    public void setUp() {
        FreshProcess.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        parent = ReactManager.getInstance().appComponent;
        component = new ReactActivityComponent(new ActivityModule(activity, holder), parent);
    }

    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void navigateGivesBothNavigatorFieldsTheActivitysNavigator() {
        NavigatorModule request = new NavigatorModule();
        component.navigate(request);

        assertSame(component.getFeedbackHelper(), request.navigator.get());
        assertSame(request.navigator.get(), request.activityNavigator.get());
        assertTrue(request.redirectHelper.get() instanceof AppRedirector);
        assertNotNull(request.navigationManager.get());
    }

    @Test
    public void injectMediaHelperFillsAlbumInfoSettingsAndFileStorage() {
        MediaHelper helper = new MediaHelper();
        component.injectMediaHelper(helper);

        assertSame(holder, helper.albumInfoHolder);
        assertSame(parent.settingConfigStore(), helper.settingStore);
        assertSame(parent.fileStorage(), helper.fileStorage);
    }

    @Test
    public void showProgressSharesTheScreensLoadingController() {
        ProgressModule first = new ProgressModule();
        ProgressModule second = new ProgressModule();
        component.showProgress(first);
        component.showProgress(second);

        assertNotNull(first.loadingController);
        assertSame(first.loadingController, second.loadingController);
    }

    @Test
    public void showVideoGivesTheScreensNavigatorAndSettings() {
        VideoModule request = new VideoModule();
        component.showVideo(request);

        assertSame(component.getFeedbackHelper(), request.navigator);
        assertSame(parent.settingConfigStore(), request.settingsStore);
    }
}
