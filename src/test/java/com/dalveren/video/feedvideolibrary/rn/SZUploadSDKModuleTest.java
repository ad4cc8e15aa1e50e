package com.dalveren.video.feedvideolibrary.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.video.feedvideolibrary.upload.util.UploadUtil;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SZUploadSDKModuleTest {

    private final List<Object> resolved = new CopyOnWriteArrayList<>();

    private void upload(String paramJSON) {
        SZUploadSDKModule module = new SZUploadSDKModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        module.upload(paramJSON, new PromiseImpl(args -> resolved.add(args[0]), args -> resolved.add("rejected")));
    }

    @Test
    public void aVideoThatIsNoFileIsRefusedWithTheParameterCode() {
        upload("{\"biz\":3,\"videoPath\":\"file:///nowhere/clip.mp4\",\"token\":{\"vid\":\"v1\",\"services\":[{\"serviceid\":\"shopeeuss\",\"s3\":true}]}}");

        assertEquals(1, resolved.size());
        assertEquals("{\"code\":3002}", resolved.get(0));
        // The upload's business is kept for the upload in progress.
        assertEquals(3, UploadUtil.currentBiz);
    }

    @Test
    public void aSlicedVideoUploadWithACoverSendsItsVidAndAnswersBothStoredFiles() throws Exception {
        List<String> requestIds = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/v2/upload/b", exchange -> {
            requestIds.add(exchange.getRequestHeaders().getFirst("X-Request-Id"));
            byte[] body = "{\"code\":0,\"data\":{\"fid\":\"fid-1\"}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // the cover: its upload id, then the picture itself, answered with its own id
        server.createContext("/api/v3/", exchange -> {
            boolean prepare = exchange.getRequestURI().getPath().startsWith("/api/v3/prepare/b/v1");
            byte[] body = (prepare ? "{\"code\":0,\"data\":{\"objectName\":\"v1\",\"uploadId\":\"u1\"}}"
                    : "{\"code\":0,\"data\":{\"fid\":\"cover-1\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[4096]);
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[512]);
        try {
            upload("{\"biz\":3,\"videoPath\":\"file://" + video.getPath() + "\",\"coverPath\":\"" + cover.getPath() + "\",\"token\":{\"vid\":\"v1\",\"services\":[{\"serviceid\":\"shopeeuss\","
                    + "\"s3\":false,\"uploaddomain\":\"http://127.0.0.1:" + server.getAddress().getPort() + "\",\"bucket\":\"b\",\"token\":\"t\"}]}}");
            long end = System.currentTimeMillis() + 10_000;
            while (resolved.isEmpty() && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            server.stop(0);
        }

        assertEquals("[v1]", requestIds.toString());
        String answer = String.valueOf(resolved.get(0));
        assertTrue(answer, answer.contains("/b/fid-1.mp4\"") && answer.contains("/b/cover-1.jpg\"") && answer.contains("\"code\":0"));
    }
}
