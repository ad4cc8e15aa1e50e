package com.dalveren.shpssdk.ntp.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.SystemClock;

import com.dalveren.shpssdk.ConfigStore;
import com.dalveren.shpssdk.device.config.ConnectionPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NtpSyncManagerTest {

    // client send, server receive, server transmit, client receive (ms)
    private static final long[] SAMPLE = {1000, 1600, 1602, 1010};

    @Test
    public void offsetAndDelayFollowTheFourTimestamps() {
        assertEquals(596, NtpClient.computeOffset(SAMPLE));
        assertEquals(8, NtpClient.computeDelay(SAMPLE));
    }

    @Test
    public void clockOffsetCarriesTheCorrectedTimeForwardFromTheReceipt() {
        NtpClient client = new NtpClient();
        long now = System.currentTimeMillis();
        long[] timeData = new long[8];
        // received one second ago; the server was 596 ms ahead
        timeData[0] = now - 1010;
        timeData[1] = now - 1010 + 600;
        timeData[2] = now - 1010 + 602;
        timeData[3] = now - 1000;
        timeData[7] = SystemClock.elapsedRealtime() - 1000;

        client.storeSamples(timeData);
        client.updateClockOffset("127.0.0.1");

        assertEquals(596, client.getClockOffset(), 20);
        assertEquals(String.valueOf(client.getClockOffset()), ConfigStore.getConfig(64).data);
    }

    @Test
    public void aRefusedQueryFailsWithoutSyncing() {
        NtpClient client = new NtpClient();
        try {
            client.queryServer("127.0.0.1", 100, 100, 750, 200);
            fail();
        } catch (Exception expected) {
            assertFalse(client.isSynced());
        }
    }

    @Test
    public void aFailedSyncLeavesTheDeviceClock() throws Exception {
        ConnectionPolicy policy = new ConnectionPolicy();
        policy.hosts.add("127.0.0.1");
        policy.retryCount = 1;
        policy.timeoutMs = 200;
        NtpSyncManager manager = new NtpSyncManager();
        manager.setListener(policy);
        Thread.sleep(300);

        assertEquals("", NtpSyncManager.getCurrentTimeString());
        long before = System.currentTimeMillis();
        long time = NtpSyncManager.getCurrentTime();
        assertTrue(time >= before && time <= System.currentTimeMillis());
    }
}
