package com.renvemex.network.file.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renvemex.network.file.client.ConnectionPool;
import com.renvemex.network.file.client.FileTcpClient;
import com.renvemex.network.file.client.PendingRequest;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadSchedulerTest {

  @Test
  public void requestWithNoFreeClientIsQueuedOnceAndDrainedWhenOneIsBack() throws Exception {
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
      server.setSoTimeout(10000);
      String key = "127.0.0.1:" + server.getLocalPort();
      UploadScheduler scheduler = new UploadScheduler();
      ConnectionPool pool = (ConnectionPool) scheduler.pool;
      FileTcpClient first = pool.acquireClient(key, 1);
      assertNotNull(pool.acquireClient(key, 1));
      assertNull(pool.acquireClient(key, 1));

      assertFalse(scheduler.submitRequest(new PendingRequest(key, 1)));
      assertFalse(scheduler.submitRequest(new PendingRequest(key, 1)));
      assertEquals(1, ((List<?>) scheduler.queue).size());

      pool.releaseClient(first);
      scheduler.drainQueue();

      assertTrue(((List<?>) scheduler.queue).isEmpty());
      try (Socket connected = server.accept()) {
        assertTrue(connected.isConnected());
      }
      first.close();
    }
  }
}
