package com.dalveren.addon.notify.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalveren.addon.notify.bridge.NotifyBridgeAddon.RNNotifyModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.network.NetworkSerializers;
import com.dalveren.app.security.TestKeyStoreProvider;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.ui.home.active.model.ActiveModel;
import com.dalveren.app.ui.webview.BridgeWebView;
import com.dalveren.app.ui.webview.WebPageActivityTest;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.protocol.action.Account;
import com.dalveren.protocol.action.RequestShopeepayTokenLogin;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseShopeepayTokenLogin;
import com.dalveren.protocol.coreserver.protocol.MessageHeader;
import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.Gson;
import com.ixbevo.activation.ActivateFlowManager;
import com.ixbevo.merge_common.core.login.bean.ActivationState;
import com.ixbevo.notification.UnreadCountFromStartTest;
import com.tencent.mmkv.ShadowMMKV;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * A signed-in user's web and React pages notify the app through the notify add-on: a changed profile makes the app
 * ask the TCP server (renreren.tcp) for the user's info again, and an unread count reaches the launcher badge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotifyBridgeAddonTest {
    /** The commands of the packets the app sent after its log-in. */
    private final List<Integer> commands = new CopyOnWriteArrayList<>();
    private ServerSocket tcp;

    @Before
    public void startApp() throws Exception {
        FreshProcess.reset();
        tcp = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(this::serve).start();
        System.setProperty("renreren.tcp", "127.0.0.1:" + tcp.getLocalPort());
        TestKeyStoreProvider.install();
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        UnreadCountFromStartTest.Companion.getBadges().clear();
    }

    @After
    public void stop() throws IOException {
        System.clearProperty("renreren.tcp");
        tcp.close();
        FreshProcess.reset();
    }

    /** The TCP server: the ShopeePay token log-in is answered as user 7's; the commands of the later packets are kept. */
    private void serve() {
        try (Socket socket = tcp.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            for (boolean first = true; ; first = false) {
                ByteBuffer packet = ByteBuffer.wrap(in.readNBytes(Integer.reverseBytes(in.readInt()))).order(ByteOrder.LITTLE_ENDIAN);
                byte[] head = new byte[packet.getInt(1)];
                packet.position(5).get(head);
                byte[] body = new byte[packet.getInt()];
                packet.get(body);
                if (!first) {
                    commands.add(NetworkSerializers.wire.parseFrom(head, MessageHeader.class).cmd);
                    continue;
                }
                RequestShopeepayTokenLogin request = NetworkSerializers.wire.parseFrom(body, RequestShopeepayTokenLogin.class);
                byte[] header = new MessageHeader.Builder().extended_service(true).service_id(1).cmd(13).build().toByteArray();
                byte[] answer = new ResponseShopeepayTokenLogin.Builder().requestid(request.requestid).errcode(0).token("tok-2")
                        .acc(new Account.Builder().userid(7L).country("TH").phone(request.phone).build()).build().toByteArray();
                socket.getOutputStream().write(ByteBuffer.allocate(13 + header.length + answer.length).order(ByteOrder.LITTLE_ENDIAN)
                        .putInt(9 + header.length + answer.length).put((byte) 188).putInt(header.length).put(header)
                        .putInt(answer.length).put(answer).array());
            }
        } catch (IOException e) {
            // the test ended
        }
    }

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void webAndReactPagesNotifyTheApp() throws Exception {
        // the user is logged in by the end of a wallet activation that interrupted the log-in
        ResponseCommon login = new ResponseCommon.Builder().token("tok-1").acc(new Account.Builder().phone("66812348714").build()).build();
        ActivateFlowManager.Companion.getMmkv().putString("ACTIVE_LOGIN_RESPONSE", new Gson().toJson(login));
        ActivateFlowManager.Companion.getInstance().setUserNeedActive(true);
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        new ActiveModel().doActiveOperation(start, new ActivationState(true, Collections.emptyList(), null));
        assertTrue(waitFor(() -> ShopeeApplication.getInstance().appComponent.userInfo().getUserId() == 7));
        Robolectric.buildContentProvider(UnreadCountFromStartTest.Launcher.class).create("com.android.badge");

        BridgeWebView web = (BridgeWebView) WebPageActivityTest.open("https://help.example/profile", "Profile").pageView;
        WebPageActivityTest.post(web, "{\"handlerName\":\"notifyDidUpdateUserInfo\",\"data\":{}}");
        assertTrue(commands.toString(), waitFor(() -> commands.contains(63)));

        commands.clear();
        RNNotifyModule react = (RNNotifyModule) ShopeeApplication.getInstance().appComponent.notifyBridgeAddon().createReactPackage()
                .createNativeModules(new ReactApplicationContext(start)).get(0);
        react.notify("notifyDidUpdateUserInfo", "{}");
        assertTrue(commands.toString(), waitFor(() -> commands.contains(63)));

        // a count that is no number changes nothing; a number reaches the badge
        react.notify("UNREAD_MESSAGE_EVENT", "{\"unread\":{}}");
        react.notify("UNREAD_MESSAGE_EVENT", "{\"unread\":7}");
        assertTrue(waitFor(() -> UnreadCountFromStartTest.Companion.getBadges().contains(7)));
        assertEquals(Collections.singletonList(7), UnreadCountFromStartTest.Companion.getBadges());
    }
}
