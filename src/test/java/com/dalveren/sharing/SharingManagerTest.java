package com.dalveren.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dalveren.core.filestorage.FileStorage;
import com.dalveren.sharing.model.ShareResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharingManagerTest {
    private final List<ShareResult> results = new ArrayList<>();

    private static SharingManager manager() {
        FileStorage storage = (FileStorage) Proxy.newProxyInstance(FileStorage.class.getClassLoader(),
                new Class<?>[]{FileStorage.class}, (proxy, method, args) -> null);
        return new SharingManager(new FileDownloadConfig(storage, "sharing", "test.fileprovider"));
    }

    @Test
    public void copyLinkPutsTheTextAndUrlOnTheClipboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        manager().sendSharingData(activity, "copyLink", "{\"text\":\"Look\",\"url\":\"https://example.test/a\"}", results::add);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Look https://example.test/a", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(SharingManager.SUCCESS, results.get(0).errorCode);
    }

    @Test
    public void aShareGoesToTheAppOnlyWhenItIsInstalled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharingManager manager = manager();

        manager.sendSharingData(activity, "whatsapp", "plain words", results::add);
        assertEquals(SharingManager.ERROR_APP_NOT_INSTALLED, results.get(0).errorCode);
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(info);
        manager.sendSharingData(activity, "whatsapp", "plain words", results::add);

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("plain words", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(SharingManager.SUCCESS, results.get(1).errorCode);

        manager.sendSharingData(activity, "pigeon", "x", results::add);
        assertEquals(SharingManager.ERROR_UNKNOWN_APP, results.get(2).errorCode);
    }
}
