package com.dalveren.video.feedvideolibrary.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveren.video.feedvideolibrary.upload.util.UploadUtil;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import androidx.biometric.b0;

import java.io.File;
import java.io.IOException;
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

    private static void answer(HttpExchange exchange, int status, String answer) throws IOException {
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void awaitAnswers(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (resolved.size() < count && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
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
            answer(exchange, 200, "{\"code\":0,\"data\":{\"fid\":\"fid-1\"}}");
        });
        // the cover: its upload id, then the picture itself, answered with its own id
        server.createContext("/api/v3/", exchange -> {
            boolean prepare = exchange.getRequestURI().getPath().startsWith("/api/v3/prepare/b/v1");
            answer(exchange, 200, prepare ? "{\"code\":0,\"data\":{\"objectName\":\"v1\",\"uploadId\":\"u1\"}}"
                    : "{\"code\":0,\"data\":{\"fid\":\"cover-1\"}}");
        });
        server.start();
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[4096]);
        File cover = File.createTempFile("cover", ".jpg");
        Files.write(cover.toPath(), new byte[512]);
        try {
            upload("{\"biz\":3,\"videoPath\":\"file://" + video.getPath() + "\",\"coverPath\":\"" + cover.getPath() + "\",\"token\":{\"vid\":\"v1\",\"services\":[{\"serviceid\":\"shopeeuss\","
                    + "\"s3\":false,\"uploaddomain\":\"http://127.0.0.1:" + server.getAddress().getPort() + "\",\"bucket\":\"b\",\"token\":\"t\"}]}}");
            awaitAnswers(1);
        } finally {
            server.stop(0);
        }

        assertEquals("[v1]", requestIds.toString());
        String answer = String.valueOf(resolved.get(0));
        // the ids the app reports: the vid, and the stored cover's id as the extend id
        assertTrue(answer, answer.contains("\"vid\":\"v1\"") && answer.contains("\"extendid\":\"cover-1\"")
                && answer.contains("/b/fid-1.mp4\"") && answer.contains("/b/cover-1.jpg\"") && answer.contains("\"code\":0"));
    }

    /** The WCS service: the video goes to the upload domain in a form with the service's token; the host's answers come back. */
    @Test
    public void aWcsUploadGoesToItsUploadDomainAndItsAnswerComesBack() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[4096]);
        List<Boolean> forms = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file/upload", exchange -> {
            byte[] form = exchange.getRequestBody().readAllBytes();
            forms.add(form.length > 4096 && new String(form, StandardCharsets.ISO_8859_1).contains("name=\"token\"\r\n\r\nt\r\n"));
            if (forms.size() == 1) {
                answer(exchange, 200, "{\"key\":\"k1\",\"hash\":\"" + b0.i(video) + "\"}");
            } else {
                answer(exchange, 500, "{\"code\":\"42\"}");
            }
        });
        server.start();
        String params = "{\"biz\":3,\"videoPath\":\"file://" + video.getPath() + "\",\"token\":{\"vid\":\"v1\",\"services\":[{\"serviceid\":\"wscloud\","
                + "\"uploaddomain\":\"http://127.0.0.1:" + server.getAddress().getPort() + "\",\"domain\":\"p\",\"token\":\"t\"}]}}";
        try {
            upload(params);
            awaitAnswers(1);
            upload(params);
            awaitAnswers(2);
        } finally {
            server.stop(0);
        }

        assertEquals("[true, true]", forms.toString());
        String answer = String.valueOf(resolved.get(0));
        assertTrue(answer, answer.contains("\"videourl\":\"p/k1\"") && answer.contains("\"code\":0"));
        assertEquals("{\"code\":1003}", resolved.get(1));
    }
}
