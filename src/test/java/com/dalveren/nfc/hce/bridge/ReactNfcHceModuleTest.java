package com.dalveren.nfc.hce.bridge;

import static com.dalveren.react.sdk.bridge.modules.base.RecordingPromise.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dalveren.nfc.hce.service.HceHostApduService;
import com.dalveren.react.sdk.bridge.modules.base.RecordingPromise;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReactNfcHceModuleTest {

    @Test
    public void javaScriptStartsAndStopsTheCardEmulationService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ReactNfcHceModule module = new ReactNfcHceModule(new ReactApplicationContext(app));
        BlockingQueue<String> js = RecordingPromise.queue();

        module.startService(null, new RecordingPromise(js));
        String started = next(js);
        String service = shadowOf(app).peekNextStartedService().getComponent().getClassName();
        module.stopService(null, new RecordingPromise(js));
        String stopped = next(js);

        assertEquals("GAHce", module.getName());
        assertTrue(started, started.contains("\"error\":0"));
        assertEquals(HceHostApduService.class.getName(), service);
        assertTrue(stopped, stopped.contains("\"error\":0"));
    }

    @Test
    public void replyFromJavaScriptIsSentToTheTerminalForItsCommand() throws Exception {
        ReactNfcHceModule module = new ReactNfcHceModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        HceHostApduService service = Robolectric.buildService(HceHostApduService.class).create().get();
        AtomicReference<byte[]> toTerminal = new AtomicReference<>();
        Thread terminal = new Thread(() -> toTerminal.set(service.processCommandApdu(new byte[]{0x00, (byte) 0xA4}, null)));
        BlockingQueue<String> js = RecordingPromise.queue();

        terminal.start();
        Thread.sleep(150);
        module.onCommandResponse("{\"command\":\"0000\",\"response\":\"6A82\"}", new RecordingPromise(js));
        module.onCommandResponse("{\"command\":\"00A4\",\"response\":\"9000\"}", new RecordingPromise(js));
        terminal.join();

        service.onDestroy();
        String wrongCommand = next(js);
        String reply = next(js);
        assertTrue(wrongCommand, wrongCommand.contains("command error") && wrongCommand.contains("00A4 actually"));
        assertTrue(reply, reply.contains("\"error\":0"));
        assertArrayEquals(new byte[]{(byte) 0x90, 0x00}, toTerminal.get());
    }
}
