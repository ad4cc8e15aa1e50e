package com.dalveren.app.ui.setting.notificationsound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.application.ShopeeApplication_;
import com.dalveren.app.appuser.AppUserComponent;
import com.dalveren.app.domain.interactor.FileDownloadInteractorTest;
import com.dalveren.app.domain.interactor.ringtone.RingtoneInteractorFactory;
import com.dalveren.app.network.http.api.NotiSoundApi;
import com.dalveren.app.pushnotification.AppMessagingService;
import com.dalveren.app.ui.auth2.LaunchTasks;
import com.dalveren.app.util.MmkvPathCache;
import com.dalveren.core.context.FreshProcess;
import com.dalveren.navigator.NavigationUtils;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.ixbevo.network.gateway.token.GatewayTokenManager;
import com.ixbevo.network.gateway.token.TokenInfo;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;

/**
 * The sound list that the ringtone manager fetches is what the sound settings (their route, signed in) list; a
 * choice is stored and put on the notification channel by the notification task, which pushes are posted on while
 * the sound is on; an empty list shows empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShopeeApplication_.class, shadows = {ShadowMMKV.class, ShadowMMKV.ShadowReLinker.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotificationSoundsActivityTest {

    @Before
    @After
    public void freshProcess() {
        FreshProcess.reset();
        // The application serves its external files folder from MmkvPathCache (memory and the MMKV store, both kept
        // across tests in this JVM); each test has a new folder, which the file provider's root is made from.
        if (MmkvPathCache.mmkv != null) {
            MmkvPathCache.mmkv.clearAll();
        }
        MmkvPathCache.cache.clear();
        MmkvPathCache.initialized = false;
    }

    private static String sound(String id, int port) {
        return "{\"id\":\"" + id + "\",\"isHidden\":false,\"ringtoneName\":\"" + id + "\",\"displayNames\":{\"en\":\"" + id
                + " tone\"},\"url\":\"http://127.0.0.1:" + port + "/" + id + ".mp3\",\"isDefault\":false}";
    }

    private static NotificationSoundsActivity_ open() {
        Activity source = Robolectric.buildActivity(Activity.class).setup().get();
        ShopeeApplication.getInstance().appComponent.navigator()
                .navigate(source, NavigationUtils.fromUrl("n/PUSH_NOTIFICATION_RINGTONE_SETTINGS"), new JsonObject());
        Intent intent = shadowOf(source).getNextStartedActivity();
        return Robolectric.buildActivity(NotificationSoundsActivity_.class, intent).setup().get();
    }

    private static String channelOf(NotificationManager notifications, String title) {
        for (Notification posted : shadowOf(notifications).getAllNotifications()) {
            if (title.equals(shadowOf(posted).getContentTitle())) {
                return posted.getChannelId();
            }
        }
        return null;
    }

    @Test
    public void theFetchedSoundsAreListedAndAChoiceIsKept() throws Exception {
        RuntimeEnvironment.getApplication();
        LaunchTasks.await();
        AppUserComponent app = ShopeeApplication.getInstance().appComponent;
        int bell = FileDownloadInteractorTest.Companion.serveOnce("200 OK", "", "bell-sound");
        int chime = FileDownloadInteractorTest.Companion.serveOnce("200 OK", "", "chime-sound");
        int list = FileDownloadInteractorTest.Companion.serveOnce("200 OK", "Content-Type: application/json\r\n",
                "{\"timestamp\":7,\"sounds\":[" + sound("bell", bell) + "," + sound("chime", chime) + "]}");
        NotiSoundApi api = app.retrofit().newBuilder().baseUrl("http://127.0.0.1:" + list + "/").build().create(NotiSoundApi.class);
        new RingtoneInteractorFactory(null, app::notiSoundConfigStore, () -> api, null, null, app::fileStorage).get().prepare();

        GatewayTokenManager.getInstance().saveToken(new TokenInfo("token", System.currentTimeMillis() / 1000 + 3600, "refresh", "1", "7", "hash"));
        NotificationSoundsActivity_ screen = open();
        assertEquals(2, screen.soundList.getChildCount());
        RadioButton first = (RadioButton) screen.soundList.getChildAt(0);
        assertEquals("bell tone", first.getText().toString());
        assertTrue(first.isChecked());

        screen.soundList.getChildAt(1).performClick();
        assertEquals("chime", app.notiSoundPrefs().getSoundIdPref());
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(notifications.getNotificationChannel("SHOPEE_NOTIFY_RINGTONE_SHOPEE_V2THchime").getSound());
        // a push is posted on the chosen sound's channel; with the switch off, on the default one
        AppMessagingService pushes = Robolectric.buildService(AppMessagingService.class).create().get();
        pushes.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Paid").build());
        assertEquals("SHOPEE_NOTIFY_RINGTONE_SHOPEE_V2THchime", channelOf(notifications, "Paid"));
        screen.soundSwitch.performClick();
        assertFalse(app.notiSoundPrefs().getSoundEnablePref());
        pushes.onMessageReceived(new RemoteMessage.Builder("app").addData("title", "Sent").build());
        assertEquals("SHOPEE_NOTIFY_TH", channelOf(notifications, "Sent"));

        app.notiSoundConfigStore().soundConfigs.setValue(new ArrayList<>());
        NotificationSoundsActivity_ empty = open();
        assertEquals(0, empty.soundList.getChildCount());
        assertEquals(View.VISIBLE, empty.emptyText.getVisibility());
    }
}
