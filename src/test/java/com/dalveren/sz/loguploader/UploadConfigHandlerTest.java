package com.dalveren.sz.loguploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.shopeexlog.config.XlogConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadConfigHandlerTest {
    private ServerSocket server;

    @After
    public void tearDown() throws Exception {
        server.close();
        Env.uploaderParams = null;
        System.clearProperty("loguploader.secret_key");
    }

    @Test
    public void configOfThisUserWithNoLogsIsReportedAsUploadWithoutFile() throws Exception {
        BlockingQueue<String> requests = new ArrayBlockingQueue<>(4);
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> serveOne(requests));
        serving.start();
        UploaderParameter params = new UploaderParameter();
        params.logConfigHost = "http://127.0.0.1:" + server.getLocalPort() + "/";
        Env.uploaderParams = params;
        UploaderGlobals.userId = "42";
        System.setProperty("loguploader.secret_key", "test-secret");
        LogUploadTask task = new LogUploadTask();
        long deadline = System.currentTimeMillis() + 10000;
        while ((task.logFinder == null || task.continuedUploader == null) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }

        UploadConfigHandler.parseConfigData(new UploadConfigHandler(task),
                "{\"data\":{\"configs\":["
                        + "{\"id\":4,\"user_id\":\"7\",\"phone\":\"+6500\",\"log_level\":\"3\",\"start_time\":1,\"end_time\":2},"
                        + "{\"id\":5,\"user_id\":\"42\",\"log_level\":\"0\",\"start_time\":1,\"end_time\":2}]}}");

        String request = requests.poll(10, TimeUnit.SECONDS);
        assertNotNull(request);
        assertTrue(request, request.startsWith("POST /app/upload_log_info?"));
        assertTrue(request, request.contains("signature="));
        assertTrue(request, request.endsWith("{\"config_id\":5,\"upload_id\":-1,\"url\":\"\"}"));
        assertEquals(1, task.configList.size());
        assertTrue(XlogConfig.Holder.instance.verboseEnabled);
    }

    /** Answers one HTTP request with 200 and hands on its request line and body. */
    private void serveOne(BlockingQueue<String> requests) {
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = in.readLine();
            int length = 0;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            char[] body = new char[length];
            int read = 0;
            while (read < length) {
                read += in.read(body, read, length - read);
            }
            OutputStream out = socket.getOutputStream();
            out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            out.flush();
            requests.add(requestLine + "\n" + new String(body));
        } catch (Exception ignored) {
            // the test fails on the missing request
        }
    }
}
