package com.dalveren.sz.endpoint.endpointservice;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HostOverrideDnsTest {

    @Test
    public void theUrlsHostGoesToTheOverrideAndOthersToTheDelegate() throws Exception {
        List<String> delegated = new ArrayList<>();
        Dns delegate = host -> {
            delegated.add(host);
            return Collections.singletonList(InetAddress.getByName("127.0.0.2"));
        };
        HostOverrideDns dns = new HostOverrideDns(
                new Pair<>("https://endpoint.example.test/api/v1/configs", "127.0.0.1"), delegate);

        assertEquals(InetAddress.getByName("127.0.0.1"), dns.lookup("endpoint.example.test").get(0));
        assertEquals(InetAddress.getByName("127.0.0.2"), dns.lookup("other.example.test").get(0));
        assertEquals(Collections.singletonList("other.example.test"), delegated);
    }
}
