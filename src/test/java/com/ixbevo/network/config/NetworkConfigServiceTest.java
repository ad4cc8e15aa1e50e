package com.ixbevo.network.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class NetworkConfigServiceTest {

    /** A provider whose pinning can be changed between calls. */
    private static final class Provider implements ConfigProvider {
        HostPinning pinning;
        int refreshes;

        @Override public HostPinning getServerCertConfig() { return pinning; }
        @Override public HostConfig getAppCertConfig() { return null; }
        @Override public void refresh() { refreshes++; }
    }

    @Test
    public void withoutAProviderTheBuiltInLivePinsApply() {
        HostPinning pins = new NetworkConfigService(null).getServerCertConfig();
        assertFalse(pins.pinsFor("api.gw.paygate.example").isEmpty());
        assertFalse(pins.pinsFor("api.gw.gateth.example").isEmpty());
        assertTrue(pins.pinsFor("unpinned.test.example").isEmpty());
    }

    @Test
    public void theProvidersPinsWinAndStayCachedWhileANullAnswerFallsBack() {
        Provider provider = new Provider();
        NetworkConfigService service = new NetworkConfigService(provider);
        HostPinning remote = new HostPinning(Collections.singletonList(
                new HostPinRule(Arrays.asList("a.test.example"), Arrays.asList("pin-a"))));
        provider.pinning = remote;
        assertSame(remote, service.getServerCertConfig());
        provider.pinning = null;
        assertSame(remote, service.getServerCertConfig());

        Provider silent = new Provider();
        HostPinning fallback = new NetworkConfigService(silent).getServerCertConfig();
        assertFalse(fallback.getRules().isEmpty());
        assertEquals(Collections.singletonList("pin-a"), remote.pinsFor("A.TEST.EXAMPLE"));
    }
}
