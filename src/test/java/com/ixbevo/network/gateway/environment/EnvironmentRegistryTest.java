package com.ixbevo.network.gateway.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixbevo.network.gateway.environment.config.EnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.br.BrTestEnvironment;
import com.ixbevo.network.gateway.environment.config.br.BrTestStableEnvironment;
import com.ixbevo.network.gateway.environment.config.br.BrUatEnvironment;
import com.ixbevo.network.gateway.environment.config.br.DevEnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.br.LiveEnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.br.LiveStagingEnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.br.StagingEnvironmentConfig;
import com.ixbevo.network.gateway.environment.config.id.IdDevEnvironment;
import com.ixbevo.network.gateway.environment.config.id.IdLiveEnvironment;
import com.ixbevo.network.gateway.environment.config.id.IdLiveStagingEnvironment;
import com.ixbevo.network.gateway.environment.config.id.IdStagingEnvironment;
import com.ixbevo.network.gateway.environment.config.id.IdTestConfig;
import com.ixbevo.network.gateway.environment.config.id.IdTestStableConfig;
import com.ixbevo.network.gateway.environment.config.id.IdUatConfig;
import com.ixbevo.network.gateway.environment.config.my.MyDevConfig;
import com.ixbevo.network.gateway.environment.config.my.MyLiveConfig;
import com.ixbevo.network.gateway.environment.config.my.MyLiveStagingConfig;
import com.ixbevo.network.gateway.environment.config.my.MyStagingConfig;
import com.ixbevo.network.gateway.environment.config.my.MyTestEnvironment;
import com.ixbevo.network.gateway.environment.config.my.MyTestStableEnvironment;
import com.ixbevo.network.gateway.environment.config.my.MyUatEnvironment;
import com.ixbevo.network.gateway.environment.config.th.ThDevEnvironment;
import com.ixbevo.network.gateway.environment.config.th.ThLiveEnvironment;
import com.ixbevo.network.gateway.environment.config.th.ThLiveStagingEnvironment;
import com.ixbevo.network.gateway.environment.config.th.ThStagingEnvironment;
import com.ixbevo.network.gateway.environment.model.Environment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EnvironmentRegistryTest {

    private static final List<List<EnvironmentConfig>> REGIONS = Arrays.asList(
            Arrays.<EnvironmentConfig>asList(new BrTestEnvironment(), new BrTestStableEnvironment(),
                    new BrUatEnvironment(), new DevEnvironmentConfig(), new LiveEnvironmentConfig(),
                    new LiveStagingEnvironmentConfig(), new StagingEnvironmentConfig()),
            Arrays.<EnvironmentConfig>asList(new IdDevEnvironment(), new IdLiveEnvironment(),
                    new IdLiveStagingEnvironment(), new IdStagingEnvironment(), new IdTestConfig(),
                    new IdTestStableConfig(), new IdUatConfig()),
            Arrays.<EnvironmentConfig>asList(new MyDevConfig(), new MyLiveConfig(), new MyLiveStagingConfig(),
                    new MyStagingConfig(), new MyTestEnvironment(), new MyTestStableEnvironment(),
                    new MyUatEnvironment()),
            Arrays.<EnvironmentConfig>asList(new ThDevEnvironment(), new ThLiveEnvironment(),
                    new ThLiveStagingEnvironment(), new ThStagingEnvironment()));

    @Test
    public void everyEnvironmentOfARegionKeepsItsOwnSlotAndNameAndOnlyLiveIsPinned() {
        for (List<EnvironmentConfig> region : REGIONS) {
            EnvironmentRegistry registry = new EnvironmentRegistry();
            for (EnvironmentConfig config : region) {
                registry.register(config);
            }
            assertEquals("one slot per environment", region.size(), registry.environments.size());
            for (EnvironmentConfig config : region) {
                registry.select(config.getType());
                Environment env = registry.current;
                assertEquals(config.getApiUrl(), env.apiUrl);
                assertEquals(config.getEnvName(), env.getEnvName());
                assertFalse(env.hostConfig.getHosts().isEmpty());
                boolean live = config.getType() == 4;
                assertEquals(live ? 1000 : 1001, env.group);
                if (live) {
                    assertNotNull(env.certPins);
                    String pinnedHost = env.certPins.getRules().get(0).getHosts().get(0);
                    assertFalse(env.certPins.pinsFor(pinnedHost.toUpperCase()).isEmpty());
                } else {
                    assertNull(config.getClass().getSimpleName(), env.certPins);
                }
            }
        }
    }

    @Test
    public void selectingAnUnknownTypeFailsAndClearsTheSelection() {
        EnvironmentRegistry registry = new EnvironmentRegistry().register(new LiveEnvironmentConfig());
        registry.select(4);
        assertTrue(registry.current.hostConfig.contains("api.gw.paygate.example"));
        try {
            registry.select(99);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("not support environment type: 99", expected.getMessage());
        }
        assertNull(registry.current);
    }
}
