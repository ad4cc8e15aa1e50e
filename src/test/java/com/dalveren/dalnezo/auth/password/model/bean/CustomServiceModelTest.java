package com.dalveren.dalnezo.auth.password.model.bean;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.ixbevo.basesdk.BaseSdk;
import com.ixbevo.basesdk.config.ModuleConfig;
import com.ixbevo.basesdk.constant.AppType;
import com.ixbevo.basesdk.model.ApplicationInfo;
import com.ixbevo.basesdk.model.Environment;
import com.ixbevo.basesdk.model.Region;
import com.ixbevo.basesdk.module.AppInfoProvider;
import com.ixbevo.basesdk.module.ConfigProvider;
import com.ixbevo.basesdk.proxy.ProxyFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomServiceModelTest {
    private Environment environment;
    private JsonObject remoteConfig;
    private final List<String> keysRead = new ArrayList<>();
    private AppType previousType;

    @Before
    public void registerHostModules() {
        previousType = BaseSdk.getHostAppType();
        BaseSdk.getInstance().setContext(RuntimeEnvironment.getApplication());
        BaseSdk.setHostAppType(AppType.SHOPEE_PAY);
        ProxyFactory.register(AppInfoProvider.class, () -> new AppInfoProvider() {
            @Override public Region getCountry() { return Region.MY; }
            @Override public Environment getEnvironment() { return environment; }
            @Override public String getLanguage() { return "en"; }
            @Override public String getRnVersion() { return ""; }
            @Override public ApplicationInfo getApplicationInfo() {
                return new ApplicationInfo("1", "d", "df", false, AppType.SHOPEE_PAY);
            }
        });
        ProxyFactory.register(ConfigProvider.class, () -> new ConfigProvider() {
            @Override public JsonObject getJsonConfig(String key) { keysRead.add(key); return remoteConfig; }
            @Override public String getStringConfig(String key, String namespace, String defaultValue) { return defaultValue; }
            @Override public boolean getBooleanConfig(String key, String namespace, boolean defaultValue) { return defaultValue; }
            @Override public int getIntConfig(String key, String namespace, int defaultValue) { return defaultValue; }
        });
    }

    @After
    public void restoreHostType() {
        BaseSdk.setHostAppType(previousType);
        BaseSdk.getInstance().setContext(null);
    }

    @Test
    public void myHelpUrlComesFromTheRemoteConfigKeyOfTheEnvironment() {
        environment = Environment.TEST;
        remoteConfig = new JsonObject();
        remoteConfig.addProperty("test_url", "https://help.test.example/my");
        remoteConfig.addProperty("live_url", "https://help.example/my");

        CustomServiceModel model = CustomServiceModel.createCustomService(Region.MY);

        assertEquals("https://help.test.example/my", model.getHelpUrl());
        assertEquals("", model.getCustomServicePhone());
        assertEquals(List.of(ModuleConfig.INSTANCE.getPrefix() + "customer_service_config"), keysRead);
    }

    @Test
    public void myFallsBackToTheAppTypesDefaultWhenTheConfigLacksTheKey() {
        environment = Environment.UAT;
        remoteConfig = null;
        assertEquals(CustomServiceModel.Default.MY.SPP_UAT_URL,
                CustomServiceModel.createCustomService(Region.MY).getHelpUrl());
    }

    @Test
    public void idOffersReactivationWithItsOwnButtonText() {
        CustomServiceModel model = CustomServiceModel.createCustomService(Region.ID);
        assertEquals("1500000", model.getCustomServicePhone());
        assertEquals("Reactivate account", model.getCustomServiceBtnText());
    }
}
