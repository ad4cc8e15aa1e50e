package com.dalveren.luban.module.anr.business;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.luban.api.TestApi;
import com.dalveren.luban.core.CoreModules;
import com.dalveren.luban.module.manager.ModuleManager;
import com.tencent.mmkv.ShadowMMKV;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The monitor's start finds the ANR module that its fetcher names, runs its task and dumps the threads' traces. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AnrModuleStartTest {
    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
    }

    @Test
    public void theStartInstallsTheAnrModuleWhichDumpsTheThreads() throws Exception {
        LaunchTasks.await();
        assertTrue(CoreModules.INSTANCE.getAnrApi().getValue() instanceof AnrModule);
        assertNotNull(ModuleManager.getTask("ANR"));

        File trace = new File(RuntimeEnvironment.getApplication().getCacheDir(), "anr");
        String written = new TestApi().testDumpAnrTrace(trace.getPath(), ".trace");
        String text = new String(Files.readAllBytes(new File(written).toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("AnrModuleStartTest.theStartInstallsTheAnrModuleWhichDumpsTheThreads"));
    }
}
