package com.dalveren.app.manager.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.manager.FileUploadEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventResult;
import com.renvemex.network.file.client.SendTask;
import com.renvemex.network.file.protocol.ImageUploadRequestPart;
import com.renvemex.network.tcp.TcpMessage;
import com.renvemex.network.tcp.TcpReader;
import com.squareup.wire.Wire;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileUploadManagerTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void fileGoesOutInPartsAndEachWaitingRequestGetsItsEvent() throws Exception {
    byte[] image = new byte[10000];
    for (int i = 0; i < image.length; i++) {
      image[i] = (byte) i;
    }
    File file = folder.newFile("photo.jpg");
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(image);
    }
    List<Integer> partIds = Collections.synchronizedList(new ArrayList<Integer>());
    ByteArrayOutputStream received = new ByteArrayOutputStream();
    CountDownLatch secondRequestWaits = new CountDownLatch(1);
    List<FileUploadEvent> events = Collections.synchronizedList(new ArrayList<FileUploadEvent>());
    CountDownLatch bothAnswered = new CountDownLatch(2);
    EventHandler handler = event -> {
      events.add((FileUploadEvent) event);
      bothAnswered.countDown();
    };
    EventBus.register("file_upload", handler, EventBus.BusType.NETWORK_BUS);

    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
      Thread fileServer = new Thread(() -> {
        try (Socket socket = server.accept()) {
          TcpReader reader = new TcpReader(socket.getInputStream());
          for (int i = 0; i < 3; i++) {
            TcpMessage packet = reader.readMessage();
            assertEquals(SendTask.CMD_IMAGE_UPLOAD_PART, packet.command);
            ImageUploadRequestPart part =
                new Wire().parseFrom(packet.data, ImageUploadRequestPart.class);
            assertEquals("req-1", part.RequestId);
            partIds.add(part.PartId);
            received.write(part.Content.toByteArray());
            secondRequestWaits.await();
            socket.getOutputStream().write(
                new TcpMessage(SendTask.CMD_IMAGE_UPLOAD_PART_ACK, null).serialize());
          }
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      });
      fileServer.start();

      FileUploadManager manager = new FileUploadManager();
      String key = "127.0.0.1:" + server.getLocalPort();
      manager.uploadFile(key, 1, "req-1", "file-1", file.getPath());
      manager.uploadFile(key, 1, "req-2", "file-1", file.getPath());
      secondRequestWaits.countDown();

      // The bus hands the events to the main thread.
      for (long end = System.currentTimeMillis() + 10_000; bothAnswered.getCount() > 0 && System.currentTimeMillis() < end; ) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        bothAnswered.await(20, TimeUnit.MILLISECONDS);
      }
      assertEquals(0, bothAnswered.getCount());
      fileServer.join(5000);
    } finally {
      EventBus.unregister("file_upload", handler, EventBus.BusType.NETWORK_BUS);
    }
    assertEquals(Arrays.asList(0, 1, 2), partIds);
    assertArrayEquals(image, received.toByteArray());
    assertEquals("req-1", events.get(0).id);
    assertEquals("req-2", events.get(1).id);
    assertEquals(0, ((EventResult) events.get(0).data).code);
  }
}
