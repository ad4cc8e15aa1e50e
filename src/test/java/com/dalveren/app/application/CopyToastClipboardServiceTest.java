package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import com.dalveren.luban.common.utils.context.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CopyToastClipboardServiceTest {

    @Test
    public void copiesTheTextAndSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;

        assertTrue(new CopyToastClipboardService(app).copyToClipboard("ORDER-42", false));
        ShadowLooper.idleMainLooper();

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ORDER-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }
}
